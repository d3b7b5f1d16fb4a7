/*
 * Runs a single-text translation screen. The user types text and starts it with the keyboard's
 * Done action or the translate button. Each path passes through checkVip, then
 * prepareTextTranslate, which may first offer an offline language-pack download, then
 * translateOnline. That method shows a loading state, calls the shared translator and, on success,
 * builds a Translate that showResult displays, stores and wires to speak, copy and favorite
 * actions. onCreate picks a start mode from the "type" extra and streams the ten most recent
 * translations into the adapter, and onDestroy cancels pending translator work.
 */
package com.zenvenia.translator.pangu.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Transition
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import binding.ActivityTranslateSimpleBinding
import app.binding.LangBarBinding
import com.airbnb.lottie.LottieDrawable
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraFreeManager
import com.tools.app.common.EventLogger
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.extra
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.isLanguageReady
import com.tools.app.common.isTranslateSpeakable
import com.tools.app.common.checkVip
import com.tools.app.common.showToastMessage
import com.tools.app.common.showToastRes
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.ApiTranslator
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.offlineSupported
import com.tools.app.request.translator
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.utils.KeyboardUtils
import com.tools.app.utils.SpanUtils
import dialog.MessageDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.tip.FavoriteTipView

class TranslateSimpleAct : BaseActivity() {
    companion object

