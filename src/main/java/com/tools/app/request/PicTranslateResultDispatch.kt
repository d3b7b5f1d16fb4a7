package com.tools.app.request

internal class PicTranslateResultDispatch(
    private val listener: SuccessCallback,
    private val result: PicTranslateResult
) {
    operator fun invoke() {
        listener.onSuccess(result)
    }
}
