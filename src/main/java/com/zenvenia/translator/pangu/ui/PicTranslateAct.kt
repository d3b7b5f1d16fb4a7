/*
 * Shows one or more images in a pager, sends each one to the image translator, and lets the user
 * flip between the original and translated images, save them as a record, export them or copy
 * their text. The activity is opened either by start, which passes image paths and translates
 * them, or by startRecord, which reloads paths and results from the database without translating.
 * Translation runs only if the camera-free checks or canUseTranslation allow it. Otherwise VipAct
 * opens first, after a scanning animation on the first attempt. The adapter reads translated,
 * showingOriginal, uriList and results to choose what to draw, so these must be updated before
 * each notifyDataSetChanged.
 */
package com.zenvenia.translator.pangu.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.zenvenia.translator.pangu.App
import com.zenvenia.translator.pangu.ui.view.LangBar
import com.zenvenia.translator.pangu.ui.vip.VipAct
import com.tools.app.R
import com.tools.app.AppContextHolder
import com.tools.app.FlowEvents
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraFreeManager
import com.tools.app.common.EventLogger
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedListType
import com.tools.app.common.canUseTranslation
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.getScreenHeight
import com.tools.app.common.GSON
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.FlowBus
import com.tools.app.request.PicTranslateResult
import com.tools.app.request.SuccessCallback
import com.tools.app.request.translator
import com.tools.app.ui.dialog.ScanningDialog
import com.tools.app.ui.dialog.ShareDialog
import com.tools.app.ui.dialog.TextDialog

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONArray

import databinding.ActivityPicTranslateBinding
import com.google.android.material.shape.ShapeAppearanceModel
import dialog.MessageDialog

class PicTranslateAct : BaseActivity() {

    companion object {

        /**
         * The language extras are added only when non-null. setupViews applies them only when a
         * "fromLang" extra exists, so a toLang given alone is ignored.
         */
        fun start(context: Activity, uri: ArrayList<String>, fromLang: String?, toLang: String?, from: String, options: ActivityOptions?) {
            val intent = Intent(context, PicTranslateAct::class.java)
            intent.putExtra("uri", uri)
            if (fromLang != null) {
                intent.putExtra("fromLang", fromLang)
            }
            if (toLang != null) {
                intent.putExtra("toLang", toLang)
            }
            intent.putExtra("fromPage", from)
            context.startActivity(intent, options?.toBundle())
        }

        /**
         * A null id becomes -1L, the same value that onCreate reads as "no record".
         */
        fun startRecord(context: Context, id: Long?) {
            val intent = Intent(context, PicTranslateAct::class.java)
            intent.putExtra("id", id ?: -1L)
            intent.putExtra("fromPage", "record")
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityPicTranslateBinding.inflate(layoutInflater) }
    /**
     * This is copied into a mutable ArrayList because startTranslating removes failed paths from
     * it and loadRecord appends the record's paths. A missing extra gives an empty list.
     */
    private val uriList by lazy { intent.getStringArrayListExtra("uri").orEmpty().toCollection(ArrayList(0)) }
    private val fromPage by lazy { intent.getStringExtra("fromPage").orEmpty() }
    /**
     * Holds one result per successfully translated path, in uriList order. It is filled by
     * startTranslating or loadRecord and read by the adapter, save, export and copy.
     */
    private val results = arrayListOf<PicTranslateResult>()
    /**
     * Only matters once translated is true. When both are true, the pager shows the original
     * images instead of the results.
     */
    private var showingOriginal = false
    /**
     * Set to true only after a successful run or a loaded record. The adapter and page clicks
     * depend on it.
     */
    private var translated = false
    /**
     * Becomes true after the first successful translation and is never reset. From then on, back
     * asks for confirmation.
     */
    private var confirmExit = false
    private val recordId by lazy { intent.getLongExtra("id", -1L) }
    /**
     * These views are looked up as nullable, so every use goes through ?. and nothing happens if
     * the layout lacks them.
     */
    private val toggleGroup by lazy { findViewById<Group?>(R.id.toggle_group) }
    private val toggleResultView by lazy { findViewById<View?>(R.id.toggle_result) }
    private val toggleOriginalView by lazy { findViewById<View?>(R.id.toggle_original) }
    /**
     * The dismiss listener clears this field, so showScanning builds a new dialog after each
     * dismissal.
     */
    private var scanningDialog: ScanningDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so the fades apply to this activity's own
        // window transitions.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        setContentView(binding.root)
        setupViews()
        // An opened record skips translation. The 2000 ms delay has an effect only when
        // translation is gated behind VipAct.
        if (recordId != -1L) {
            loadRecord(recordId)
        } else {
            beginTranslation(delay = 2000)
        }
        EventLogger.logEvent("cam_result_show")
    }

