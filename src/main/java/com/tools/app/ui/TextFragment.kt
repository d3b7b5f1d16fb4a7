/*
 * Translates text typed into an input field between the two languages picked on the language bar,
 * showing a loading or error status and then a result card with speak, copy and favorite actions.
 * Both the translate button and the keyboard's Done action trim the text, hide the keyboard and go
 * through checkVip into prepareTextTranslate. prepareTextTranslate may first check offline
 * language packages before calling textTranslate. textTranslate shows the loading status and calls
 * the shared translator; its callback either shows an error with a retry link or builds a
 * Translate record that showResult displays and saves to the database. Every method works on the
 * one lazily created binding and reads the current languages from its lang bar.
 */
package com.tools.app.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import databinding.FragmentTextBinding
import app.binding.LangBarBinding
import dialog.MessageDialog
import app.ui.tip.FavoriteTipView
import com.tools.app.AppEvents
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.CameraFreeManager
import com.tools.app.common.EventLogger
import com.tools.app.common.copyToClipboard
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.isLanguageReady
import com.tools.app.common.isTranslateSpeakable
import com.tools.app.common.checkVip
import com.tools.app.common.speak
import com.tools.app.common.dpToPx
import com.tools.app.common.isFastClick
import com.tools.app.common.showToastMessage
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.flowbus.observe
import com.tools.app.request.ApiTranslator
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.isOfflineSupported
import com.tools.app.request.translator
import com.tools.app.utils.KeyboardUtils
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.launch

class TextFragment : BaseFragment() {
    /**
     * Created on first access, normally from onCreateView, and kept for the fragment instance, so
     * onCreateView returns the same root view each time it runs.
     */
    private val binding: FragmentTextBinding by lazy { FragmentTextBinding.inflate(layoutInflater) }

