package com.tools.app.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.tools.app.AppContextHolder

/**
 * Builds styled text piece by piece; each set* call styles the piece appended last.
 */
class SpanUtils(private val textView: TextView? = null) {
    companion object {
        fun with(textView: TextView) = SpanUtils(textView)
    }

    private val builder = SpannableStringBuilder()
    private var start = 0

    private fun add(text: CharSequence, span: Any? = null): SpanUtils {
        start = builder.length
        builder.append(text)
        span?.let { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    private fun style(span: Any): SpanUtils {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun append(text: CharSequence) = add(text)

    /**
     * A blank of the given width in pixels.
     */
    fun appendSpace(px: Int) = add(" ", SpaceSpan(px))

    fun appendImage(@DrawableRes resId: Int) =
        add(" ", ImageSpan(textView?.context ?: AppContextHolder.appContext, resId, ImageSpan.ALIGN_BASELINE))

    fun setForegroundColor(@ColorInt color: Int) = style(ForegroundColorSpan(color))

    fun setClickSpan(@ColorInt color: Int, underline: Boolean, onClick: (View) -> Unit): SpanUtils {
        textView?.movementMethod = LinkMovementMethod.getInstance()
        return style(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        })
    }

    fun create(): CharSequence = builder

    private class SpaceSpan(private val width: Int) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = width

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
        }
    }
}
