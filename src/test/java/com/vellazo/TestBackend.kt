package com.vellazo

import com.vellazo.backend.BackendServer
import java.net.URI

/** Starts the backend stand-in once per JVM at the 127.0.0.1 address that surefire gives the app (vellazo.server). */
object TestBackend {
    val server: BackendServer by lazy { BackendServer.start(URI(System.getProperty("vellazo.server")).port) }
}
