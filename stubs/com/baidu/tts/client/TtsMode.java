// Stand-in for the Baidu TTS SDK (com.baidu.tts.client), which is not served: only the members the app calls.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
