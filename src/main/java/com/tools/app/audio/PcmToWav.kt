package com.tools.app.audio

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Wraps raw PCM as a WAV file: a 44-byte RIFF header, then the samples unchanged.
 */
object PcmToWav {

    /** Returns false when either path is null or the PCM file cannot be read or written out. */
    fun convert(pcmPath: String?, wavPath: String?, sampleRate: Int, bits: Int, channels: Int, deletePcm: Boolean): Boolean {
        if (pcmPath == null || wavPath == null) return false
        val pcm = File(pcmPath)
        return try {
            val dataSize = pcm.length()
            FileInputStream(pcm).use { input ->
                FileOutputStream(wavPath).use { output ->
                    output.write(header(dataSize, sampleRate, bits, channels))
                    input.copyTo(output)
                }
            }
            if (deletePcm) pcm.delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun header(dataSize: Long, sampleRate: Int, bits: Int, channels: Int): ByteArray {
        val blockAlign = channels * bits / 8
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt((36 + dataSize).toInt()).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort(blockAlign.toShort()).putShort(bits.toShort())
            .put("data".toByteArray()).putInt(dataSize.toInt())
            .array()
    }
}
