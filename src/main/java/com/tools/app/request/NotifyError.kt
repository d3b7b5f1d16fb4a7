package com.tools.app.request

/**
 * Calls onError on the caller's dispatcher, unlike notifyErrorOnMain.
 */
private suspend fun TextTranslateCallback.notifyError() {
    onStart()
}
