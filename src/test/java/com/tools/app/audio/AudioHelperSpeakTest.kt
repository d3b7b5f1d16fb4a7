/*
 * Checks which engine AudioHelper.speak uses and what file it hands back. With no device voice for
 * Chinese, the callback gets a 16 kHz WAV in the TTS folder, and the intermediate .pcm is gone.
 * With English registered on Robolectric's TextToSpeech shadow, the device engine writes the file
 * and the server sees no request. Each speak reports through a callback that runs on the main
 * looper, so every case pumps that looper until the callback has fired.
 */
package com.tools.app.audio

import android.os.Looper
import android.speech.tts.TextToSpeech
import com.tools.app.stub.StandInServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** "Speak": without an own-API key the device voice is used when it has the language, else Baidu TTS. */
@RunWith(RobolectricTestRunner::class)
class AudioHelperSpeakTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own StandInServer,
     * and tearDown shuts it down.
     */
    private val server = StandInServer.start()

    @Before
    fun setUp() {
        // AudioHelper makes its folders once per process; Robolectric gives each test new storage.
        File(AudioHelper.getTtsDir()).mkdirs()
    }

    @After
    fun tearDown() {
        // AndroidTtsManager is called without an instance, so its state outlives a single test.
        // Releasing it keeps an engine set up in one test from answering in the next.
        AndroidTtsManager.release()
        server.shutdown()
    }

    /**
     * Results are posted to the main looper, which only runs queued tasks when the test idles it.
     * This loop idles it and sleeps 10 ms in turn until done holds or 10 s pass. A timeout returns
     * quietly, so the assertion that follows is what fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun languageWithoutDeviceVoiceIsSpokenByBaiduTtsAsWav() {
        var path: String? = null
        AudioHelper.speak("你好", "zh") { path = it }
        idleUntil { path != null }

        val wav = File(path!!)
        assertTrue(wav.path.startsWith(AudioHelper.getTtsDir()))
        val bytes = wav.readBytes()
        val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4))
        // Offset 24 of the 44-byte WAV header holds the sample rate. Offset 40 holds the data
        // length, which must equal the file size minus 44.
        assertEquals(16000, header.getInt(24))
        assertEquals(bytes.size - 44, header.getInt(40))
        assertTrue(bytes.size > 44)
        // replaceExtension gives the same path ending in .pcm, so this checks that the raw audio
        // was removed once it had been wrapped.
        assertFalse(File(AudioHelper.replaceExtension(wav.path, ".pcm")).exists())
    }

    @Test
    fun aSecondBaiduSpeechBeforeTheFirstIsConvertedGetsItsOwnFile() {
        val paths = arrayOfNulls<String>(2)
        // Draining the looper first means that isIdle below turns false only when the first speech
        // posts its conversion step.
        shadowOf(Looper.getMainLooper()).idle()
        AudioHelper.speak("你好", "zh") { paths[0] = it }
        // Baidu's worker is done with the first text once its conversion waits for the main thread.
        val end = System.currentTimeMillis() + 10_000
        // The second speak starts while the first one's conversion is still queued on the main
        // thread.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        AudioHelper.speak("谢谢你", "zh") { paths[1] = it }
        idleUntil { paths[0] != null && paths[1] != null }

        // Both names must begin with their own text's hashCode followed by "-", so the two
        // requests did not end up sharing one file.
        assertTrue(paths[0]!!, File(paths[0]!!).name.startsWith("${"你好".hashCode()}-"))
        assertTrue(paths[1]!!, File(paths[1]!!).name.startsWith("${"谢谢你".hashCode()}-"))
        // The second text is three characters against two, so its audio, and thus its file, must
        // be longer.
        assertTrue(File(paths[0]!!).length() < File(paths[1]!!).length())
    }

    @Test
    fun languageTheDeviceVoiceHasIsSpokenOnTheDevice() {
        // Registering English as available on the shadow is what makes speak choose the device
        // voice for "en".
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        AndroidTtsManager.init()
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The engine service answers the binding.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Makes the shadow engine report success when synthesizeToFile is called.
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        // Recorded so the last assertion can show the device path sent no request to the server.
        val before = server.requestCount
        var path: String? = null
        AudioHelper.speak("hello", "en") { path = it }
        idleUntil { path != null }

        // The path given to the callback must be the very file the engine was asked to write.
        assertEquals(engine.lastSynthesizeToFile.path, path)
        assertEquals("hello", engine.lastSynthesizeToFileText)
        assertEquals(before, server.requestCount)
    }
}