    /**
     * Inflated lazily on first access; onCreate passes its root to setContentView before any other
     * view work, so every later binding access sees the same views.
     */
    private val binding: ActivityTranslateSimpleBinding by lazy { ActivityTranslateSimpleBinding.inflate(layoutInflater) }
    /**
     * Read once from the launching intent, defaulting to 0; onCreate has branches only for 0, 2
     * and 3, so any other value gets no mode-specific setup.
     */
    private val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }
    /**
     * Receives the recent-translation list that onCreate collects from the database.
     */
    private val adapter = HomeTextAdapter2()
    /**
     * The safe cast gives null when the extra is absent or holds another type, such as the
     * Translate that mode 2 passes under the same key, and every use below handles null with ?.
     */
    private val favoriteGroup: PhraseGroup? by lazy { intent.getSerializableExtra(extra) as? PhraseGroup }

    /**
     * Wires every input listener and restyles the language bar, then returns the bar's inner
     * binding.
     */
    private fun initView(): LangBarBinding {
        binding.run {
            root.setOnApplyWindowInsetsListener(::applyWindowInsets)
            backButton.setOnClickListener(::onBackClick)
            recordButton.setOnClickListener(::onRecordClick)
            clearButton.setOnClickListener { onClearClick(it) }
            inputEdit.setHorizontallyScrolling(false)
            inputEdit.setRawInputType(InputType.TYPE_CLASS_TEXT)
            // Keeps the clear button visible only while there is text, and resets the whole result
            // area once the input becomes empty, for example after the clear button or
            // onBackPressed.
            inputEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reads the edit field itself rather than the callback's sequence, so the
                    // length is that of the full current text.
                    val totalCount = inputEdit.text.toString().length
                    clearButton.isGone = totalCount == 0
                    if (totalCount == 0) {
                        resultText.text = ""
                        resultGroup.isGone = true
                        statusGroup.isGone = true
                        actionGroup.isGone = true
                        speakButton.isGone = true
                    }
                }
            })
            // Only the Done action is handled. Empty or whitespace-only input shows a toast and
            // returns true to consume the event. Non-empty input starts a translation and then
            // falls through to false, so the default Done handling still runs.
            inputEdit.setOnEditorActionListener { v, actionId, event ->
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    val text = inputEdit.text.toString().trim()
                    if (text.isNotEmpty()) {
                        KeyboardUtils.hideSoftInput(this@TranslateSimpleAct)
                        // The lambda logs the event only when the flag is true, but calls
                        // prepareTextTranslate whatever the flag is.
                        checkVip(this@TranslateSimpleAct) {
                            if (it) {
                                EventLogger.logEvent("pay_dj_s")
                            }
                            prepareTextTranslate(text)
                        }
                    } else {
                        showToastRes(R.string.plz_input_words)
                        return@setOnEditorActionListener true
                    }
                }
                false
            }
            // The hint is set half a second after setup rather than straight away.
            inputEdit.postDelayed({ setInputHint() }, 500)
            inputContainer.setOnClickListener { onInputClick(it) }
            translateButton.setOnClickListener { onTranslateClick(it) }
            langBar.setFunction("text")
            langBar.setType(0)
            // Lays the bar out in one row: fromLang at the parent start, vertically centred on the
            // exchange icon; a 30 dp exchange icon 20 dp after it; and toLang 10 dp after the
            // icon, also centred on it.
            langBar.viewBinding.run {
                root.setBackgroundResource(R.drawable.bg_lang_bar3)
                root.setPadding(25.dpToPx(), 0, 25.dpToPx(), 0)
                exchange.setImageResource(R.drawable.exchange2)
                fromLang.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = R.id.exchange
                    topToTop = R.id.exchange
                }
                exchange.layoutParams = ConstraintLayout.LayoutParams(30.dpToPx(), 30.dpToPx()).apply {
                    startToEnd = R.id.from_lang
                    marginStart = 20.dpToPx()
                }
                toLang.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToEnd = R.id.exchange
                    topToTop = R.id.exchange
                    bottomToBottom = R.id.exchange
                    marginStart = 10.dpToPx()
                }
            }
            return langBar.viewBinding
        }
    }

    /**
     * Same checks and steps as the Done action: trim, hide the keyboard, pass through checkVip,
     * then prepareTextTranslate; empty input only shows a toast.
     */
    private fun onTranslateClick(v: View) {
        val text = binding.inputEdit.text.toString().trim()
        if (text.isNotEmpty()) {
            KeyboardUtils.hideSoftInput(this)
            checkVip(this) {
                if (it) {
                    EventLogger.logEvent("pay_dj_s")
                }
                prepareTextTranslate(text)
            }
        } else {
            showToastRes(R.string.plz_input_words)
        }
    }

    /**
     * Adds the status-bar top inset plus 10 dp as top padding, so a 72 px inset gives 72 px plus
     * 10 dp. It then removes itself, so the padding is set once and later inset changes are
     * ignored.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val statusBarHeight = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
        binding.run {
            root.setPadding(0, statusBarHeight + 10.dpToPx(), 0, 0)
            root.setOnApplyWindowInsetsListener(null)
            return insets
        }
    }

    /**
     * Goes through the overridden onBackPressed, so the input and result are cleared before
     * leaving.
     */
    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Forwards the optional favorite group, which may be null, to the recording screen.
     */
    private fun onRecordClick(v: View) {
        RecordAct.start(this, favoriteGroup)
    }

    private fun onClearClick(v: View) {
        binding.inputEdit.setText("")
    }

    private fun setInputHint() {
        binding.inputEdit.setHint(R.string.plz_input_words)
    }

    private fun onInputClick(v: View) {
        binding.run {
            inputEdit.requestFocus()
            inputEdit.setSelection(inputEdit.text.length)
            KeyboardUtils.showSoftInput(inputEdit)
        }
    }

    /**
     * Packs are checked only when both languages pass isLanguageReady, offline mode is supported
     * and the user has a paid plan. The source is checked first, and the target only if the source
     * pack is present. Any missing pack turns the free flag off and shows the download dialog, and
     * translateOnline runs when it is dismissed. Every other branch calls translateOnline
     * directly, so each path ends in a translation. For example, a ready source with a missing
     * target pack shows the dialog for the target.
     */
    private fun prepareTextTranslate(text: String) {
        val srcLang = binding.langBar.fromLang
        val dstLang = binding.langBar.toLang
        if (isLanguageReady(srcLang) && isLanguageReady(dstLang)) {
            if (offlineSupported && CameraFreeManager.INSTANCE.hasPaidPlan()) {
                // Both language packs must be available; otherwise offer a download first
                lifecycleScope.launch {
                    if (!translator.checkAvailable(srcLang)) {
                        CameraFreeManager.INSTANCE.setFreeEnabled(false)
                        showOfflineLangDialog(srcLang) { translateOnline(text) }
                    } else if (!translator.checkAvailable(dstLang)) {
                        CameraFreeManager.INSTANCE.setFreeEnabled(false)
                        showOfflineLangDialog(dstLang) { translateOnline(text) }
                    } else {
                        translateOnline(text)
                    }
                }
            } else {
                translateOnline(text)
            }
        } else {
            translateOnline(text)
        }
    }

    /**
     * The positive button starts a download task unless one is already running for that language,
     * in which case it shows a toast instead. The dismiss listener calls onDismiss whether or not
     * a download was started.
     */
    private fun showOfflineLangDialog(lang: String, onDismiss: (() -> Unit)?) {
        val text = getString(R.string.offline_lang_tip, getLanguageDisplayName(lang))
        MessageDialog(this).setMessage(text).setPositiveButton(getString(R.string.download)) { view ->
            if (ApiTranslator.isDownloading(lang)) {
                showToastMessage(getString(R.string.offline_lang_downloading, getLanguageDisplayName(lang)))
            } else {
                translator.downloadLanguagePackage(lang, ApiTranslator.newTask(lang))
            }
        }.setOnDismissListener { onDismiss?.invoke() }.show()
    }

    /**
     * Shows the result and action rows, stores the record through upsertAndGetId on the calling
     * thread, and binds speak, copy and favorite to this Translate instance.
     */
    private fun showResult(translate: Translate) {
        binding.run {
            resultGroup.isGone = false
            actionGroup.isGone = false
            statusGroup.isGone = true
            // This triggers the TextWatcher: an empty sourceText would hide the result and action
            // rows that were just shown.
            inputEdit.setText(translate.sourceText)
            inputEdit.clearFocus()
            resultText.text = translate.targetText
            AppDatabase.instance.translateDao.upsertAndGetId(translate)

            binding.speakButton.isGone = !translate.isTranslateSpeakable()
            binding.speakButton.setOnClickListener {
                translate.speak()
            }
            binding.copyButton.setOnClickListener {
                copyToClipboard(translate.targetText)
            }
            // The icon reflects isInFavoriteGroup() with no argument, while the toggle below tests
            // membership of favoriteGroup's id, which may be null.
            binding.favoriteButton.setImageResource(if (translate.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
            binding.favoriteButton.setOnClickListener {
                // Flips membership for the current group. updateFavoriteGroups returns the
                // previous groups, which FavoriteTipView receives along with the updated record
                // saved just before it.
                val isFavorite = !translate.isInFavoriteGroup(favoriteGroup?.id)
                val oldGroups = translate.updateFavoriteGroups(isFavorite, favoriteGroup?.id)
                binding.favoriteButton.setImageResource(if (translate.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
                AppDatabase.instance.translateDao.upsertAndGetId(translate)
                FavoriteTipView.show(this@TranslateSimpleAct, translate, oldGroups) {
                    // Refreshes the icon from the Translate the tip view hands back.
                    binding.favoriteButton.setImageResource(if (it.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
                }
            }
        }
        EventLogger.logEvent("dj_r_p")
    }

    /**
     * Focuses the input and opens the keyboard without moving the cursor, unlike onInputClick.
     */
    private fun focusInput() {
        binding.inputEdit.run {
            requestFocus()
            KeyboardUtils.showSoftInput(this)
        }
    }

    /**
     * Shares one area between loading and error. Both states clear the result text and hide the
     * speak button. The error state replaces the loading animation with an icon and makes the
     * retry text clickable, and a click reruns translateOnline with the same text.
     */
    private fun showStatus(text: String, isError: Boolean) {
        binding.run {
            statusGroup.isGone = false
            resultGroup.isGone = false
            speakButton.isGone = true
            resultText.text = ""
            if (isError) {
                statusIcon.cancelAnimation()
                statusIcon.setImageResource(R.drawable.error)
                statusText.text = SpanUtils.with(statusText)
                    .append(getString(R.string.translate_fail_prefix))
                    .append(getString(R.string.retry))
                    .setClickSpan(getColorCompat(R.color.red), true) {
                        translateOnline(text)
                    }.create()
            } else {
                // Loops the Lottie asset with an infinite repeat count until the error branch
                // cancels it or the view changes.
                statusIcon.setAnimation("loading.json")
                statusIcon.repeatCount = LottieDrawable.INFINITE
                statusIcon.playAnimation()
                statusText.text = getString(R.string.translating)
            }
        }
    }

    /**
     * Reads both languages from the bar when the request is made, so changing the bar mid-request
     * does not affect it. Failure and forbidden input both end in the error state, and forbidden
     * input also shows a message dialog.
     */
    private fun translateOnline(text: String) {
        showStatus(text, false)
        translator.translate(text, binding.langBar.fromLang, binding.langBar.toLang, object : TextTranslateCallback {
            override fun onFailure() {
                showStatus(text, true)
            }

            override fun onForbidden() {
                showStatus(text, true)
                MessageDialog(this@TranslateSimpleAct).setMessage(getString(R.string.input_forbidden)).setPositiveButton(getString(R.string.ok)).show()
            }

            override fun onResult(srcLang: String, dstLang: String, translateList: List<TextTranslateResult>) {
                val translate = Translate()
                // sourceLang and targetLang hold the language codes, while sourceText and targetText
                // hold the input text and the translated text. Type 2 reads them back with the
                // same mapping.
                translate.sourceLang = srcLang
                translate.targetLang = dstLang
                // The text that was sent, even if the input box changed while it was translated.
                translate.sourceText = text
                // Segments are joined with single spaces, so results "Hello" and "world" give
                // "Hello world"; an empty list gives an empty string.
                translate.targetText = translateList.joinToString(" ") { it.target }
                showResult(translate)
            }
        })
    }

    /**
     * Clearing the text fires the TextWatcher reset. The hint, focus, result row and keyboard are
     * also cleared before the default back handling runs.
     */
    override fun onBackPressed() {
        binding.inputEdit.run {
            setText("")
            setHint("")
            clearFocus()
        }
        binding.resultGroup.isGone = true
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before setContentView so the window uses fades for entering and leaving.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

        // The collector lives in lifecycleScope and is cancelled with it; collectLatest drops an
        // unfinished submit when a newer list arrives.
        lifecycleScope.launch {
            AppDatabase.instance.translateDao.observeRecent(10).collectLatest {
                adapter.submitList(it.toMutableList())
            }
        }
        when (type) {
            0 -> {
                // Mode 0 focuses the input once the shared-element enter transition ends. The
                // listener removes itself, and post defers focusing to the next UI pass. With no
                // shared-element transition the call is skipped, so nothing is focused
                // automatically.
                window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}
                    override fun onTransitionEnd(transition: Transition) {
                        window.sharedElementEnterTransition?.removeListener(this)
                        binding.inputEdit.post {
                            focusInput()
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })

            }

            2 -> {
                // Mode 2 reopens a stored translation. The bar languages are set before
                // showResult, which stores the record again through upsertAndGetId.
                val translate = intent.getSerializableExtra(extra) as? Translate
                if (translate != null) {
                    binding.langBar.fromLang = translate.sourceLang
                    binding.langBar.toLang = translate.targetLang
                    showResult(translate)
                }
            }

            3 -> {
                // Mode 3 pre-fills the "text" extra. Non-empty trimmed text starts a translation
                // at once without hiding the keyboard. Empty or absent text falls back to the same
                // focus-after-transition behaviour as mode 0.
                binding.inputEdit.setText(intent.getStringExtra("text"))
                val text = binding.inputEdit.text.toString().trim()
                if (text.isNotEmpty()) {
                    checkVip(this) {
                        if (it) {
                            EventLogger.logEvent("pay_dj_s")
                        }
                        prepareTextTranslate(text)
                    }
                } else {
                    window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {
                            window.sharedElementEnterTransition?.removeListener(this)
                            binding.inputEdit.post {
                                focusInput()
                            }
                        }

                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
                }
            }
        }
        EventLogger.logEvent("f_dj_c")
    }

    override fun onDestroy() {
        // Pending translator work is cancelled before the activity is torn down.
        translator.cancelAll()
        super.onDestroy()
    }
}
