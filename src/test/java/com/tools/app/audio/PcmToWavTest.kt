/*
 * Checks PcmToWav.convert with a 16 kHz, 16-bit, mono source. For an existing file it must write a
 * 44-byte canonical WAV header followed by the unchanged samples, and leave the source .pcm gone.
 * For a missing file or a null path it must return false.
 */
package com.tools.app.audio

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PcmToWavTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun wrapsPcmInAValidWavHeader() {
        val pcm = tmp.newFile("a.pcm")
        // 3200 bytes are 1600 samples, which is 100 ms at 16 kHz 16-bit mono. The pattern makes
        // any shifted or changed byte show up.
        val samples = ByteArray(3200) { (it * 7).toByte() }
        pcm.writeBytes(samples)
        val wav = File(tmp.root, "a.wav")

        assert(PcmToWav.convert(pcm.path, wav.path, 16000, 16, 1, true))

        val bytes = wav.readBytes()
        val h = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4))
        // The RIFF chunk size counts everything after its own 8 bytes, so it is the file length
        // minus 8.
        assertEquals(bytes.size - 8, h.getInt(4))
        assertEquals("WAVEfmt ", String(bytes, 8, 8))
        assertEquals(16, h.getInt(16))
        assertEquals(1, h.getShort(20).toInt()) // PCM
        assertEquals(1, h.getShort(22).toInt()) // channels
        assertEquals(16000, h.getInt(24))
        // 16000 samples/s × 1 channel × 16 bits / 8 gives 32000 bytes per second.
        assertEquals(32000, h.getInt(28)) // byte rate
        // One frame is 1 channel × 16 bits / 8, which is 2 bytes.
        assertEquals(2, h.getShort(32).toInt()) // block align
        assertEquals(16, h.getShort(34).toInt())
        assertEquals("data", String(bytes, 36, 4))
        assertEquals(samples.size, h.getInt(40))
        assertArrayEquals(samples, bytes.copyOfRange(44, bytes.size))
        assertFalse(pcm.exists())
    }

    @Test
    fun missingPcmFails() {
        assertFalse(PcmToWav.convert(File(tmp.root, "none.pcm").path, File(tmp.root, "x.wav").path, 16000, 16, 1, true))
        // A null source path returns false rather than throwing.
        assertFalse(PcmToWav.convert(null, File(tmp.root, "y.wav").path, 16000, 16, 1, true))
    }
}
