/*
 * Builds an HTTP client from the shared translator client with longer timeouts, so slow document
 * uploads and translations do not time out.
 */
package com.tools.app.request

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object ApiTranslatorDocClient : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        return ApiTranslator.okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build()
    }
}
