// Stand-in for the pay SDK's purchase waiter: resumes the waiting coroutine once with a result.
package callback

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PayResumer(private val cont: CancellableContinuation<String>) {
    fun resume(value: String) {
        if (cont.isActive) cont.resume(value)
    }
}
