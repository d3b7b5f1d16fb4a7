// Stand-in for the pay SDK's globals (billing is not rebuilt): there is no store here, so every
// user is unpaid and every purchase fails; the SKU catalogue and the hooks are kept as set.
package payment

import android.app.Activity
import android.widget.ImageView
import com.tools.pay.Sku
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import java.util.Date
import kotlin.coroutines.CoroutineContext

object PayGlobals {
    /** The signed-in user, if any; this stand-in never has one. */
    class User(
        val name: String?,
        val avatar: String?,
        val isVip: Boolean,
        val isForeverVip: Boolean,
        val expirationDate: Date
    )

    interface PurchaseCallback {
        fun reportFailure(code: Int, message: String?)
    }

    fun interface AvatarLoader {
        fun load(view: ImageView, url: String)
    }

    fun interface EventTracker {
        fun track(event: String, params: Map<String, Any?>?)
    }

    const val BILLING_UNAVAILABLE = 3

    private val user = MutableStateFlow<User?>(null)
    val userFlow: Flow<User?> = user
    var logger: ((String) -> Unit)? = null
    var skuPageConfig: Map<String, List<Sku>> = emptyMap()
    val ioDispatcher: CoroutineContext = Dispatchers.IO
    var avatarLoader: AvatarLoader? = null
    var eventTracker: EventTracker? = null

    fun launchPurchase(activity: Activity, productId: String, callback: PurchaseCallback) {
        logger?.invoke("Pay: launchPurchase $productId")
        callback.reportFailure(BILLING_UNAVAILABLE, "billing unavailable")
    }

    /** Asks the store for the session: there is none, so the user stays signed out and unpaid. */
    suspend fun checkSession() {
        user.value = null
    }
}
