// Stand-in for the pay SDK's user collector: reads the user flow on the given context and hands
// each user to the action in the caller's context.
package runner

import kotlinx.coroutines.flow.flowOn
import payment.PayGlobals
import kotlin.coroutines.CoroutineContext

object ContextRunner {
    suspend fun collect(context: CoroutineContext, action: (PayGlobals.User?) -> Unit) {
        PayGlobals.userFlow.flowOn(context).collect { action(it) }
    }
}
