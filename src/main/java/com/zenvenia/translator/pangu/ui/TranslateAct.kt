/*
 * Runs a screen where the user types or speaks a phrase and gets it translated between the two
 * languages chosen in the language bar, next to a list of recent translations. The launch intent's
 * "type" extra picks the entry path in onCreate: focus the input after the enter transition, open
 * voice input, show a saved translation, or translate text passed in. Typed text goes through
 * checkVip, then translateInput, which may first offer offline language downloads, and then
 * translateText. Voice goes through validateLanguages, the voice dialog and translateVoice. Both
 * paths render through showResult, which stores the result in lastTranslate, and saveLastTranslate
 * writes it to the database before the next translation starts and whenever the screen pauses.
 */
package com.zenvenia.translator.pangu.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivityTranslateBinding
import dialog.MessageDialog
import app.ui.tip.FavoriteTipView
import com.airbnb.lottie.LottieDrawable
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.*
import com.tools.app.db.AppDatabase
import com.tools.app.db.Language
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.*
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.ui.dialog.VoiceInputDialog
import com.tools.app.utils.KeyboardUtils
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TranslateAct: BaseActivity() {
    companion object

    private val binding by lazy {
        ActivityTranslateBinding.inflate(layoutInflater)
    }
    /**
     * Selects the entry path in onCreate. 0 focuses the input, 1 opens voice input, 2 shows a
     * Translate taken from the extra, 3 translates the "text" extra, and 4 only sets history
     * visibility. Any other value takes none of these branches.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val adapter = HomeTextAdapter2()
    /**
     * The same extra key is read again in onCreate as a Translate for type 2. The as? cast yields
     * null when the extra holds another type, and the screen then runs without a favorite folder.
     */
    private val favoriteGroup by lazy { intent.getSerializableExtra(extra) as? PhraseGroup }
    /**
     * The result shown most recently that saveLastTranslate has not yet written. It is null when
     * nothing is pending.
     */
    private var lastTranslate: Translate? = null

    override fun useTransparentStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fade transitions are set on the window before the content view is attached, so they
        // take effect for this activity's enter and exit.
        window.setEnterTransition(Fade())
        window.setExitTransition(Fade())
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        lifecycleScope.launch {
            // collectLatest submits again on each database emission of up to 10 recent rows. Each
            // emission is copied into a new ArrayList, so the adapter gets a fresh list instance
            // every time.
            AppDatabase.instance.translateDao.observeRecent(10).collectLatest {
                adapter.submitList(ArrayList(it))
            }
        }
        when (type) {
            0 -> {
                // Focus and the keyboard wait until the shared-element enter transition ends, and
                // they are posted to the input so they run after the current layout pass. The
                // listener removes itself, so it fires once.
                val transitionListener = object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}
                    override fun onTransitionEnd(transition: Transition) {
                        window.sharedElementEnterTransition?.removeListener(this)
                        binding.inputEdit.post {
                            binding.inputEdit.requestFocus()
                            KeyboardUtils.showSoftInput(binding.inputEdit)
                            updateHistoryVisibility()
                        }
                    }
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                }
                window.sharedElementEnterTransition?.addListener(transitionListener)
            }
            1 -> {
                updateHistoryVisibility()
                showVoiceDialog()
            }
            2 -> {
                // The language bar is restored from the saved record before showResult, because
                // showResult labels the languages from the bar rather than from the record.
                val translate = intent.getSerializableExtra(extra) as? Translate
                if (translate != null) {
                    binding.langBar.fromLang = translate.sourceLang
                    binding.langBar.toLang = translate.targetLang
                    updateHistoryVisibility()
                    showResult(translate)
                }
            }
            3 -> {
                binding.inputEdit.setText(intent.getStringExtra("text"))
                // The text is read back from the EditText after setText, so a missing extra
                // becomes empty text and takes the focus branch below.
                val text = binding.inputEdit.text.toString().trim()
                if (text.isNotEmpty()) {
                    updateHistoryVisibility()
                    // This is the same gate every typed translation uses: the callback logs an
                    // event when its flag is true, then translates.
                    checkVip(this) {
                        if (it) EventLogger.logEvent("pay_dj_s")
                        translateInput(text)
                    }
                } else {
                    val transitionListener = object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {
                            window.sharedElementEnterTransition?.removeListener(this)
                            binding.inputEdit.post {
                                binding.inputEdit.requestFocus()
                                KeyboardUtils.showSoftInput(binding.inputEdit)
                                updateHistoryVisibility()
                            }
                        }
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    }
                    window.sharedElementEnterTransition?.addListener(transitionListener)
                }
            }
            4 -> {
                updateHistoryVisibility()
            }
        }
        // Logged once per creation, whatever the entry type.
        EventLogger.logEvent("f_dj_c")
    }

    override fun onBackPressed() {
        // Clearing the text first fires the text watcher, which brings the mic button back. Focus
        // and the keyboard are then dropped before the activity finishes.
        binding.inputEdit.setText("")
        binding.inputEdit.clearFocus()
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancels translator work started from this screen when it is destroyed.
        translator.cancelAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Persisting on pause stores a result the user leaves on screen, even when no later
        // translation replaces it.
        saveLastTranslate()
    }

    /**
     * Saves the pending result through the DAO, then drops the reference.
     */
    private fun saveLastTranslate() {
        // Also called at the start of translateText and translateVoice, so the previous result is
        // stored before a new one replaces it. With nothing pending it only resets the field.
        lastTranslate?.let {
            AppDatabase.instance.translateDao.upsertAndGetId(it)
        }
        lastTranslate = null
    }

    private fun initView() {
        // The listener removes itself after the first insets arrive, so the padding is computed
        // once as the status-bar top inset plus dpToPx(10). For example, a top inset of 72 px with
        // dpToPx(10) at 30 gives 102 px, and later inset changes leave it unchanged.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val top = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.root.setPadding(0, top + dpToPx(10), 0, 0)
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.micButton.setOnClickListener {
            KeyboardUtils.hideSoftInputFromView(binding.inputEdit)
            showVoiceDialog()
        }
        binding.clearButton.setOnClickListener { binding.inputEdit.setText("") }
        binding.inputEdit.setHorizontallyScrolling(false) // 取消禁止多行输入的限制
        binding.inputEdit.maxLines = 5 // 限制最多 5 行
        // A plain text input type without the multi-line flag keeps an action key on the keyboard
        // while the text still wraps. The editor action listener below handles that key.
        binding.inputEdit.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This reads the field rather than s. Whitespace-only input counts as non-empty
                // here and shows the start button, but the trimmed text is empty, so pressing it
                // shows the plz_input_words toast.
                val isEmpty = binding.inputEdit.text.toString().isEmpty()
                binding.clearButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.micButton.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.startTranslateButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Returning false after starting a translation lets the keyboard finish its default DONE
        // handling. Returning true on empty input consumes the action, so the keyboard stays open
        // while the toast shows. Other actions are passed on unhandled.
        binding.inputEdit.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val text = binding.inputEdit.text.toString().trim()
                if (text.isNotEmpty()) {
                    checkVip(this) {
                        if (it) EventLogger.logEvent("pay_dj_s")
                        translateInput(text)
                    }
                    false
                } else {
                    showToastRes(R.string.plz_input_words)
                    true
                }
            } else {
                false
            }
        })
        binding.startTranslateButton.setOnClickListener {
            val text = binding.inputEdit.text.toString().trim()
            if (text.isNotEmpty()) {
                checkVip(this) {
                    if (it) EventLogger.logEvent("pay_dj_s")
                    translateInput(text)
                }
            } else {
                showToastRes(R.string.plz_input_words)
            }
        }
        binding.langBar.setFunction("text")
        binding.langBar.type = 0
        binding.langBar.viewBinding.apply {
            root.setBackgroundResource(R.drawable.bg_lang_bar3)
            root.setPadding(dpToPx(25), 0, dpToPx(25), 0)
            exchange.setImageResource(R.drawable.exchange2)
            // The three language-bar views are re-anchored in a row: fromLang at the parent start,
            // the 30dp exchange icon 20dp after it, and toLang 10dp after the icon. Both labels
            // are centred vertically on the icon.
            fromLang.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).also {
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = R.id.exchange
                it.bottomToBottom = R.id.exchange
            }
            exchange.layoutParams = ConstraintLayout.LayoutParams(dpToPx(30), dpToPx(30)).also {
                it.startToEnd = R.id.from_lang
                it.marginStart = dpToPx(20)
            }
            toLang.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).also {
                it.startToEnd = R.id.exchange
                it.topToTop = R.id.exchange
                it.bottomToBottom = R.id.exchange
                it.marginStart = dpToPx(10)
            }
        }
        binding.resultList.layoutManager = LinearLayoutManager(this)
        // Whenever items are inserted, the list jumps to position 0 so the first row stays in view
        // after the recent list updates.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.resultList.scrollToPosition(0)
            }
        })
        adapter.setFolderId(favoriteGroup?.id)
        binding.resultList.adapter = adapter
        binding.openRecordButton.setOnClickListener { RecordAct.start(this, favoriteGroup) }
    }

    private fun updateHistoryVisibility() {
        // Hidden only for the tagV6 skin. Type 0 and the empty-text case of type 3 call this only
        // after the enter transition ends.
        binding.historyGroup.visibility = if (SKIN == tagV6) View.GONE else View.VISIBLE
    }

    private fun validateLanguages() {
        // This is a var because "auto" is replaced below before the support checks. Every branch
        // writes fromLang back to the bar, so afterwards the bar never holds "auto" as its source.
        var fromLang = binding.langBar.fromLang
        val toLang = binding.langBar.toLang

        // 将 auto 替换为具体语言：目标语言为中文时用英文，否则用中文
        if (fromLang == "auto") {
            // For example, "auto" with target "ja" resolves to "zh", and with target "zh" it
            // resolves to "en".
            fromLang = if (toLang == "en") {
                "zh"
            } else if (toLang != "zh") {
                "zh"
            } else {
                "en"
            }
        }

        // Each side is tested by whether FileTypes.voiceLanguages contains a Language built from
        // that side's display name and code.
        val fromLangSupported = FileTypes.voiceLanguages.contains(Language(getLanguageDisplayName(fromLang), fromLang))
        val toLangSupported = FileTypes.voiceLanguages.contains(Language(getLanguageDisplayName(toLang), toLang))

        // Neither supported resets the pair to zh→en. An unsupported source becomes zh and keeps
        // the target, and an unsupported target becomes zh and keeps the source. Each of these
        // shows voice_lang_select_tip.
        if (!fromLangSupported && !toLangSupported) {
            Logger.log("都不支持")
            binding.langBar.fromLang = "zh"
            binding.langBar.toLang = "en"
            showToastRes(R.string.voice_lang_select_tip)
        } else if (!fromLangSupported) {
            Logger.log("不支持源语言")
            binding.langBar.fromLang = "zh"
            binding.langBar.toLang = toLang
            showToastRes(R.string.voice_lang_select_tip)
        } else if (!toLangSupported) {
            Logger.log("不支持目标语言")
            binding.langBar.fromLang = fromLang
            binding.langBar.toLang = "zh"
            showToastRes(R.string.voice_lang_select_tip)
        } else {
            Logger.log("都支持")
            // When both are supported but neither is zh or en, the source is forced to zh; for
            // example, ja→ko becomes zh→ko with the tip toast. Otherwise the resolved pair is
            // written back, which only replaces "auto".
            if (fromLang != "zh" && fromLang != "en" && toLang != "zh" && toLang != "en") {
                Logger.log("源语言不是中英，目标语言不是中英")
                binding.langBar.fromLang = "zh"
                binding.langBar.toLang = toLang
                showToastRes(R.string.voice_lang_select_tip)
            } else {
                binding.langBar.fromLang = fromLang
                binding.langBar.toLang = toLang
            }
        }
    }

    private fun translateInput(text: String) {
        val fromLang = binding.langBar.fromLang
        val toLang = binding.langBar.toLang
        // When either language fails isLanguageReady, the offline checks are skipped and the text
        // goes straight to translateText.
        if (!isLanguageReady(fromLang) || !isLanguageReady(toLang)) {
            translateText(text)
            return
        }
        // Packages are checked only with offline support and a paid plan, and the checks run in a
        // coroutine. The source is checked first. A missing package turns CameraFreeManager's free
        // flag off, shows the download tip and translates once the dialog closes, so each call
        // shows at most one tip.
        if (isOfflineSupported() && CameraFreeManager.INSTANCE.hasPaidPlan()) {
            lifecycleScope.launch {
                if (!translator.checkAvailable(fromLang)) {
                    CameraFreeManager.INSTANCE.setFreeEnabled(false)
                    showOfflineDownloadTip(fromLang) {
                        translateText(text)
                    }
                    return@launch
                }
                if (!translator.checkAvailable(toLang)) {
                    CameraFreeManager.INSTANCE.setFreeEnabled(false)
                    showOfflineDownloadTip(toLang) {
                        translateText(text)
                    }
                    return@launch
                }
                translateText(text)
            }
            return
        }
        translateText(text)
    }

    private fun showOfflineDownloadTip(lang: String, callback: (() -> Unit)?) {
        val message = getString(R.string.offline_lang_tip, getLanguageDisplayName(lang))
        val dialog = MessageDialog(this).setMessage(message)
            .setPositiveButton(getString(R.string.download)) {
                // The download button never translates by itself. It either reports a download
                // already running for lang or starts one with a new task. The caller's translation
                // runs from the dismiss listener, whichever way the dialog closes.
                if (ApiTranslator.isDownloading(lang)) {
                    showToastMessage(getString(R.string.offline_lang_downloading, getLanguageDisplayName(lang)))
                } else {
                    translator.downloadLanguagePackage(lang, ApiTranslator.newTask(lang))
                }
            }
        dialog.setOnDismissListener { callback?.invoke() }
        dialog.show()
    }

    private fun showResult(translate: Translate) {
        binding.card.visibility = View.VISIBLE
        binding.statusGroup.visibility = View.GONE
        binding.resultGroup.visibility = View.VISIBLE

        binding.sourceText.text = translate.sourceText
        binding.targetText.text = translate.targetText
        // The language labels come from the bar, not from the codes in translate, so they show
        // what the bar holds at display time.
        binding.fromLangText.text = getLanguageDisplayName(binding.langBar.fromLang)
        binding.toLangText.text = getLanguageDisplayName(binding.langBar.toLang)

        // Kept so that saveLastTranslate can store this result on pause or before the next
        // translation.
        lastTranslate = translate

        binding.speakButton.visibility = if (translate.isTranslateSpeakable()) View.VISIBLE else View.GONE

        binding.speakButton.setOnClickListener {
            // Clicks within 1000 ms of the previous one are ignored. The first lambda swaps in the
            // Lottie speaking animation, and the second stops it and restores the speak_active
            // icon.
            if (it.isFastClick(1000)) return@setOnClickListener
            translate.speak({
                binding.speakButton.setImageAssetsFolder("speak/images")
                binding.speakButton.setAnimation("speak/data.json")
                binding.speakButton.playAnimation()
            }, {
                binding.speakButton.cancelAnimation()
                binding.speakButton.setImageResource(R.drawable.speak_active)
            })
        }
        binding.copySourceButton.setOnClickListener { copyToClipboard(translate.sourceText) }
        binding.copyResultButton.setOnClickListener { copyToClipboard(translate.targetText) }
        val favoriteButton = binding.favoriteButton
        // The label checks membership in the current folder (the favoriteGroup id, or null without
        // one), while the icon uses the check with no argument.
        favoriteButton.setText(if (translate.isInFavoriteGroup(favoriteGroup?.id)) R.string.favorite_yes else R.string.favorite)
        favoriteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (translate.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
        favoriteButton.setOnClickListener {
            // A click flips membership in the current folder, writes the record immediately and
            // marks it pending again. The tip view's callback refreshes the icon from the record
            // it passes back.
            val favorite = !translate.isInFavoriteGroup(favoriteGroup?.id)
            val groups = translate.updateFavoriteGroups(favorite, favoriteGroup?.id)
            favoriteButton.setText(if (translate.isInFavoriteGroup(favoriteGroup?.id)) R.string.favorite_yes else R.string.favorite)
            favoriteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (translate.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
            AppDatabase.instance.translateDao.upsertAndGetId(translate)
            lastTranslate = translate
            FavoriteTipView.show(this, translate, groups) {
                binding.favoriteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (it.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
            }
        }
        // Logged each time a result is shown, for both text and voice results.
        EventLogger.logEvent("dj_r_p")
    }

    private fun showStatus(text: String, failed: Boolean) {
        binding.card.visibility = View.VISIBLE
        binding.statusGroup.visibility = View.VISIBLE
        binding.resultGroup.visibility = View.GONE

        binding.sourceText.text = text
        if (failed) {
            binding.statusAnim.cancelAnimation()
            binding.statusAnim.setImageResource(R.drawable.error)
            // The retry span calls translateText directly with the same text, so a retry skips
            // checkVip and the offline package checks in translateInput.
            binding.statusText.text = SpanUtils.with(binding.statusText).append(getString(R.string.translate_fail_prefix))
                .append(getString(R.string.retry)).setClickSpan(getColorCompat(R.color.red), true) { translateText(text) }.create()
        } else {
            binding.statusAnim.setAnimation("loading.json")
            // The loading animation repeats until it is cancelled.
            binding.statusAnim.repeatCount = LottieDrawable.INFINITE
            binding.statusAnim.playAnimation()
            binding.statusText.text = getString(R.string.translating)
        }
    }

    private fun showVoiceDialog() {
        // Validation runs first so that the dialog receives a supported source language from the
        // bar.
        validateLanguages()
        VoiceInputDialog(this, binding.langBar.fromLang) { result ->
            if (result.isNotEmpty()) {
                checkVip(this) {
                    if (it) EventLogger.logEvent("pay_dj_s")
                    translateVoice(result)
                }
            } else {
                // An empty result sends the user back to typing: after 200 ms the input is focused
                // again and the keyboard is shown.
                AppContextHolder.mainHandler.postDelayed({
                    binding.inputEdit.requestFocus()
                    KeyboardUtils.showSoftInput(binding.inputEdit)
                }, 200)
            }
        }.show()
    }

    private fun translateVoice(path: String) {
        saveLastTranslate()
        // Both callbacks below dismiss this loading dialog, on failure and on a result.
        showLoadingDialog(getString(R.string.translate_ing))
        translator.translateSpeech(path, binding.langBar.fromLang, binding.langBar.toLang, object : SpeechTranslateCallback {
            override fun onFailure() {
                showToastRes(R.string.audio_translate_fail)
                dismissLoadingDialog()
            }
            // A successful voice result arrives through this callback. The language codes go into
            // sourceLang and targetLang, the texts into sourceText and targetText, and the TTS path into
            // ttsPath only when present.
            override fun onResult(result: SpeechTranslateResult) {
                dismissLoadingDialog()
                // Text results take their codes from the translation callback, but voice results
                // take theirs from the bar.
                val translate = Translate().apply {
                    sourceLang = binding.langBar.fromLang
                    targetLang = binding.langBar.toLang
                    sourceText = result.source
                    targetText = result.target
                    result.targetTTSPath?.let { ttsPath = it }
                }
                showResult(translate)
            }
        })
    }

    private fun translateText(text: String) {
        saveLastTranslate()
        // The card shows the loading state until a callback replaces it with the result or the
        // failed state.
        showStatus(text, false)
        translator.translate(text, binding.langBar.fromLang, binding.langBar.toLang, object : TextTranslateCallback {
            override fun onFailure() { showStatus(text, true) }
            // onForbidden ends in the failed state as well, and also shows the input_forbidden
            // dialog.
            override fun onForbidden() { showStatus(text, true); MessageDialog(this@TranslateAct).setMessage(getString(R.string.input_forbidden)).setPositiveButton(getString(R.string.ok)).show() }
            override fun onResult(fromLangCode: String, toLangCode: String, result: List<TextTranslateResult>) {
                val translate = Translate().apply {
                    sourceLang = fromLangCode
                    targetLang = toLangCode
                    // The text that was sent, even if the input box changed while it was translated.
                    sourceText = text
                    // Segments are joined with single spaces; for example, targets "Hello" and
                    // "world" give "Hello world".
                    targetText = result.joinToString(" ") { it.target }
                }
                showResult(translate)
            }
        })
    }
}
