package com.ixtevia.newvstatus

import android.content.Context
import stubserver.StubServer

/**
 * One server stand-in per test JVM: the app reads its server setting once (Urls.BASE_URL() when
 * that class first loads), so every test and the start use the same port.
 */
object StubServers {

    private var server: StubServer? = null
    private var port = 0

    /** Starts the server (again, on the same port, after [stop]) and points the app's setting at it. */
    fun pointAppAt(context: Context): StubServer {
        server?.let { return it }
        System.setProperty("newvstatus.serverPort", port.toString())
        val started = StubServer(context).start()
        port = started.port()
        System.setProperty("newvstatus.baseUrl", started.encryptedBaseUrl("localhost:$port"))
        System.setProperty("newvstatus.pinHost", "localhost")
        server = started
        return started
    }

    /** Takes the server off the network: the app's calls fail until [pointAppAt] starts it again. */
    fun stop() {
        server?.stop()
        server = null
    }
}
