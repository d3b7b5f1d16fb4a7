/*
 * A bottom sheet that records speech with AudioRecorder and passes the resulting file path to
 * voiceCallback. The constructor registers a callback on the recorder from getInstance(), and its
 * events drive the UI. Start switches the mic button to its stop look, ticks count down from 60
 * seconds, volume feeds the wave view, error and cancel restore the idle look, and finish closes
 * the dialog and then hands over the path. The mic button toggles recording, close cancels, and
 * skip cancels and hands over an empty string.
 */
package com.tools.app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.binding.VoiceDialogBinding
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.audio.AudioRecorder
import com.tools.app.base.BaseActivity
import com.tools.app.base.CommonDialog
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.SKIN
import com.tools.app.common.tagV9
import com.tools.app.common.showToastRes
import com.tools.app.ui.ChatTranslateFragment

@SuppressLint("ClickableViewAccessibility")
class VoiceInputDialog(
    context: Context,
    fromLang: String,
    private val voiceCallback: (String) -> Unit
) : CommonDialog(context) {
    /**
     * Kept for string, color and permission lookups inside the recorder callbacks and click
     * handlers.
     */
    private val hostContext = context
    private val binding = VoiceDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Set to true on start and false on finish, error and cancel, following the recorder
     * callbacks.
     */
    private var recording = false

    private fun onShown(dialog: DialogInterface) {
        binding.waveView.start()
    }

    /**
     * Runs on any cancel of the dialog, including a back press and the close and skip buttons. It
     * stops the wave animation and cancels the recorder only if it is still recording.
     */
    private fun onCancelled(dialog: DialogInterface) {
        binding.waveView.stop()
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().cancel()
        }
    }

    init {
        setContentView(binding.root)

        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        binding.skipButton.setOnClickListener {
            onSkipClicked(it)
        }

        // The first countdown text shows 60 seconds, matching the 60000 ms limit used in onTick.
        binding.timeText.text = hostContext.getString(R.string.speak_lang_time, getLanguageDisplayName(fromLang), 60L)

        binding.micButton.setOnClickListener {
            onMicClicked(it)
        }

        // Wave style 1 is used only when the skin style equals tagV9; all other skins get 0.
        binding.waveView.setStyle(if (SKIN == tagV9) 1 else 0)
        AudioRecorder.getInstance().setCallback(object : AudioRecorder.AudioCallback{
            override fun onStart() {
                recording = true
                binding.statusText.setText(R.string.voice_status_listening)
                binding.micButton.setText(R.string.click_to_stop)
                binding.micButton.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.voice_stop))
                binding.micButton.setTextColor(ContextCompat.getColor(hostContext, R.color.voice_stop_text))
            }

            override fun onTick(millis: Long) {
                // Integer division drops the fraction: after 12500 ms, 47500 ms remain, shown as
                // 47 seconds.
                val remain = (60000L - millis) / 1000
                binding.timeText.text = hostContext.getString(R.string.speak_lang_time, getLanguageDisplayName(fromLang), remain)
            }

            // Uses dismiss rather than cancel, so onCancelled does not run here. The dialog closes
            // before voiceCallback receives the recorded file path.
            override fun onFinish(duration: Long, resultPath: String) {
                recording = false
                binding.statusText.text = ""
                binding.waveView.setPeak(0f)
                dismiss()
                voiceCallback.invoke(resultPath)
            }

            // A failed recording shows a toast and resets the mic button to its idle look, but
            // keeps the dialog open so the user can try again.
            override fun onError() {
                recording = false
                showToastRes(R.string.audio_record_fail)
                binding.statusText.text = ""
                binding.micButton.setText(R.string.click_to_speak)
                binding.micButton.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.voice_idle))
                binding.micButton.setTextColor(ContextCompat.getColor(hostContext, R.color.voice_idle_text))
            }

            override fun onCancel() {
                recording = false
                binding.statusText.text = ""
                binding.micButton.setText(R.string.click_to_speak)
                binding.micButton.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.voice_idle))
                binding.micButton.setTextColor(ContextCompat.getColor(hostContext, R.color.voice_idle_text))
            }

            override fun onVolume(volume: Double) {
                // The raw volume is scaled by 5 for the wave; a volume of 0.2 gives a peak of 1.0.
                binding.waveView.setPeak((volume * 5).toFloat())
            }


        })
        // The wave animation starts only once the dialog is shown, and onCancelled stops it.
        this.setOnShowListener { onShown(it) }
        this.setOnCancelListener { onCancelled(it) }

        window?.apply {
            // 透明导航栏
            setNavigationBarColor(Color.TRANSPARENT);
            setBackgroundDrawable(ColorDrawable())
            // 拉起的背景进入动画和结束出场动画
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes.apply {
                // 设置宽度默认占满屏幕宽度width  高度一般自适应height
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置位置
                gravity = Gravity.BOTTOM
                attributes = this
            }
        }
    }

    /**
     * The recorder is cancelled first, and then the dialog's own cancel also triggers onCancelled.
     */
    private fun onCloseClicked(v: View) {
        AudioRecorder.getInstance().cancel()
        this.cancel()
    }

    /**
     * Same as close, but voiceCallback then receives an empty string instead of a file path.
     */
    private fun onSkipClicked(v: View) {
        AudioRecorder.getInstance().cancel()
        this.cancel()
        voiceCallback.invoke("")
    }

    /**
     * Does nothing unless the host context is a BaseActivity that already has record-audio
     * permission. Otherwise it stops or starts recording based on the recorder's current state.
     */
    private fun onMicClicked(v: View) {
        // 检查权限
        if(hostContext is BaseActivity) {
            if (hostContext.hasRecordAudioPermission()) {
                if (AudioRecorder.getInstance().isRecording()) {
                    AudioRecorder.getInstance().stop()
                } else {
                    AudioRecorder.getInstance().start()
                }
            }
        }
    }

    /**
     * Only TYPE_RIGHT changes anything. Drawables named voice_dialog_right and voice_wave_right
     * are looked up by name at runtime and applied to the bg image and wave layer when found,
     * meaning an id above 0. Exceptions during this are swallowed, and other sides keep the
     * default look. Returns the dialog so the call can be chained after construction.
     */
    fun applySide(side: Int): VoiceInputDialog {
        if(side == ChatTranslateFragment.TYPE_RIGHT) {
            try {
                // 替换背景：
                val bgId = AppContextHolder.appContext.resources.getIdentifier("voice_dialog_right", "drawable", AppContextHolder.appContext.packageName)
                if(bgId > 0) {
                    findViewById<ImageView>(R.id.bg)?.setImageResource(bgId)
                }
                val waveBgId = AppContextHolder.appContext.resources.getIdentifier("voice_wave_right", "drawable", AppContextHolder.appContext.packageName)
                if(waveBgId > 0) {
                    findViewById<View>(R.id.wave_layer)?.setBackgroundResource(waveBgId)
                }
            } catch (e: Exception) {
            }
        }
    return this
    }

}
