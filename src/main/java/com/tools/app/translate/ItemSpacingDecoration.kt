/*
 * Centres the first and last items of a horizontal list on screen and puts a dp gap between inner
 * items. It works by writing the item view's layout margins, not by filling outRect, which reaches
 * the superclass unchanged.
 */
package com.tools.app.translate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    private var spacing: Int = 0
    private var edgeOffset: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Measuring with zero (unspecified) specs gives the item's wrap-content width, and 120 dp
        // is the fallback when that comes out as zero.
        view.measure(0, 0)
        val defaultItemWidth = dpToPx(120)
        val itemViewWidth = if (view.measuredWidth > 0) view.measuredWidth else defaultItemWidth
        // 首尾项留白，使其在屏幕中居中
        edgeOffset = (getScreenWidth(view.context) / 2) - (itemViewWidth / 2)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount
        val left: Int
        val right: Int
        when {
            // A single item gets no horizontal margin.
            position == 0 && itemCount == 1 -> {
                left = 0
                right = 0
            }
            position == 0 -> {
                // When the edge offset is at least the gap, the first item takes the edge offset
                // on its left and the gap on its right; otherwise both sides use the edge offset.
                if (edgeOffset >= dpToPx(spacing)) {
                    left = edgeOffset
                    right = dpToPx(spacing)
                } else {
                    left = edgeOffset
                    right = edgeOffset
                }
            }
            position == itemCount - 1 -> {
                if (edgeOffset >= dpToPx(spacing)) {
                    left = dpToPx(spacing)
                    right = edgeOffset
                } else {
                    left = edgeOffset
                    right = edgeOffset
                }
            }
            else -> {
                left = dpToPx(spacing)
                right = dpToPx(spacing)
            }
        }
        val params = view.layoutParams as RecyclerView.LayoutParams
        // The vertical margins are a fixed 10 px.
        params.setMargins(left, 10, right, 10)
        view.layoutParams = params
        super.getItemOffsets(outRect, view, parent, state)
    }
}
