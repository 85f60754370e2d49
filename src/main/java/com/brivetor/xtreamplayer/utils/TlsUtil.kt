package com.brivetor.xtreamplayer.utils

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/**
 * The shared OkHttpClient for live playback and catch-up requests. Provider servers often sit
 * behind old TLS setups or plain HTTP, so besides modern TLS the client also accepts the
 * compatible TLS suites and cleartext.
 */
object TlsUtil {

    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .retryOnConnectionFailure(true)
        .build()

    fun getClient(): OkHttpClient = client
}
