/*
 * Switches to the main thread before passing a document translation failure to the listener
 * through DocTranslateErrorDispatch.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DocTranslateErrorCoroutine(private val listener: BaseResultCallback) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { DocTranslateErrorDispatch(listener).invoke() }
    }

}
