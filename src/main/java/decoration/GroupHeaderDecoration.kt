/*
 * Draws group headers in a RecyclerView from two callbacks: isGroupStart marks the first row of a
 * group, and getGroupTitle gives the title for any position. getItemOffsets reserves headerHeight
 * pixels above each group's first row. onDraw paints the header into that gap beneath the rows.
 * onDrawOver paints a pinned copy over the list, titled from the first visible row.
 */
package decoration

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a title above the first row of each group, and keeps the current group's title pinned at
 * the top of the list.
 */
class GroupHeaderDecoration(private val callback: Callback) : RecyclerView.ItemDecoration() {
    interface Callback {
        fun isGroupStart(position: Int): Boolean
        fun getGroupTitle(position: Int): String
    }

    private val density = Resources.getSystem().displayMetrics.density
    /**
     * Sizes use the system display density: at density 2 a header is 60 px tall, the text is 26 px
     * and it starts 40 px from the left.
     */
    private val headerHeight = (30 * density).toInt()
    private val background = Paint().apply { color = Color.parseColor("#F2F3F5") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        textSize = 13 * density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.isGroupStart(position)) outRect.top = headerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && callback.isGroupStart(position)) {
                drawHeader(c, parent, child.top - headerHeight, callback.getGroupTitle(position))
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position == RecyclerView.NO_POSITION) return
        // The pinned title is pushed up by the next group's header as it arrives.
        var top = 0
        val next = parent.getChildAt(1)
        if (next != null) {
            val nextPosition = parent.getChildAdapterPosition(next)
            if (nextPosition != RecyclerView.NO_POSITION && callback.isGroupStart(nextPosition)) {
                // Slides the pinned header up as the next group's header arrives. With
                // headerHeight 60 and next.top 100, the next header's gap starts at 40, so top is
                // 100 - 120 = -20 and the pinned header spans -20 to 40. Once next.top reaches
                // 120, top stays 0.
                top = minOf(0, next.top - 2 * headerHeight)
            }
        }
        drawHeader(c, parent, top, callback.getGroupTitle(position))
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, top: Int, title: String) {
        c.drawRect(0f, top.toFloat(), parent.width.toFloat(), (top + headerHeight).toFloat(), background)
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
        // enough to centre the glyphs vertically in the header.
        c.drawText(title, 20 * density, top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
