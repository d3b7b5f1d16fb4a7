/*
 * Draws a row of page indicators: a gradient-filled pill for the selected index and small rounded
 * dots for the others, laid out left to right from the padding. setTotal sets the count and
 * requests a new layout, onMeasure sizes the row from that count, and setting current repaints
 * with the new selection. All sizes are fixed dp values held in fields.
 */
package com.open.tube.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tools.app.R
import com.tools.app.common.dpToPx

class Indicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 当前选中索引
    private var currentIndex = 0

    // 总数
    private var total = 0

    /**
     * Only requests layout, so onMeasure can recompute the wrap-content width. currentIndex is
     * left unchanged.
     */
    fun setTotal(total: Int) {
        this.total = total
        requestLayout()
    }

    private var radius = 5.dpToPx()             // 普通椭圆半径
    private var indicatorWidth = 20.dpToPx()    // 长圆角矩形宽度
    private var gap = 10.dpToPx()                     // 间隔

    private var inactiveColor: Int = Color.parseColor("#80FFFFFF") // 非选中颜色

    /**
     * Keyed by selected index. The pill's x range, and so the gradient's start and end, depends on
     * the index, so each index reuses one shader across draws.
     */
    private val shaderCache = mutableMapOf<Int, Shader>() // 缓存每个圆角矩形的渐变

    private val paint = Paint().apply {
        isAntiAlias = true
        color = inactiveColor
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Values at or above total are ignored and cause no redraw. A valid value only calls
     * invalidate, because the measured width does not change.
     */
    var current: Int
        get() = currentIndex
        set(value) {
            if (value < total) {
                currentIndex = value
                invalidate()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each item advances left by its own width plus the gap. For example, with total 3 and
        // current 1 (in dp), the first dot spans 0–5, the pill 15–35 and the last dot 45–50, all
        // offset by paddingLeft.
        var left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()

        for (i in 0 until total) {
            if (i == currentIndex) {
                val right = left + indicatorWidth
                val shader = shaderCache.getOrPut(currentIndex) {
                    LinearGradient(
                        left,
                        0f,
                        right,
                        0f,
                        ContextCompat.getColor(context, R.color.indicator_start),
                        ContextCompat.getColor(context, R.color.indicator_end),
                        Shader.TileMode.CLAMP
                    )
                }
                // The shader overrides the paint colour, which is why the dot branch clears it and
                // restores inactiveColor before drawing.
                paint.shader = shader
                canvas.drawRoundRect(
                    left,
                    top,
                    right,
                    top + radius,
                    radius.toFloat(),
                    radius.toFloat(),
                    paint
                )
                left = right + gap
            } else {
                paint.shader = null
                paint.color = inactiveColor
                val right = left + radius
                canvas.drawRoundRect(
                    left,
                    top,
                    right,
                    top + radius,
                    radius.toFloat(),
                    radius.toFloat(),
                    paint
                )
                left = right + gap
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val measuredWidth = if (widthMode == MeasureSpec.AT_MOST) {
            // For wrap-content, the width is one pill plus, for each other item, a radius-wide dot
            // and a gap. Total 3 gives 20 + 10·2 + 5·2 = 50 dp plus padding. Any other mode takes
            // the given size.
            indicatorWidth + gap * (total - 1) + radius * (total - 1) + paddingLeft + paddingRight
        } else widthSize

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val measuredHeight = if (heightMode == MeasureSpec.AT_MOST) {
            // One radius tall, which is the height of every shape onDraw draws.
            radius + paddingTop + paddingBottom
        } else heightSize

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
