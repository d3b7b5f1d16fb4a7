// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served): the
// calls the app makes (fromFile/fromUri ... onLoad, load), drawn page by page with the platform's
// PdfRenderer in a RecyclerView (one page a screen when swiping horizontally).
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import java.io.File

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var renderer: PdfRenderer? = null

    fun fromFile(file: File) = Configurator { ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY) }

    fun fromUri(uri: Uri) = Configurator { context.contentResolver.openFileDescriptor(uri, "r")!! }

    inner class Configurator(private val open: () -> ParcelFileDescriptor) {
        private var horizontal = false
        private var page = 0
        private var listener: OnLoadCompleteListener? = null

        /** Swiping is always on. */
        fun enableSwipe(enable: Boolean) = this
        fun swipeHorizontal(horizontal: Boolean) = apply { this.horizontal = horizontal }
        fun defaultPage(page: Int) = apply { this.page = page }
        fun onLoad(listener: OnLoadCompleteListener?) = apply { this.listener = listener }

        fun load() {
            recycle()
            val pdf = try {
                PdfRenderer(open())
            } catch (e: Throwable) {
                Log.e("PDFView", "load pdf error", e)
                return
            }
            renderer = pdf
            layoutManager = LinearLayoutManager(context, if (horizontal) HORIZONTAL else VERTICAL, false)
            if (horizontal && onFlingListener == null) PagerSnapHelper().attachToRecyclerView(this@PDFView)
            adapter = PageAdapter(pdf)
            scrollToPosition(page)
            // loadComplete is called inside load() on the calling thread, before any page is
            // drawn; the library decodes in the background and calls it later.
            listener?.loadComplete(pdf.pageCount)
        }
    }

    val pageCount: Int get() = renderer?.pageCount ?: 0

    fun recycle() {
        adapter = null
        renderer?.close()
        renderer = null
    }

    override fun onDetachedFromWindow() {
        recycle()
        super.onDetachedFromWindow()
    }

    private class PageAdapter(private val pdf: PdfRenderer) : Adapter<ViewHolder>() {
        override fun getItemCount() = pdf.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(ImageView(parent.context).apply {
                layoutParams = LayoutParams(parent.width.takeIf { it > 0 } ?: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            pdf.openPage(position).use { page ->
                val width = holder.itemView.resources.displayMetrics.widthPixels.coerceAtLeast(1)
                // Each page is rendered once at screen width, with none of the library's zoom: a
                // 612×792 page on a 1080-px-wide screen becomes a 1080×1397 bitmap.
                val bitmap = Bitmap.createBitmap(width, (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }
    }
}
