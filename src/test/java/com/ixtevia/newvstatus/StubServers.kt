package com.ixtevia.newvstatus

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.content.FileProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/**
 * One server stand-in per test JVM: the app reads its server setting once (Urls.BASE_URL() when
 * that class first loads), so every test and the start use the same port.
 */
object StubServers {

    private var server: StubServer? = null
    private var port = 0
    /**
     * The Application the data was last seeded for. A different one means a new test.
     */
    private var seededFor: Context? = null

    /** Each test (a new Application) starts from the seed data. */
    private fun reseed(server: StubServer) {
        // The seed is parsed afresh on every call, so a test's changes to the state never reach
        // the next test.
        val seed = JSONObject(StubServer::class.java.getResourceAsStream("server-data.json")!!.readBytes().decodeToString())
        val state = server.state()
        // The keys are copied to a list first, because removing through the JSONObject's live key
        // iterator can fail mid-loop.
        state.keys().asSequence().toList().forEach { state.remove(it) }
        seed.keys().forEach { state.put(it, seed.get(it)) }
    }

    /** Starts the server (again, on the same port, after [stop]) and points the app's setting at it. */
    fun pointAppAt(context: Context): StubServer {
        // as on a device: libraries that look for Android (Retrofit answers on the main thread there) find it
        System.setProperty("java.vm.name", "Dalvik")
        // The network and providers are set on every call, also when the server is already up,
        // because each test has a new Application.
        connectWifi(context)
        installProviders(context)
        // When the server is running, it is reseeded only for a new Application. A second call in
        // the same test keeps that test's changes.
        server?.let { if (seededFor !== context.applicationContext) reseed(it); seededFor = context.applicationContext; return it }
        // The port is 0 before the first start. After [stop] it holds the earlier port, so a
        // restart keeps the address the app already read.
        System.setProperty("newvstatus.serverPort", port.toString())
        val started = StubServer(context).start()
        port = started.port()
        // These properties must be set before Urls first loads, because the app reads its setting
        // only once.
        System.setProperty("newvstatus.baseUrl", started.encryptedBaseUrl("localhost:$port"))
        System.setProperty("newvstatus.pinHost", "localhost")
        server = started
        seededFor = context.applicationContext
        return started
    }

    /** As Android does at the start: creates the content providers of the manifest (Facebook's init provider among them). */
    private fun installProviders(context: Context) {
        // a new process has no FileProvider roots cached from an earlier test's data folder
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // providers is null when the manifest declares none, hence orEmpty.
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        for (provider in providers.orEmpty()) {
            // A provider already registered for the authority is left alone. The client taken for
            // the check is closed at once.
            if (context.contentResolver.acquireContentProviderClient(provider.authority)?.also { it.close() } == null) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
            }
        }
    }

    /** The device is on Wi-Fi (or, [connected] false, on no network), reported as Android reports it (with the type name the app reads). */
    fun connectWifi(context: Context, connected: Boolean = true) {
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED)
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
            networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED))
        // Offline means no active network at all, not a disconnected active one.
        connectivity.setActiveNetworkInfo(if (connected) wifi else null)
    }

    private fun networkInfo(type: Int, typeName: String, state: NetworkInfo.State): NetworkInfo {
        val detailed = if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val info = ShadowNetworkInfo.newInstance(detailed, type, 0, true, state)
        // newInstance leaves the type name unset, and the app reads it, so it is set by
        // reflection.
        ReflectionHelpers.setField(info, "mTypeName", typeName)
        return info
    }

    /** Takes the server off the network: the app's calls fail until [pointAppAt] starts it again. */
    fun stop() {
        server?.stop()
        // Cleared so the next pointAppAt starts a new server on the same [port].
        server = null
    }
}
