/*
 * Shared OkHttp client for downloads, built on first use: TLS 1.3 or 1.2 with modern ciphers or
 * plain HTTP, a 60 s connect timeout, 30 s read and write timeouts, and retries on connection
 * failure.
 */
package com.tools.app.common

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

val downloadClient by lazy {
    val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
        .build()

    val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()

    OkHttpClient
        .Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionSpecs(listOf(tlsSpec, cleartextSpec))
        .build()
}
