/*
 * Translates a list of selected images one at a time through `translator`, keeping one
 * `PicTranslateResult` per image in `results`. Results are also restored from stored JSON and
 * saved back as JSON, and any embedded Base64 image is written to a file first. They are shown in
 * one of two layouts and exported as PDF, Word or plain text. A run starts with
 * `updateSelectedPaths`: each translation callback appends a result, advances `progress` and calls
 * `translateImage` for the next path. When no path is left, `prepareView` and the listener's
 * `onLoaded` end the run. The `title` getter rebuilds `charOffsets`, so it must be read before
 * `updateResultView` uses those offsets.
 */
package com.tools.app.translate

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.lowagie.text.pdf.PdfWriter
import com.tools.app.R
import com.tools.app.common.DocumentWriter
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedListType
import com.tools.app.common.dpToPx
import com.tools.app.request.PicTranslateResult
import com.tools.app.request.SuccessCallback
import com.tools.app.request.translator
import com.tools.app.ui.adapter.ImagePagerAdapter
import com.tools.app.ui.adapter.ResultPagerAdapter
import com.tools.app.utils.Logger
import databinding.LayoutPicTranslateImageResultBinding
import databinding.LayoutPicTranslateTextResultBinding
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

class OcrPicTranslateModule(sourceTag: String, context: Context) :
    OcrModule(sourceTag, context) {
    /**
     * Index of the page shown in whichever pager is bound; each bind resets it to 0 and the
     * page-change callbacks keep it in sync.
     */
    var currentPage = 0
    /**
     * Index into `filePaths` of the next image to translate; during a run it equals the number of
     * results appended so far.
     */
    var progress = 0
    /**
     * Copied from `filePaths.size` when a layout is bound; above 1 it turns on page indicators and
     * controls.
     */
    private var pageCount = 0

    /**
     * Kept in `filePaths` order, because each callback appends before moving on; a failed image
     * still gets a placeholder entry.
     */
    val results = ArrayList<PicTranslateResult>()
    /**
     * Start offset of each result's section in the joined `title` text; `updateResultView` uses it
     * to scroll the text to the current page.
     */
    private val charOffsets = ArrayList<Int>()

    /**
     * Default language pair; `prepareView` replaces both with the first stored result's `to` and
     * `from`.
     */
    var targetLang = "zh"
    var sourceLang = "auto"
    private val multiImageAdapter = ResultPagerAdapter()
    private val singleImageAdapter = ImagePagerAdapter()

    // Utility Methods

    private fun animateTopMargin(
        view: View,
        expand: Boolean
    ) {
        // The same params object is changed on every frame and assigned back to the view, which
        // makes the new margin take effect.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // Expanding moves the top margin from 5dp to 292dp; collapsing runs the reverse, each over
        // 300 ms.
        if (expand) {
            ValueAnimator.ofInt(
                dpToPx(5), dpToPx(292)
            ).apply {
                duration = 300
                addUpdateListener { animation ->
                    layoutParams.topMargin = animation.animatedValue as Int
                    view.layoutParams = layoutParams
                }
                start()
            }
        } else {
            ValueAnimator.ofInt(
                dpToPx(292), dpToPx(5)
            ).apply {
                duration = 300
                addUpdateListener { animation ->
                    layoutParams.topMargin = animation.animatedValue as Int
                    view.layoutParams = layoutParams
                }
                start()
            }
        }
    }

    private fun showPageNumber(pageIndicator: TextView) {
        multiImageAdapter.setSelectedPosition(currentPage)
        pageIndicator.text = "${currentPage + 1}/${filePaths?.size}"
    }

    private fun updateResultView(
        pageIndicator: TextView,
        resultView: TextView,
    ) {
        if (pageCount > 1) {
            pageIndicator.visibility = View.VISIBLE
            pageIndicator.text = "${currentPage + 1}/${pageCount}"
            // Needs `charOffsets` to have been rebuilt by `title` since `results` last changed;
            // otherwise the index may be out of range.
            val leadingCount = charOffsets[currentPage]
            Logger.log("update:$currentPage to count ${charOffsets[currentPage]}")
            // The layout is null until the text has been laid out; in that case no scroll happens.
            if (resultView.layout != null) {
                var currentLine =
                    resultView.layout.getLineForOffset(leadingCount).toFloat()
                if (currentLine > 2f) {
                    currentLine -= 1.5f
                }
                val pos = currentLine * resultView.lineHeight
                resultView.scrollTo(0, pos.toInt())
            }
        } else {
            pageIndicator.visibility = View.GONE
        }
    }

    private fun onNextPageClick(
        module: OcrPicTranslateModule,
        binding: LayoutPicTranslateImageResultBinding,
        view: View,
    ) {
        // The prefix increment updates `currentPage` before the pager moves; the pager's
        // `onPageSelected` then sets the same value again.
        if (module.currentPage < module.filePaths.size - 1) {
            binding.viewPager.currentItem = ++module.currentPage
            module.showPageNumber(binding.multiImageStage)
        }
    }

    private fun onPrevPageClick(
        module: OcrPicTranslateModule,
        binding: LayoutPicTranslateImageResultBinding,
        view: View,
    ) {
        if (module.currentPage > 0) {
            binding.viewPager.currentItem = --module.currentPage
            module.showPageNumber(binding.multiImageStage)
        }
    }

    private fun onClearClick(
        module: OcrPicTranslateModule,
        view: View,
    ) {
        module.multiImageAdapter.toggleSelectedImage()
    }

    private fun onToggleLayoutClick(
        binding: LayoutPicTranslateTextResultBinding,
        module: OcrPicTranslateModule,
        view: View,
    ) {
        val layoutParams = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // A margin under 50dp means the layout sits at its 5dp end, so this click grows it to
        // 292dp; otherwise it shrinks back to 5dp.
        val isExpanded = layoutParams.topMargin < dpToPx(50)
        if (isExpanded) {
            binding.toggleButton.setText(R.string.toggle_image_hide)
            binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_fullscreen, 0
            )
        } else {
            binding.toggleButton.setText(R.string.toggle_image_show)
            binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_halfscreen, 0
            )
        }
        module.animateTopMargin(binding.recognitionLayout, isExpanded)
    }

    // -- Class Overrides

    override val source: String
        get() =
            context.getString(R.string.pic_translate_text_copy)

    /**
     * Joins every non-empty `sumDst`, each followed by a blank line. A result with an empty
     * `sumDst` still gets an offset but adds no text. For example, "ab", "" and "c" give offsets
     * 0, 4, 4 and the text "ab\n\nc\n\n".
     */
    override val title: String
        get() {
            charOffsets.clear();
            val sb = java.lang.StringBuilder()
            results.map {
                charOffsets.add(sb.toString().length)
                if (!TextUtils.isEmpty(it.sumDst)) {
                    sb.append(it.sumDst).append("\n\n")
                }
            }
            return sb.toString()
        }

    override fun prepareView() {
        // Stored JSON is parsed only when `results` is empty, so results from a live run are never
        // replaced. A null parse becomes an empty list and leaves the defaults "zh" and "auto".
        if (hasTranslation() && results.isEmpty()) {
            val gson = Gson()
            val listType = ParameterizedListType(PicTranslateResult::class.java)
            val resultList: List<PicTranslateResult>? =
                gson.fromJson(translation?.content, listType)
            results.addAll(resultList ?: ArrayList())
            targetLang = if (results.isNotEmpty()) results[0].to else "zh"
            sourceLang = if (results.isNotEmpty()) results[0].from else "auto"
        }

        results.forEach {
            // A Base64 image is written to a file and then cleared, so later JSON holds only the
            // path and this loop skips the item next time.
            if (it.pasteImgPath.isEmpty() && it.pasteImg.isNotEmpty()) {
                val bitmap = FileUtils.decodeBase64Bitmap(it.pasteImg)
                it.pasteImgPath =
                    FileUtils.saveBitmap(context, bitmap, FileUtils.generateImageTransPath(context))
                it.pasteImg = ""
                bitmap?.recycle()
            }
        }
    }

    override fun updateSelectedPaths(paths: ArrayList<String>) {
        // Starts a fresh run: `progress` 0 and empty `results` make `currentSourcePath` the first
        // path again.
        filePaths = paths
        progress = 0
        results.clear()
        translateImage(currentSourcePath)
    }

    override val recordKey: String get() {
        // Any result without a file path has its Base64 image saved first, so the JSON returned
        // below holds paths only. It is the same list shape `prepareView` parses back with Gson.
        results.forEach {
            if (TextUtils.isEmpty(it.pasteImgPath)) {
                val bitmap = FileUtils.decodeBase64Bitmap(it.pasteImg)
                it.pasteImgPath =
                    FileUtils.saveBitmap(context, bitmap, FileUtils.generateImageTransPath(context))
                it.pasteImg = ""
            }
        }
        val gson = Gson()
        return gson.toJson(results)
    }

    override val selectedPaths: List<String>
        get() = listOf(recordKey)

    override fun exportToFile(list: List<String>) {
        // Ignores the given list and exports the joined translated text from `title`.
        super.exportToFile(listOf(title))
    }

    override fun resetView() {

    }


    fun generatePdf(callback: ResultCallback?) {
        // The cast requires the context to be a `LifecycleOwner`, such as an activity; the
        // coroutine is tied to that lifecycle.
        val lifecycleOwner = context as LifecycleOwner;
        lifecycleOwner.lifecycleScope.launch {
            val baseFont = DocumentWriter().createChineseFont()
            val document = DocumentWriter().createPdfDocument()
            // The PDF is built in memory and only written to a file after the document is closed.
            val outputStream = ByteArrayOutputStream()
            val writer = PdfWriter.getInstance(document, outputStream)
            writer.open()
            document.open()

            // Images are scaled to at most 60% of the page width.
            val maxWidth = document.pageSize.width * 0.6f
            // One page per result: the original image, the translated image, then the source and
            // translated text, each after a label. Results and `filePaths` are paired by index.
            for (index in results.indices) {
                DocumentWriter().addPdfText(document, "\n原图：", baseFont)
                DocumentWriter().addScaledImage(document, filePaths[index], maxWidth)
                DocumentWriter().addPdfText(document, "\n译图：", baseFont)
                DocumentWriter().addScaledImage(document, results[index].pasteImgPath, maxWidth)
                DocumentWriter().addPdfText(document, "\n", baseFont)
                DocumentWriter().addPdfText(document, "\n\n原文：\n", baseFont)
                DocumentWriter().addPdfText(document, results[index].sumSrc, baseFont)
                DocumentWriter().addPdfText(document, "\n", baseFont)
                DocumentWriter().addPdfText(document, "\n\n译文：\n", baseFont)
                DocumentWriter().addPdfText(document, results[index].sumDst, baseFont)
                DocumentWriter().addPdfText(document, "\n\n", baseFont)
                document.newPage()
            }

            // Closing the document before the writer and before reading the bytes lets the stream
            // hold the complete PDF.
            document.close()
            writer.close()

            val path =
                FileUtils.generatePdfPath(context, "")
            FileUtils.writeBytesToFile(outputStream.toByteArray(), path)
            callback?.onComplete(path)
        }
    }


    /**
     * Writes the same sequence as `generatePdf` into a Word document but without page breaks, then
     * reports the saved path.
     */
    fun generateWord(callback: ResultCallback?) {
        val lifecycleOwner = context as LifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            val document = DocumentWriter().createWordDocument()
            for (index in results.indices) {
                DocumentWriter().addWordText(document, "\n原图：")
                DocumentWriter().addWordPicture(document, filePaths[index])
                DocumentWriter().addWordText(document, "\n译图：")
                DocumentWriter().addWordPicture(document, results[index].pasteImgPath)
                DocumentWriter().addWordText(document, "\n")
                DocumentWriter().addWordText(document, "\n\n原文：\n")
                DocumentWriter().addWordText(document, results[index].sumSrc)
                DocumentWriter().addWordText(document, "\n")
                DocumentWriter().addWordText(document, "\n\n译文：\n")
                DocumentWriter().addWordText(document, results[index].sumDst)
                DocumentWriter().addWordText(document, "\n\n")
            }

            val path = DocumentWriter().saveWord(context, document)
            callback?.onComplete(path)
        }
    }

    val currentSourcePath: String?
        get() {
            // Null once every path has been handed out, or when `filePaths` is null; a null path
            // ends the translation chain.
            return if (filePaths != null && progress < filePaths.size) filePaths[progress] else null
        }

    // Translates the selected images one after another; each callback advances to the next path
    fun translateImage(sourcePath: String?) {
        if (listener != null) {
            // Reported before every step, including the last. For example, 2 of 4 done gives 0.5,
            // and the final call gives 1.0.
            listener!!.onProgress(progress, filePaths.size, progress * 1f / filePaths.size)
        }

        // No path left means the run is done: saved images are converted and the listener is told
        // the data is loaded.
        if (sourcePath == null) {
            prepareView()
            if (listener != null) {
                listener!!.onLoaded(true)
            }
            return
        }
        translator.translateImage(
            sourcePath, sourceLang, targetLang, object : SuccessCallback {
                override fun onFailure() {
                    // The failure hook: records a request holding the source path and languages,
                    // then advances progress and starts the next path.
                    val request = PicTranslateResult()
                    request.from = sourceLang
                    request.to = targetLang
                    // `progress` still points at the failed image here, because it is incremented
                    // afterwards.
                    if (filePaths != null && progress < filePaths.size) {
                        request.pasteImgPath = filePaths[progress];
                    }
                    // The placeholder keeps `results` aligned with `filePaths`, which the exports
                    // and the image pager rely on.
                    results.add(request)
                    progress++
                    translateImage(currentSourcePath)
                }

                override fun onSuccess(result: PicTranslateResult) {
                    // The order of these two steps does not matter, because `currentSourcePath` is
                    // read only after both.
                    progress++
                    results.add(result)
                    translateImage(currentSourcePath)
                }
            })
    }

    /**
     * Shows originals and translated images together in one pager, paired by index; page controls
     * are wired only when there is more than one image.
     */
    fun bindMultiImageView(binding: LayoutPicTranslateImageResultBinding) {
        currentPage = 0
        pageCount = filePaths.size

        if (pageCount > 1) {
            binding.multiImageGroup.visibility = View.VISIBLE
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    showPageNumber(binding.multiImageStage)
                }
            })

            binding.nextButton.setOnClickListener {
                onNextPageClick(this@OcrPicTranslateModule, binding, it)
            }
            binding.prevButton.setOnClickListener {
                onPrevPageClick(this@OcrPicTranslateModule, binding, it)
            }
        } else {
            binding.multiImageGroup.visibility = View.GONE
        }

        // Translated image paths in `results` order, so they line up with `filePaths` in the
        // adapter.
        val list = ArrayList<String>()
        results.forEach {
            list.add(it.pasteImgPath)
        }
        multiImageAdapter.updateData(filePaths, list)
        binding.viewPager.adapter = multiImageAdapter
        binding.clearButton.setOnClickListener {
            onClearClick(
                this@OcrPicTranslateModule,
                it
            )
        }
    }


    fun bindSingleImageView(binding: LayoutPicTranslateTextResultBinding) {
        // Reading `title` here also fills `charOffsets` before `updateResultView` needs them.
        binding.textResult.text = title;
        currentPage = 0
        pageCount = filePaths.size
        updateResultView(binding.imageIndicator, binding.textResult)

        singleImageAdapter.setItems(filePaths)

        binding.viewPager.adapter = singleImageAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                updateResultView(
                    binding.imageIndicator,
                    binding.textResult
                )
            }
        })

        binding.toggleButton.setOnClickListener {
            onToggleLayoutClick(binding, this@OcrPicTranslateModule, it)
        }

        val layoutParams = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // If the layout starts at its lower position, this simulated click animates it up to 5dp
        // and sets the matching button label and icon.
        if (layoutParams.topMargin > dpToPx(50)) {
            binding.toggleButton.performClick()
        }
    }


    /**
     * Receives the path of a generated PDF or Word file.
     */
    interface ResultCallback {
        fun onComplete(path: String)
    }
}