    private fun initView() {
        // Setting empty text fires onTextChanged, which hides this clear button and disables the
        // translate button.
        binding.clear.setOnClickListener { binding.input.setText("") }
        // The raw input type has no multi-line flag, so the keyboard shows its action key instead
        // of a newline key, while turning off horizontal scrolling still lets long text wrap.
        binding.input.setHorizontallyScrolling(false)
        binding.input.setRawInputType(EditorInfo.TYPE_CLASS_TEXT)
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the current length against maxEms; for example, 12 characters with maxEms
                // 500 reads "12/500".
                binding.inputCount.text =
                    "${binding.input.text.toString().length}/${binding.input.maxEms}"
                // Uses the untrimmed text, so whitespace-only input still enables translate; the
                // click and Done handlers trim it and show the "please input" toast instead.
                val isEmpty = binding.input.text.toString().isEmpty()
                binding.clear.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.translate.isEnabled = !isEmpty
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Only IME_ACTION_DONE is handled. Empty input returns true to consume the action; in
        // every other case the listener returns false, so the default Done handling still runs.
        binding.input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val text = binding.input.text.toString().trim()
                if (text.isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(hostActivity)
                    // The translation runs inside the checkVip callback; isPay only decides
                    // whether the paid-click event is logged.
                    checkVip(hostActivity) { isPay ->
                        if (isPay) EventLogger.logEvent("pay_dj_s")
                        prepareTextTranslate(text)
                    }
                } else {
                    showToastRes(R.string.plz_input_words)
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        // Sets the initial state, because the TextWatcher only fires on later edits.
        binding.translate.isEnabled = binding.input.text.toString().isNotEmpty()
        binding.translate.setOnClickListener {
            val text = binding.input.text.toString().trim()
            if (text.isEmpty()) {
                showToastRes(R.string.plz_input_words)
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(hostActivity)
            checkVip(hostActivity) { isPay ->
                if (isPay) EventLogger.logEvent("pay_dj_s")
                prepareTextTranslate(text)
            }
        }
    }

    /**
     * When either language fails isLanguageReady, the offline checks are skipped and translation
     * starts at once. Package checks run only when offline translation is supported and a paid
     * plan exists.
     */
    private fun prepareTextTranslate(text: String) {
        val fromLang = binding.langBar.fromLang
        val toLang = binding.langBar.toLang

        if (!isLanguageReady(fromLang) || !isLanguageReady(toLang)) {
            textTranslate(text)
            return
        }

        // 支持离线翻译时 → 检查源语言和目标语言文件
        if (isOfflineSupported() && CameraFreeManager.INSTANCE.hasPaidPlan()) {
            // Launched in lifecycleScope so the package checks end with the fragment's lifecycle.
            lifecycleScope.launch {
                // The source language is checked first; when its package is missing, the target is
                // not checked. Free camera mode is turned off, and translation still runs once the
                // dialog is dismissed, whether or not a download started.
                if (!translator.checkAvailable(fromLang)) {
                    CameraFreeManager.INSTANCE.setFreeEnabled(false)
                    showOfflineLangDialog(fromLang) { textTranslate(text) }
                    return@launch
                }
                if (!translator.checkAvailable(toLang)) {
                    CameraFreeManager.INSTANCE.setFreeEnabled(false)
                    showOfflineLangDialog(toLang) { textTranslate(text) }
                    return@launch
                }
                textTranslate(text)
            }
        } else {
            textTranslate(text)
        }
    }

    /**
     * The positive button starts a download unless one is already running for that language, in
     * which case it only shows a toast. onDismiss runs on any dismissal, so the caller's
     * translation follows the download choice as well.
     */
    private fun showOfflineLangDialog(lang: String, onDismiss: (() -> Unit)?) {
        MessageDialog(hostActivity)
            .setMessage(getString(R.string.offline_lang_tip, getLanguageDisplayName(lang)))
            .setPositiveButton(getString(R.string.download)) {
                if (ApiTranslator.isDownloading(lang)) {
                    showToastMessage(getString(R.string.offline_lang_downloading, getLanguageDisplayName(lang)))
                } else {
                    translator.downloadLanguagePackage(lang, ApiTranslator.newTask(lang))
                }
            }
            .apply {
                setOnDismissListener { onDismiss?.invoke() }
            }
            .show()
    }

    /**
     * Swaps the status group for the result group and binds every action to this Translate
     * instance. Each call saves the record again through upsert.
     */
    private fun showResult(translate: Translate) {
        binding.contentLayout.visibility = View.VISIBLE
        binding.statusGroup.visibility = View.GONE
        binding.resultGroup.visibility = View.VISIBLE

        binding.source.text = translate.sourceText
        binding.target.text = translate.targetText
        binding.resultFromLang.text = getLanguageDisplayName(translate.sourceLang)
        binding.resultToLang.text = getLanguageDisplayName(translate.targetLang)

        // The returned id is not used here.
        AppDatabase.instance.translateDao.upsertAndGetId(translate)

        binding.toSpeak.visibility =
            if (translate.isTranslateSpeakable()) View.VISIBLE else View.GONE
        binding.toSpeak.setOnClickListener {
            // Taps within 1000 ms of the previous one are ignored.
            if (it.isFastClick(1000)) return@setOnClickListener
            // onStart swaps in the Lottie speaking animation; the trailing lambda stops it and
            // restores the static speaker icon.
            translate.speak(onStart = {
                binding.toSpeak.setImageAssetsFolder("speak/images")
                binding.toSpeak.setAnimation("speak/data.json")
                binding.toSpeak.playAnimation()
            }) {
                binding.toSpeak.cancelAnimation()
                binding.toSpeak.setImageResource(R.drawable.speak)
            }
        }

        binding.copyDst.setOnClickListener {
            copyToClipboard(translate.targetText)
        }

        binding.favorite.setImageResource(if (translate.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
        binding.favorite.setOnClickListener {
            // Toggles favorite membership, then reads the state back from the record rather than
            // assuming it is !isFavorite. The change is saved, and the tip view gets the new
            // groups; its callback syncs the icon with any change made inside the tip.
            var isFavorite = translate.isInFavoriteGroup()
            val newFavoriteGroups = translate.updateFavoriteGroups(!isFavorite)
            isFavorite = translate.isInFavoriteGroup()
            binding.favorite.setImageResource(if (isFavorite) R.drawable.favorite_yes else R.drawable.favorite_no)
            AppDatabase.instance.translateDao.upsertAndGetId(translate)
            FavoriteTipView.show(hostActivity, translate, newFavoriteGroups) {
                binding.favorite.setImageResource(if (it.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
            }
        }

        EventLogger.logEvent("dj_r_p")
    }

    /**
     * The text is only used by the retry link. Retrying calls textTranslate directly with the lang
     * bar's current languages and skips the VIP and offline-package checks.
     */
    private fun showStatus(text: String, isError: Boolean) {
        binding.contentLayout.visibility = View.VISIBLE
        binding.statusGroup.visibility = View.VISIBLE
        binding.resultGroup.visibility = View.GONE
        if (isError) {
            // Stops any looping loading animation before showing the static error image.
            binding.status.cancelAnimation()
            binding.status.setImageResource(R.drawable.error)
            binding.statusText.text = SpanUtils.with(binding.statusText)
                .append(getString(R.string.translate_fail_prefix))
                .append(getString(R.string.retry))
                .setClickSpan(getColorCompat(R.color.red), true) {
                    textTranslate(text)
                }
                .create()
        } else {
            binding.status.setAnimation("loading.json")
            // Loops until a later showStatus call with isError set cancels it.
            binding.status.repeatCount = LottieDrawable.INFINITE
            binding.status.playAnimation()
            binding.statusText.text = getString(R.string.translating)
        }
    }

    /**
     * The languages are read from the lang bar when this runs, not when the text was entered.
     */
    private fun textTranslate(text: String) {
        showStatus(text, false)
        translator.translate(
            text,
            binding.langBar.fromLang,
            binding.langBar.toLang,
            object : TextTranslateCallback {
                override fun onFailure() {
                    showStatus(text, true)
                }

                override fun onForbidden() {
                    showStatus(text, true)
                    MessageDialog(hostActivity).setMessage(getString(R.string.input_forbidden))
                        .setPositiveButton(getString(R.string.ok)).show()
                }

                // The languages stored are the ones the callback reports, not the lang bar's
                // values. A new Translate is built for each result, so it starts with no favorite
                // groups.
                override fun onResult(from: String, to: String, result: List<TextTranslateResult>) {
                    val translate = Translate()
                    translate.sourceLang = from
                    translate.targetLang = to
                    translate.sourceText = text
                    // Segments are joined with one space; for example, targets "Hello" and "world"
                    // become "Hello world".
                    translate.targetText = result.joinToString(" ") { it.target }
                    showResult(translate)
                }
            }
        )
    }

    /**
     * Sets the bar's function and type and re-anchors its views. The exchange button is centred in
     * the parent, fromLang spans from the parent start to the exchange button, and toLang spans
     * from the exchange button to the parent end, with dp margins. Each params object is assigned
     * back so the view picks up the change. onViewCreated ignores the returned binding.
     */
    private fun setupLangBar(): LangBarBinding {
        val langBar = binding.langBar
        langBar.function = "text"
        langBar.type = 0
        val langBarBinding = langBar.viewBinding
        langBarBinding.apply {
            (exchange.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = 0
                marginEnd = 0
            }.also { exchange.layoutParams = it }
            (fromLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = R.id.exchange
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = dpToPx(20)
                marginStart = dpToPx(5)
            }.also { fromLang.layoutParams = it }
            (fromArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = dpToPx(6)
            }.also { fromArrow.layoutParams = it }
            (toLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = R.id.exchange
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                leftMargin = dpToPx(20)
                marginEnd = dpToPx(17)
            }.also { toLang.layoutParams = it }
            (toArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = dpToPx(6)
            }.also { toArrow.layoutParams = it }
        }
        return langBarBinding
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Changes the host activity's window, so the keyboard covers the layout instead of
        // resizing it. Nothing in this class sets the mode back.
        hostActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLangBar()
        initView()
        // Sticky, so an Int already posted on this event is delivered too. Any value resets the
        // lang bar type to 0, matching setupLangBar.
        observe<Int>(AppEvents.event, isSticky = true) {
            binding.langBar.type = 0
        }
    }
}
