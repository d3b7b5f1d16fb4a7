/*
 * A full-screen overlay for hold-to-talk voice input. Holding the mic button starts the shared
 * AudioRecorder. Releasing over the cancel icon discards the take, and releasing anywhere else
 * stops it. VoiceTouchListener turns touch events into recorder calls. RecordCallback answers
 * recorder events by updating the recording flag, the idle and recording views and the tip text,
 * and on finish it hides the bar and passes the file path to the function given to setCallback.
 * Both nested classes reach into the bar's private binding, location cache and flags.
 */
package com.zenvenia.translator.pangu.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.LayoutVoiceBarBinding
import com.tools.app.R
import com.tools.app.audio.AudioRecorder
import com.tools.app.audio.AudioRecorder.AudioCallback
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventLogger
import com.tools.app.common.findFragmentActivityOf
import com.tools.app.common.SKIN
import com.tools.app.common.tagV4
import com.tools.app.common.tagV8
import com.tools.app.common.showToastRes
import com.tools.app.utils.Logger

@SuppressLint("ClickableViewAccessibility")
class VoiceBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Assigned only after inflate in init, because bind looks up child views that inflate has just
     * added to this layout.
     */
    private val binding: LayoutVoiceBarBinding

    /**
     * Receives the pair read back from langBar, so it sees the target language after the
     * Chinese/English rule below has replaced it.
     */
    private var languageListener: LangBar.LanguageChangeCallback? = null

    /**
     * Screen position of voiceCancel, measured lazily on the first move or release; an x of 0 is
     * treated as not yet measured.
     */
    private val location = IntArray(2)
    /**
     * Becomes true only once ACTION_DOWN passes the permission check; move and release events are
     * ignored while it is false.
     */
    private var touchActive: Boolean = false

    /**
     * Written only by RecordCallback and read by updateRecordingUi to pick which views show.
     */
    private var recording = false

    private var callback: ((String) -> Unit)? = null

    private var fixedView: View? = null

    init {
        inflate(context, R.layout.layout_voice_bar, this)
        fixedView = findViewById(R.id.voice_fixed)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_60))

        binding = LayoutVoiceBarBinding.bind(this)

        // Tapping the dimmed area outside the controls dismisses the bar.
        binding.maskView.setOnClickListener {
            hide()
        }

        binding.langBar.function = "voice"
        binding.langBar.applyDarkTheme()
        binding.langBar.type = 3
        binding.langBar.languageChangeCallback = object : LangBar.LanguageChangeCallback {
            override fun onLanguageChanged(from: String, to: String) {

                Logger.log("changeLanguage from=$from to=$to")
                // One side of the pair has to be Chinese or English
                if (from != "zh" && from != "en" && to != "zh" && to != "en") {
                    binding.langBar.toLang = "zh"
                    showToastRes(R.string.voice_lang_select_tip)
                }
                languageListener?.onLanguageChanged(binding.langBar.fromLang, binding.langBar.toLang)
            }

        }

        // The tagV4 and tagV8 skins get wave style 1; every other skin gets 0.
        val style = if (SKIN == tagV4 || SKIN == tagV8) {
            1
        } else {
            0
        }

        binding.waveView.setStyle(style)

        binding.voiceButton.setOnTouchListener(VoiceTouchListener(context, this))


        // The bar starts hidden.
        visibility = View.GONE
    }

    /**
     * Clears the tip and hides the sub-views right away. It then slides the button down by its own
     * height, and only when that animation ends sets the bar GONE and makes the status bar
     * transparent.
     */
    fun hide() {
        binding.tipText.text = ""
        binding.idleView.visibility = View.GONE
        fixedView?.visibility = View.GONE
        binding.recordingView.visibility = View.GONE
        binding.voiceCancel.visibility = View.GONE
        binding.voiceButton.animate().translationY(binding.voiceButton.height.toFloat())
            .withEndAction {
                visibility = View.GONE
                findFragmentActivityOf()?.window?.statusBarColor = Color.TRANSPARENT
            }
            .start()

    }

    fun setCallback(cb: (String) -> Unit) {
        this.callback = cb
    }

    /**
     * Compares raw screen coordinates with the cached screen origin using inclusive edges.
     * Example: origin (100, 800) and a 48×48 view give rawX 148 inside and 149 outside.
     */
    private fun isPointInView(event: MotionEvent, view: View, location: IntArray): Boolean {

        val viewX = location[0]
        val viewY = location[1]
        val viewWidth = view.width
        val viewHeight = view.height

        val x = event.rawX
        val y = event.rawY
        return x >= viewX && x <= viewX + viewWidth && y >= viewY && y <= viewY + viewHeight
    }

    /**
     * Switches between the idle view and the recording view, starting or stopping the wave
     * animation and showing or hiding the cancel icon.
     */
    private fun updateRecordingUi() {
        if(recording) {
            binding.idleView.visibility = View.GONE
            binding.recordingView.visibility = View.VISIBLE
            binding.waveView.start()
            binding.voiceCancel.visibility = View.VISIBLE
        } else {
            binding.idleView.visibility = View.VISIBLE
            binding.recordingView.visibility = View.GONE
            binding.waveView.stop()
            binding.voiceCancel.visibility = View.GONE
        }
    }

    class VoiceTouchListener(private val context: Context, private val bar: VoiceBar) :
        View.OnTouchListener {
        override fun onTouch(
            view: View?, event: MotionEvent?
        ): Boolean {
            // A null event matches no branch and is still consumed by the final return.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    EventLogger.logEvent("voice_micro")
                    // Returning before touchActive is set means the rest of this gesture is
                    // ignored when permission is missing.
                    if (context is BaseActivity && !context.hasRecordAudioPermission()) return true
                    bar.touchActive = true
                    bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                    bar.binding.tipText.setText(R.string.release_to_translate)

                    // A new callback is registered on the singleton before start, so the recording
                    // UI appears only when the recorder reports onStart.
                    AudioRecorder.instance.setCallback(RecordCallback(bar))
                    AudioRecorder.instance.start()

                }

                MotionEvent.ACTION_MOVE -> {
                    if (!bar.touchActive) return true
                    if (bar.location[0] == 0) {
                        bar.binding.voiceCancel.getLocationOnScreen(bar.location)
                    }
                    if (bar.isPointInView(event!!, bar.binding.voiceCancel, bar.location)) {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel_sel)
                        bar.binding.tipText.setText(R.string.voice_bar_cancel)
                    } else {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                        bar.binding.tipText.setText(R.string.release_to_translate)
                    }
                }

                // CANCEL is handled like UP: the finger position alone decides between discarding
                // and stopping.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!bar.touchActive) return true

                    if (bar.location[0] == 0) {
                        bar.binding.voiceCancel.getLocationOnScreen(bar.location)
                    }
                    if (bar.isPointInView(event!!, bar.binding.voiceCancel, bar.location)) {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel_sel)
                        bar.binding.tipText.setText(R.string.voice_bar_cancel)
                        // The recorder is told to cancel only if it reports that it is recording,
                        // so a release before recording begins changes only the icon and text.
                        if (AudioRecorder.instance.isRecording()) {
                            AudioRecorder.instance.cancel()
                        }
                    } else {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                        bar.binding.tipText.setText(R.string.release_to_translate)
                        if (AudioRecorder.instance.isRecording()) {
                            AudioRecorder.instance.stop()
                        }
                    }
                }
            }

            // Consuming every event keeps the later move and up events of the gesture coming to
            // this listener.
            return true
        }

        class RecordCallback(private val bar: VoiceBar) : AudioCallback {
            override fun onStart() {
                bar.recording = true
                bar.binding.tipText.setText(R.string.release_to_translate)
                bar.updateRecordingUi()
            }

            override fun onCancel() {
                bar.recording = false
                bar.binding.tipText.setText(R.string.voice_bar_tip)
                bar.updateRecordingUi()
            }

            override fun onVolume(volume: Double) {
                // The volume is multiplied by 5 before it sets the wave peak.
                bar.binding.waveView.setPeak((volume * 5).toFloat())
            }

            override fun onError() {
                showToastRes(R.string.audio_record_fail)
                bar.recording = false
                bar.binding.tipText.setText(R.string.voice_bar_tip)
                bar.updateRecordingUi()
            }

            /**
             * The UI is reset and the bar hidden before the path is handed to the callback.
             */
            override fun onFinish(duration: Long, resultPath: String) {
                bar.recording = false
                bar.binding.waveView.setPeak(0.0f)
                bar.binding.tipText.setText(R.string.voice_bar_tip)
                bar.updateRecordingUi()
                bar.hide()

                bar.callback?.invoke(resultPath)
            }

            /**
             * Duration ticks are ignored.
             */
            override fun onTick(duration: Long) {
            }

        }
    }

}
