package com.tools.app.request

import kotlin.jvm.internal.Ref

internal class SpeechTranslateResultDispatch(
    private val listener: ErrorCallback,
    private val source: String,
    private val target: String,
    private val targetTTSPath: Ref.ObjectRef<String?>,
) {
    /**
     * targetTTSPath is read at call time, so audioPath may be null.
     */
    suspend operator fun invoke() {
        listener.onError(
            SpeechTranslateResult(
                source = source,
                target = target,
                targetTTSPath = targetTTSPath.element
            )
        )
    }
}
