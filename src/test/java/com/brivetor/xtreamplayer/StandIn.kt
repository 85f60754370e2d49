package com.brivetor.xtreamplayer

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URLClassLoader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Starts the stand-in server (stubs/server) once in the test JVM: the provider on a free port, the backend on
 * https 443 as the app calls it. The build compiles it and makes its key and trust store (start.sh --prepare);
 * surefire's argLine maps the host names to 127.0.0.1 and trusts its certificate.
 */
object StandIn {
    /** The provider's URL, as a provider list or login form gives it. */
    val providerUrl: String
        get() = "http://127.0.0.1:" + start()

    /** The backend's answer to [path] (under https://api.example/api/) for the demo account: a GET, or a POST of [json]. */
    fun backend(path: String, json: String? = null): JSONObject {
        val request = Request.Builder().url("https://api.example/api/$path").header("Authorization", "Bearer dev-demo-token")
        if (json != null) request.post(json.toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    private fun start(): String = synchronized(System.getProperties()) {
        System.getProperty("standin.port")?.let { return it }
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }.toString()
        // A stand-in already serving 443 (start.sh) is used as it is.
        val https = if (runCatching { ServerSocket(443, 1, InetAddress.getLoopbackAddress()).close() }.isSuccess) "443" else "0"
        val classes = File(System.getProperty("standin.classes") ?: "stubs/server/build/classes")
        URLClassLoader(arrayOf(classes.toURI().toURL()), ClassLoader.getPlatformClassLoader())
            .loadClass("StandInServer").getMethod("main", Array<String>::class.java)
            .invoke(null, arrayOf(port, https, "0"))
        System.setProperty("standin.port", port)
        port
    }
}
