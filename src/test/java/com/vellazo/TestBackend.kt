package com.vellazo

import com.vellazo.backend.BackendServer

/** Starts the backend stand-in once per JVM on 127.0.0.1 and points the app's apiService at it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("vellazo.server", "http://127.0.0.1:${it.listeningPort}/") }
    }
}
