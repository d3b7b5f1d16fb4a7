/*
 * Runs a live speech-translation screen. The mic button switches a shared translator between
 * recording and idle, and the translator's listener callbacks drive the waveform, the status text
 * and a two-part list. That list puts finished transcript pairs first and a header row with the
 * newest source and target text after them. A finished result waits in pendingPair and moves into
 * the transcript only when the next result arrives, so the header and the last transcript row
 * never show the same pair. The translator stops recording on pause and is disposed on destroy.
 */
package com.zenvenia.translator.pangu.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivityRealtimeBinding
import app.binding.LangBarBinding
import com.zenvenia.translator.pangu.ui.view.LangBar
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventLogger
import com.tools.app.common.dpToPx
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.SKIN
import com.tools.app.common.tagV9
import com.tools.app.common.checkVip
import com.tools.app.common.setOnClickListeners
import com.tools.app.request.BaseRealtimeTranslator
import com.tools.app.request.RealtimeSpeechTranslator
import com.tools.app.request.TranslatorProvider
import com.tools.app.ui.adapter.LanguageHeaderAdapter
import com.tools.app.ui.adapter.TranscriptAdapter

/**
 * 实时翻译页面
 */
class RealtimeAct : BaseActivity() {

    /**
     * Lazy, so inflation happens on first access in onCreate, once layoutInflater is usable.
     */
    private val binding: ActivityRealtimeBinding by lazy {
        ActivityRealtimeBinding.inflate(layoutInflater)
    }

    private val headerAdapter = LanguageHeaderAdapter()
    private val transcriptAdapter = TranscriptAdapter()
    /**
     * The last finished source/target pair, not yet in the transcript; null means nothing is
     * waiting. Example: finished result A sets this to A; a later partial result B adds A to the
     * transcript, clears this and shows B in the header.
     */
    private var pendingPair: Pair<String, String>? = null

    /**
     * Starting pair before any language change; later passed to startTranslating and to the "start
     * speaking" prompt.
     */
    private var sourceLang = "zh"
    private var targetLang = "en"
    /**
     * True from the press that starts translating until the next resetToIdle.
     */
    private var recording = false

