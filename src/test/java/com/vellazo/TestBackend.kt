/*
 * Reads the port from the vellazo.server system property and exposes one BackendServer, shared by
 * every test in the JVM that touches server.
 */
package com.vellazo

import com.vellazo.backend.BackendServer
import java.net.BindException
import java.net.URI

/** Starts the backend stand-in once per JVM at the 127.0.0.1 address that surefire gives the app (vellazo.server). */
object TestBackend {
    /**
     * Lazy, so the first test that reads server binds the port and every later test reuses that
     * same instance.
     */
    val server: BackendServer by lazy {
        // Only the port of the property's URI is used; its host part is ignored here.
        val port = URI(System.getProperty("vellazo.server")).port
        // LaunchTest's own sandbox (native graphics) uses the other sandbox's server when that one is running
        try { BackendServer.start(port) } catch (e: BindException) { BackendServer(port) }
    }
}
