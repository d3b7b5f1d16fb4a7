// Stand-in for the pay SDK's resume job: reloads the session whenever its screen resumes.
package payment

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class ResumeLoader(private val activity: Activity, private val tag: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PayGlobals.checkSession()
    }
}