    override fun useTransparentStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        EventLogger.logEvent("tscy_c")
    }

    private fun initView() {
        binding.wave.apply {
            setStyle(if (SKIN == tagV9) 2 else 0)
        }
        binding.backButton.setOnClickListener { onBackPressed() }

        // 列表
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Transcript rows come first and header rows after them, so the live result sits at the
        // bottom, below the history.
        binding.recyclerView.adapter = ConcatAdapter(transcriptAdapter, headerAdapter)

        // 语言栏
        setupLangBar()
        // Starts the bar on the same pair the fields hold, so the bar and the first
        // startTranslating call agree.
        binding.langBar.fromLang = sourceLang
        binding.langBar.toLang = targetLang
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {

            override fun onLanguageChanged(from: String, to: String) {
                EventLogger.logEvent("realtime_lang_exchange")
                // "auto" is replaced by "zh", so the translator always gets a concrete source
                // language.
                sourceLang = if (from == "auto") "zh" else {
                    from
                }
                targetLang = to
                val translator = TranslatorProvider.getTranslator()
                // Only a RealtimeSpeechTranslator switches languages mid-session, by sending its
                // update message. Any other translator is stopped, and the next mic press starts
                // it again with the new pair.
                if (translator is RealtimeSpeechTranslator) {
                    // 更新当前语言
                    translator.setLanguages(sourceLang, targetLang)
                    translator.sendMessage(translator.getUpdateMessage())
                } else {
                    resetToIdle()
                }
            }
        })

        // 麦克风按钮
        setOnClickListeners(binding.micIcon, binding.micButton) {
            EventLogger.logEvent("realtime_mic")
            if (!hasRecordAudioPermission()) {
                return@setOnClickListeners
            }
            // handlePress runs only inside this callback, once checkVip lets it through. A true
            // justVip is logged as a payment event before the toggle.
            checkVip(this, "realtime") { justVip ->
                if (justVip) EventLogger.logEvent("pay_tscy_s")
                handlePress()
            }
        }

        // 注册回调
        TranslatorProvider.getTranslator().setListener(object : BaseRealtimeTranslator.Listener {
            // The wave appears here, once the connection is up, not on the press itself.
            override fun onConnected() {
                binding.wave.visibility = View.VISIBLE
                binding.wave.start()
                binding.tvState.text = getString(R.string.realtime_start_speak, getLanguageDisplayName(sourceLang))
            }

            override fun onStarted() {
            }

            override fun onVolumeChanged(volume: Double) {
                // Volume is scaled by 5 before it is used as the wave peak, so a volume of 0.2
                // gives a peak of 1.0.
                binding.wave.setPeak((volume * 5).toFloat())
            }

            override fun onTranslationResult(source: String, target: String, isFinished: Boolean) {
                // The first result of any kind reveals the list and hides the status text.
                binding.view2.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvState.visibility = View.GONE
                headerAdapter.setTexts(source, target)
                // 上一条已完成的结果在收到新结果时加入列表
                pendingPair?.let {
                    transcriptAdapter.addPair(it)
                    pendingPair = null
                }
                // A partial result only refreshes the header. A finished one is kept until the
                // next result moves it into the transcript.
                if (isFinished) {
                    pendingPair = source to target
                }
                scrollToLatest()
            }

            override fun onDisconnected() {
                // A disconnect from any cause returns the UI to idle and clears recording, so the
                // next press opens a new session.
                resetToIdle()
            }
        })
        binding.tvState.text = getString(R.string.click_mic_to_speak)
    }

    // 当有新消息时，滚动到最新
    fun scrollToLatest() {
        binding.recyclerView.post {
            // post defers the scroll until the adapters' changes are laid out. An index equal to
            // the transcript count points at the first header row, right after all transcript
            // rows.
            binding.recyclerView.scrollToPosition(transcriptAdapter.itemCount)
        }
    }

    /**
     * 设置语言栏
     */
    private fun setupLangBar(): LangBarBinding {
        // Repositions the bar's children with constraints: exchange is centered in the parent,
        // fromLang sits to its start side and toLang to its end side, each with its arrow offset
        // by 6dp.
        val bar = binding.langBar
        bar.function = "realtime"
        bar.type = 5
        return bar.viewBinding.apply {
            exchange.updateLayoutParams<LayoutParams> {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                marginStart = 0
                marginEnd = 0
            }
            fromLang.updateLayoutParams<LayoutParams> {
                startToStart = LayoutParams.PARENT_ID
                endToStart = R.id.exchange
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                marginEnd = dpToPx(20)
                marginStart = dpToPx(5)
            }
            fromArrow.updateLayoutParams<LayoutParams> {
                marginStart = dpToPx(6)
            }
            toLang.updateLayoutParams<LayoutParams> {
                startToEnd = R.id.exchange
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                leftMargin = dpToPx(20)
                marginEnd = dpToPx(17)
            }
            toArrow.updateLayoutParams<LayoutParams> {
                marginStart = dpToPx(6)
            }
        }
    }

    /**
     * 处理麦克风按钮点击事件
     */
    private fun handlePress() {
        // recording is set here and cleared by resetToIdle.
        if (recording) {
            // 停止录音
            EventLogger.logEvent("realtime_stop")
            resetToIdle()
            recording = false
        } else {
            recording = true
            // The translator is started before the controls change. The status reads "connecting"
            // until onConnected replaces it.
            TranslatorProvider.getTranslator().startTranslating(sourceLang, targetLang)
            binding.micIcon.setImageResource(R.drawable.icon_realtime_pause)
            binding.tvHint.setText(R.string.click_mic_to_pause)
            binding.micButton.apply {
                setText(R.string.click_mic_to_pause)
                setBackgroundTintList(ColorStateList.valueOf(getColorCompat(R.color.colorPrimary)))
                setTextColor(getColorCompat(R.color.white))
                iconTint = ColorStateList.valueOf(getColorCompat(R.color.white))
            }
            binding.tvState.setText(R.string.connecting)
        }
    }

    /**
     * 重置到初始状态
     */
    fun resetToIdle() {
        // Also reached from onLanguageChanged and onDisconnected, so recording is cleared here
        // even when the user never pressed the mic.
        recording = false
        TranslatorProvider.getTranslator().stopRecord()
        binding.micIcon.setImageResource(R.drawable.icon_realtime_play)
        binding.wave.stop()
        binding.wave.visibility = View.GONE
        binding.tvHint.setText(R.string.click_mic_to_speak)
        binding.tvState.setText(R.string.click_mic_to_speak)
        binding.micButton.apply {
            setText(R.string.click_mic_to_speak)
            setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F1F3FB")))
            setTextColor(getColorCompat(R.color.colorPrimary))
            iconTint = ColorStateList.valueOf(getColorCompat(R.color.colorPrimary))
        }
    }

    override fun onPause() {
        super.onPause()
        // Recording stops whenever the screen leaves the foreground.
        TranslatorProvider.getTranslator().stopRecord()
    }

    override fun onDestroy() {
        // Disposes the shared translator this screen registered its listener on, before the
        // activity itself is torn down.
        TranslatorProvider.getTranslator().dispose()
        super.onDestroy()
    }
}
