/*
 * Plays one audio file or asset at a time through a single shared MediaPlayer. play() stops
 * current playback, tells the previous caller that its playback is over, stores new callbacks and
 * calls load(). load() discards the old player, builds a fresh one and prepares it asynchronously.
 * When preparation finishes, onPrepared starts playback and fires the prepared callback once.
 * Completion, or an error routed through the completion path, fires the complete callback once.
 * Each callback is cleared after it runs.
 */
package com.tools.app.audio

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.zenvenia.translator.pangu.App

object AudioPlayer {
    private var player: MediaPlayer? = null
    private var onPreparedCallback: (() -> Unit)? = null
    private var onCompleteCallback: (() -> Unit)? = null

    private fun createPlayer(loop: Boolean = false) {
        player = MediaPlayer().apply {
            val attr = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
            setAudioAttributes(attr)
            isLooping = loop
            setOnPreparedListener { onPrepared(it) }
            setOnCompletionListener { onComplete(it) }
            setOnErrorListener { mp, what, extra ->
                return@setOnErrorListener handleError(mp, what, extra)
            }
        }
    }

    private fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        onPreparedCallback?.invoke()
        onPreparedCallback = null
    }

    private fun onComplete(mediaPlayer: MediaPlayer) {
        onCompleteCallback?.invoke()
        onCompleteCallback = null
    }

    /**
     * Returning false lets MediaPlayer call the completion listener after an error, so the caller
     * learns that playback has ended.
     */
    private fun handleError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    fun play(path: String, onPrepared: (() -> Unit)?, onComplete: (() -> Unit)?) {
        stop()
        // The old complete callback runs here because release() in load() discards the old player
        // before it can send its own completion event.
        onCompleteCallback?.let {
            it.invoke()
        }
        onPreparedCallback = onPrepared
        onCompleteCallback = onComplete
        load(path, false)
    }

    /**
     * Calling load() directly starts playback but installs no callbacks, so any callbacks still
     * stored from play() stay in place. For assets, the descriptor's offset and length select the
     * file inside the package. A setup exception is only logged, so no callback fires for that
     * request.
     */
    fun load(path: String, isAsset: Boolean) {
        try {
            release()
            createPlayer()
            if (isAsset) {
                val afd: AssetFileDescriptor = App.instance.assets.openFd(path)
                player?.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.declaredLength
                )
            } else {
                player?.setDataSource(path)
            }
            player?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        try {
            player?.release()
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a player that is playing gets stopped. The player object stays allocated until
     * release().
     */
    fun stop() {
        try {
            if (player?.isPlaying == true) {
                player?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
