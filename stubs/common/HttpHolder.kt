// Stand-in for the pay SDK's shared OkHttp client.
package common

import okhttp3.OkHttpClient

object HttpHolder {
    val client: Lazy<OkHttpClient> = lazy { OkHttpClient() }
}
