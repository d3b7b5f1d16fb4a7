/*
 * Picks one translator once at class load: RealtimeSpeechTranslator when an API key is present,
 * otherwise the fallback singleton.
 */
package com.tools.app.request;

public final class TranslatorProvider  {
    private static final BaseRealtimeTranslator translator = BaseTranslatorKt.isApiKeyPresent()? RealtimeSpeechTranslator.INSTANCE: BaiduRealtimeSpeechTranslator.INSTANCE;

    public static final BaseRealtimeTranslator getTranslator() {
        return translator;
    }
}
