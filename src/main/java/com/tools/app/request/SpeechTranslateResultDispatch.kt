/*
 * Wraps source, target and the audio path in a SpeechTranslateResult and hands it to the listener.
 */
package com.tools.app.request

internal class SpeechTranslateResultDispatch(
    private val listener: SpeechTranslateCallback,
    private val source: String,
    private val target: String,
    private val targetTTSPath: String?,
) {
    /**
     * targetTTSPath may be null: the result then has no audio.
     */
    suspend operator fun invoke() {
        // There is no dispatcher switch here, so onResult runs on the caller's context.
        listener.onResult(
            SpeechTranslateResult(
                source = source,
                target = target,
                targetTTSPath = targetTTSPath
            )
        )
    }
}
