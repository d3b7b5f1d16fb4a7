package interceptor

import com.tools.app.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network interceptor every client of the app adds: it passes each request on unchanged and
 * logs its method, URL and answer code.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Logger.log("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
