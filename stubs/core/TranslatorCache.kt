// Stand-in for the pay SDK's translation and entitlement cache: billing answers unpaid, and
// translations run through the app's own translator and are kept in an LRU cache.
package core

import android.util.LruCache
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.translator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object TranslatorCache {
    val cache = LruCache<String, String>(64)

    /** No store stands behind this stand-in: nothing is ever purchased. */
    suspend fun isPurchased(method: String): Boolean = false

    /** Without a purchase there is no usage quota. */
    suspend fun isAllowed(method: String): Boolean = false

    suspend fun translate(from: String, to: String, text: String): Result<String> {
        val key = "$from|$to|$text"
        cache.get(key)?.let { return Result.success(it) }
        val result = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Result<String>> { cont ->
                translator.translate(text, from, to, object : TextTranslateCallback {
                    override fun onFailure() {
                        if (cont.isActive) cont.resume(Result.failure(IllegalStateException("translation failed")))
                    }

                    override fun onResult(from: String, to: String, results: List<TextTranslateResult>) {
                        if (cont.isActive) cont.resume(Result.success(results.joinToString(" ") { it.target }))
                    }

                    override fun onForbidden() {
                        if (cont.isActive) cont.resume(Result.failure(IllegalStateException("translation failed")))
                    }
                })
            }
        }
        result.onSuccess { cache.put(key, it) }
        return result
    }
}
