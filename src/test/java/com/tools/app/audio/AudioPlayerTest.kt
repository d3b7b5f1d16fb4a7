/*
 * Checks the order of AudioPlayer.play's callbacks on Robolectric's MediaPlayer shadow. The
 * prepared callback must come first and then the completion callback. Completion must still arrive
 * after a playback error. A new play must end the earlier caller by calling that caller's
 * completion. Each case registers fake media for its path, then advances the main looper's clock 2
 * s, well past the 500 ms clip.
 */
package com.tools.app.audio

import android.media.MediaPlayer
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    /**
     * Registers a 500 ms clip with no preparation delay under the path. When errorAt is given, an
     * unknown media error is scheduled at that many milliseconds into playback.
     */
    private fun media(path: String, errorAt: Int? = null) {
        val info = ShadowMediaPlayer.MediaInfo(500, 0)
        errorAt?.let { info.scheduleErrorAtOffset(it, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info)
    }

    @Test
    fun playReportsPreparedThenComplete() {
        media("/tts/a.wav")
        val events = mutableListOf<String>()
        AudioPlayer.play("/tts/a.wav", { events += "prepared" }, { events += "complete" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("prepared", "complete"), events)
    }

    @Test
    fun playbackErrorStillEndsWithComplete() {
        // The error is set at 100 ms, inside the 500 ms clip, and the list must still end with
        // exactly one "complete".
        media("/tts/broken.wav", errorAt = 100)
        val events = mutableListOf<String>()
        AudioPlayer.play("/tts/broken.wav", { events += "prepared" }, { events += "complete" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("prepared", "complete"), events)
    }

    @Test
    fun aNewPlayEndsThePreviousCaller() {
        media("/tts/1.wav")
        media("/tts/2.wav")
        val events = mutableListOf<String>()
        // A null prepared callback is accepted, and only completion is tracked.
        AudioPlayer.play("/tts/1.wav", null, { events += "first done" })
        AudioPlayer.play("/tts/2.wav", null, { events += "second done" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // "first done" must appear, and must come before "second done": the second play ends the
        // first rather than dropping its completion.
        assertEquals(listOf("first done", "second done"), events)
    }
}
