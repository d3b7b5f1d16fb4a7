/*
 * Passes the translation result to the listener; callers switch to the main thread first.
 */
package com.tools.app.request

internal class DocTranslateResultDispatch(
    private val listener: BaseResultCallback,
    private val ret: DocumentTranslateResult
) {
    suspend operator fun invoke() {
        listener.onResult(ret)
    }

}
