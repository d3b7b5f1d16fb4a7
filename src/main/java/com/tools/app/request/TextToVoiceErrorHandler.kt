package com.tools.app.request

import com.tools.app.utils.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TextToVoiceErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val listener: SynthesizeCallback
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        listener.onSynthesizeFinish(null)
        Logger.info("textToVoice fail. ${exception.stackTraceToString()}")
    }
}
