/*
 * Adapts the loaded callback to a suspended coroutine: true resumes it with the module's selected
 * paths and false with null. Both lateinit fields must be set before it is invoked.
 */
package com.tools.app.translate

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RecognizeResultCallback : (Boolean) -> Unit {

    lateinit var continuation: CancellableContinuation<List<String>?>
    lateinit var module: OcrModule

    override fun invoke(state: Boolean) {
        resumeWithResult(state)
    }

    private fun resumeWithResult(state: Boolean) {
        if (state) {
            continuation.resume(module.selectedPaths)
        } else {
            continuation.resume(null)
        }
    }
}