    override fun shouldUseLightStatusBar(): Boolean {
        return true
    }

    override fun useTransparentStatusBar(): Boolean {
        return true
    }

    private fun setupViews() {
        binding.apply {
            // applyWindowInsets removes this listener after its first call, so the top margin is
            // set once.
            root.setOnApplyWindowInsetsListener { _, insets ->
                applyWindowInsets(binding, root, insets)
            }
            back.setOnClickListener {
                onBackPressed()
            }
            records.setOnClickListener {
                PicTranslationRecordAct.start(this@PicTranslateAct)
            }
            langBar.function = fromPage
            langBar.applyDarkTheme()
            langBar.type = 1
            if (intent.hasExtra("fromLang")) {
                langBar.fromLang = intent.getStringExtra("fromLang") ?: "auto"
                // If the toLang extra is absent, getStringExtra returns null and "zh" is used
                // instead.
                langBar.toLang = intent.getStringExtra("toLang") ?: "zh"
            }
            langBar.languageChangeCallback = object : LangBar.LanguageChangeCallback {
                override fun onLanguageChanged(fromLang: String, toLang: String) {
                    // Any language change reruns translation with no delay, so a gated user goes
                    // straight to VipAct.
                    beginTranslation(0)
                }
            }
            viewPager.adapter = adapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Shows a 1-based position. For example, page index 2 of 5 shows "3/5".
                    count.text = "${position + 1}/${adapter.itemCount}"
                    indicator.current = position
                }
            })
            toggleText.setText(if (showingOriginal) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original)
            translate.setOnClickListener {
                beginTranslation(0)
            }
            // Reusing recordId makes upsert overwrite the opened record instead of adding a new
            // one. The handler then posts RECORD_UPDATED, opens the record list and finishes this
            // activity.
            save.setOnClickListener {
                EventLogger.logEvent("cam_result_save")
                if (results.isNotEmpty()) {
                    val record = PicTranslation()
                    if (recordId != -1L) {
                        record.id = recordId
                    }
                    // By this point failed paths have been removed from uriList, so the stored
                    // paths line up by index with the stored results. The size is the sum of the
                    // files' sizes.
                    val jsonArray = JSONArray()
                    var size = 0L
                    uriList.forEach {
                        jsonArray.put(it)
                        size += FileUtils.getFileSize(File(it))
                    }
                    record.imgPath = jsonArray.toString()
                    record.type = "TRANSLATE"
                    record.content = GSON.toJson(results)
                    record.size = size
                    AppDatabase.instance.picTranslationDao.upsert(record)
                    FlowBus.post(FlowEvents.RECORD_UPDATED)
                    PicTranslationRecordAct.start(this@PicTranslateAct)
                    finish()
                }
            }
            export.setOnClickListener {
                EventLogger.logEvent("cam_result_export")
                if (results.isNotEmpty()) {
                    val dialog = ShareDialog(this@PicTranslateAct, results, binding.viewPager.currentItem)
                    dialog.show()
                }
            }
            copyText.setOnClickListener {
                EventLogger.logEvent("cam_result_text")
                // Each result adds its source text and then its translated text, each followed by
                // a blank line. With no results, the dialog shows an empty string.
                val stringBuilder = java.lang.StringBuilder()
                results.forEach {
                    stringBuilder.append(it.sumSrc)
                    stringBuilder.append("\n\n")
                    stringBuilder.append(it.sumDst)
                    stringBuilder.append("\n\n")
                }
                TextDialog(this@PicTranslateAct, stringBuilder.toString()).show()
            }
            // Both toggle views flip the same state, so clicking either one switches the mode.
            toggleResultView?.setOnClickListener {
                toggleResult()
            }
            toggleOriginalView?.setOnClickListener {
                toggleResult()
            }
            updateIndicator()
        }
    }

    /**
     * Moves the language bar below the status bar by the status-bar top inset plus 5 dp. For
     * example, a 72 px inset at 3x density gives 72 + 15 = 87 px. The insets are returned
     * unchanged.
     */
    private fun applyWindowInsets(binding: ActivityPicTranslateBinding, view: View, insets: WindowInsets): WindowInsets {
        val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val inset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        val params = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = inset.top + dpToPx(5)
        binding.langBar.layoutParams = params
        view.setOnApplyWindowInsetsListener(null)
        return insets
    }

    /**
     * True only when the page came from "CAMERA" and CameraFreeManager reports the camera as free.
     */
    private fun isCameraSource(): Boolean {
        return "CAMERA" == fromPage && CameraFreeManager.INSTANCE.isCameraFree()
    }


    /**
     * If any of the three checks passes, translation starts at once. Otherwise a positive delay
     * shows the scanning animation and opens VipAct after delay ms, while zero opens VipAct
     * immediately. The VipAct callback then starts the translation.
     */
    private fun beginTranslation(delay: Long) {
        if (isCameraSource() || CameraFreeManager.INSTANCE.isEnabled() || canUseTranslation()) {
            startTranslating()
            return
        }
        if (delay > 0) {
            showScanning()
            AppContextHolder.mainHandler.postDelayed({
                startDelayedTranslation()
            }, delay)
        } else {
            VipAct.start(this, fromPage) {
                startTranslating()
            }
        }
    }

    private fun startDelayedTranslation() {
        stopScanning()
        // The translate button comes back so the user can try again after leaving VipAct.
        binding.translate.visibility = View.VISIBLE
        VipAct.start(this, fromPage) {
            startTranslating()
        }
    }

    private fun showScanning() {
        binding.translate.visibility = View.GONE
        binding.scanText.visibility = View.VISIBLE
        binding.scanning.visibility = View.VISIBLE
        // The line slides from 100 dp above its place down to the screen height minus 145 dp, then
        // back to 0. With three values, it reaches the bottom at half of each 4 s loop.
        val start = -dpToPxFloat(100.0f)
        val end = (getScreenHeight(App.instance) - dpToPx(145)).toFloat()
        val slideAnimator = ObjectAnimator.ofFloat(binding.scanning, View.TRANSLATION_Y, start, end, 0f)
        slideAnimator.duration = 4000
        slideAnimator.repeatCount = ObjectAnimator.INFINITE
        slideAnimator.repeatMode = ObjectAnimator.RESTART
        // There are twelve evenly spaced values, giving eleven steps. SCALE_Y stays at 1 up to
        // fraction 4/11 and turns to -1 by 5/11, so the line flips before it reaches the bottom.
        // It snaps back to 1 when the loop restarts.
        val flipAnimator = ObjectAnimator.ofFloat(
            binding.scanning,
            View.SCALE_Y,
            1f,
            1f,
            1f,
            1f,
            1f,
            -1f,
            -1f,
            -1f,
            -1f,
            -1f
        )
        flipAnimator.duration = 4000
        flipAnimator.repeatCount = ObjectAnimator.INFINITE
        flipAnimator.repeatMode = ObjectAnimator.RESTART
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(slideAnimator, flipAnimator)
        animatorSet.start()
        // The tag keeps the running set so that stopScanning can cancel it.
        binding.scanning.tag = animatorSet
        if (scanningDialog == null) {
            scanningDialog = ScanningDialog(this).apply {
                setOnDismissListener {
                    scanningDialog = null
                }
            }
        }
        // The isShowing check keeps an already visible dialog from being shown a second time.
        if (scanningDialog?.isShowing != true) {
            scanningDialog?.show()
        }
    }

    /**
     * Resets the shown state and disables the language bar so the languages stay fixed while the
     * run lasts. Results are cleared before the coroutine starts adding to them.
     */
    private fun startTranslating() {
        translated = false
        binding.resultGroup.visibility = View.GONE
        toggleGroup?.visibility = View.GONE
        binding.langBar.isEnabled = false
        showScanning()
        results.clear()
        lifecycleScope.launch {
            val failed = arrayListOf<String>()
            uriList.forEach {
                // Each withContext suspends until translatePath resumes, so the images are
                // translated one after another and results keep uriList order.
                withContext(Dispatchers.IO) {
                    val request = translatePath(it)
                    if (request != null) {
                        results.add(request)
                    } else {
                        failed.add(it)
                    }
                }
            }
            stopScanning()
            binding.langBar.isEnabled = true
            // The run counts as a success if at least one image was translated. For example, if
            // the second of three paths fails, results holds 2 items and uriList shrinks to 2, so
            // the two modes stay aligned by index.
            if (results.isNotEmpty()) {
                confirmExit = true
                binding.resultGroup.visibility = View.VISIBLE
                toggleGroup?.visibility = View.VISIBLE
                translated = true
                showingOriginal = false
                uriList.removeAll(failed)
                adapter.notifyDataSetChanged()
                updateIndicator()
                binding.modeText.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
                toggleOriginalView?.isSelected = showingOriginal
                toggleResultView?.isSelected = !showingOriginal
            } else {
                binding.translate.visibility = View.VISIBLE
                binding.resultGroup.visibility = View.GONE
                toggleGroup?.visibility = View.GONE
                // When every image fails, the dialog's only button finishes the activity.
                MessageDialog(this@PicTranslateAct)
                    .setTitle(getString(R.string.translate_fail_title))
                    .setMessage(getString(R.string.pic_fail))
                    .setNegativeButton(getString(R.string.retry_pic))
                    {
                        finish()
                    }
                    .show()
            }
        }
    }

    private fun stopScanning() {
        (binding.scanning.tag as? AnimatorSet)?.cancel()
        binding.scanning.visibility = View.GONE
        binding.scanText.visibility = View.GONE
        scanningDialog?.dismiss()
    }

    /**
     * Turns the callback API into a suspend call: success resumes with the result and failure
     * resumes with null. The isActive checks stop a resume after cancellation, which would throw.
     * The languages are read from the LangBar when the call is made.
     */
    private suspend fun translatePath(path: String): PicTranslateResult? {
        return suspendCancellableCoroutine { continuation ->
            translator.translateImage(path, binding.langBar.fromLang, binding.langBar.toLang, object : SuccessCallback {
                override fun onFailure() {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                override fun onSuccess(result: PicTranslateResult) {
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            })
        }
    }

    /**
     * notifyDataSetChanged is needed because getItemCount switches between results.size and
     * uriList.size when the mode changes.
     */
    private fun toggleResult() {
        showingOriginal = !showingOriginal
        binding.toggleText.setText(if (showingOriginal) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original)
        binding.modeText.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
        toggleResultView?.isSelected = !showingOriginal
        toggleOriginalView?.isSelected = showingOriginal
        adapter.notifyDataSetChanged()
    }

    /**
     * Always jumps back to the first page. The counter and indicator appear only with more than
     * one page, so 3 pages show "1/3" and a single page hides both.
     */
    private fun updateIndicator() {
        if (adapter.itemCount > 0) {
            binding.viewPager.currentItem = 0
        }
        binding.indicator.setTotal(adapter.itemCount)
        if (adapter.itemCount > 1) {
            binding.count.visibility = View.VISIBLE
            binding.count.text = "1/${adapter.itemCount}"
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.count.visibility = View.GONE
            binding.indicator.visibility = View.GONE
        }
    }

    private fun loadRecord(id: Long) {
        // runCatching swallows any exception from the DAO or from Gson, and the activity then
        // stays open with whatever state was set.
        runCatching {
            val dao = AppDatabase.instance.picTranslationDao
            val record = dao.getById(id)
            if (record == null) {
                finish()
                return@runCatching
            }
            uriList.addAll(record.pathList())
            // If Gson returns null, the empty-list fallback leads into the delete branch below.
            results.addAll(GSON.fromJson<List<PicTranslateResult>>(record.content, ParameterizedListType(PicTranslateResult::class.java)) ?: emptyList<PicTranslateResult>())
            // A record with no paths or no results is deleted and the activity closes with a
            // toast. confirmExit stays false for loaded records, so back leaves without a prompt.
            if (uriList.isEmpty() || results.isEmpty()) {
                dao.deleteByIds(listOf(id))
                showToastRes(R.string.failed_to_view_pic_record)
                finish()
                return@runCatching
            }
            binding.translate.visibility = View.GONE
            binding.resultGroup.visibility = View.VISIBLE
            toggleGroup?.visibility = View.VISIBLE
            translated = true
            showingOriginal = false
            adapter.notifyDataSetChanged()
            updateIndicator()
            // The language bar is restored from the first result's languages.
            results.firstOrNull()?.let {
                binding.langBar.fromLang = it.from
                binding.langBar.toLang = it.to
            }
            binding.modeText.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
            toggleOriginalView?.isSelected = showingOriginal
            toggleResultView?.isSelected = !showingOriginal
        }
    }

    override fun onBackPressed() {
        if (!confirmExit) {
            super.onBackPressed()
            return
        }
        // The message depends on translated, which is false while a rerun is in progress. OK
        // cancels the translator's pending requests before finishing.
        MessageDialog(this).setMessage(getString(if (translated) R.string.pic_back_prompt_save else R.string.pic_back_prompt))
            .setPositiveButton(getString(R.string.ok)) {
                translator.cancelAll()
                finish()
            }
            .show()
    }

    override fun onDestroy() {
        // Outstanding translator requests are cancelled whenever the activity is destroyed.
        translator.cancelAll()
        super.onDestroy()
    }

    /**
     * This is initialized during construction, so it already exists when setupViews assigns it in
     * onCreate.
     */
    private val adapter = PageAdapter()

    /**
     * Each page is a full-size image with 20 dp rounded top corners. Whether it shows originals or
     * results follows translated and showingOriginal.
     */
    inner class PageAdapter : RecyclerView.Adapter<PageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val imageView = ShapeableImageView(this@PicTranslateAct)
            imageView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCorner(0, dpToPxFloat(20f))
                .setTopRightCorner(0, dpToPxFloat(20f)).build()
            // A page click toggles the mode, but only after translation; see onItemClick.
            imageView.setOnClickListener(::onItemClick)
            return PageViewHolder(imageView)
        }

        override fun getItemCount(): Int {
            // Until translation finishes, or while originals are shown, the pages are the uriList
            // images.
            return if (translated && !showingOriginal) results.size else uriList.size
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            if (!translated || showingOriginal) {
                val path = uriList[position]
                // Glide.with throws for a destroyed activity, so no load starts once the activity
                // is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    Glide.with(this@PicTranslateAct).load(File(path)).into(holder.imageView)
                }
            } else {
                val translation = results[position]
                if (!isFinishing && !isDestroyed) {
                    // Translated pages load the image file at the result's pasteImgPath.
                    Glide.with(this@PicTranslateAct).load(File(translation.pasteImgPath)).into(holder.imageView)
                }
            }
        }

        private fun onItemClick(v: View) {
            if (!translated) {
                return
            }
            toggleResult()
        }
    }

    /**
     * The ShapeableImageView is both the item's root view and the target for Glide loads.
     */
    class PageViewHolder(val imageView: ShapeableImageView) : RecyclerView.ViewHolder(imageView)
}
