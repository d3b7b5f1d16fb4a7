package com.tools.app.request

internal class OfflineTranslateCallback(
    private val callback: TextTranslateCallback,
    private val sourceLang: String,
    private val targetLang: String,
    private val sourceText: String
) : (String) -> Unit {
    override fun invoke(result: String) {
        handleResult(result)
    }

    private fun handleResult(result: String) {
        callback.onResult(
            sourceLang,
            targetLang,
            listOf(TextTranslateResult(sourceText, result))
        )
    }
}
