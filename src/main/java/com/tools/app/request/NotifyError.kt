package com.tools.app.request

/**
 * Calls onFailure on the caller's dispatcher, unlike notifyErrorOnMain.
 */
private suspend fun TextTranslateCallback.notifyError() {
    onFailure()
}
