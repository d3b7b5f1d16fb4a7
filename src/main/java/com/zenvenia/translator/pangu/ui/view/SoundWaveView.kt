/*
 * Draws a centred row of rounded vertical bars as a sound level meter. start() runs a main-scope
 * coroutine that redraws every 300 ms while quiet and every 100 ms otherwise. stop(), also called
 * on detach, cancels it. setPeak() sets the quiet flag and the three group heights that onDraw
 * reads between redraws, while quiet frames draw fresh random short bars. setStyle() changes
 * width, spacing and colour and recomputes the row width used for centring and the gradient.
 */
package com.zenvenia.translator.pangu.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.tools.app.R
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.getColorCompat
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 声音波纹
 */
class SoundWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val paint = Paint()
    /**
     * Split into three equal groups of barCount / 3 bars when not quiet, so 33 gives 11 bars per
     * group.
     */
    private var barCount = 33
    private var barSpacing = dpToPxFloat(5f)
    private var totalWidth = 0f
    /**
     * start() sets this to true, so each run begins in random low-bar mode until setPeak gets a
     * level of 10 px or more.
     */
    private var quiet = false
    private val scope = MainScope()
    private var animJob: Job? = null
    private var style = 0
    /**
     * Peaks of the left, middle and right groups; setPeak gives the middle the full level and each
     * side a random 40 to 70 percent of it.
     */
    private val peakHeights = FloatArray(3)

    init {
        paint.isAntiAlias = true
        paint.strokeWidth = dpToPxFloat(5f)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        // Each bar plus its gap, minus the trailing gap: with 5 dp for both, 10 × 33 − 5 = 325 dp.
        totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The gradient is built once per style setting, only for the default style, and spans the
        // bar row from 0 to totalWidth in the translated coordinates below.
        if (style == 0 && paint.shader == null) {
            paint.shader = LinearGradient(
                0f, 0f, totalWidth, 0f, intArrayOf(
                    Color.parseColor("#F45BE0"),
                    Color.parseColor("#5641D2"),
                    Color.parseColor("#75D2F8"),
                    Color.parseColor("#62FBDB")
                ), floatArrayOf(0f, 0.25f, 0.5f, 0.75f), Shader.TileMode.CLAMP
            )
        }
        // The origin moves to the left edge of the centred row and the vertical middle, so each
        // bar spans symmetrically around y = 0.
        canvas.translate((width - totalWidth) / 2, height / 2f)
        var sx = paint.strokeWidth
        if (quiet) {
            repeat(barCount) {
                val bar = (Random.nextFloat() * (height / 3).coerceAtMost(40))
                canvas.drawLine(sx, -bar / 2f, sx, bar / 2f, paint)
                sx += paint.strokeWidth + barSpacing
            }
        } else {
            repeat(3) { index ->
                val n = peakHeights[index]
                repeat(barCount / 3) {
                    // Height rises linearly to the group peak at index barCount / 6 and falls
                    // back. With 11 bars and peak 100 this gives 0, 20, 40, 60, 80, 100, 80, 60,
                    // 40, 20, 0, and the zero ends are raised to the stroke width.
                    val bar = (n / (barCount / 6) * if (it <= barCount / 6) it else (barCount / 3 - it - 1)).coerceAtLeast(paint.strokeWidth)
                    canvas.drawLine(sx, -bar / 2f, sx, bar / 2f, paint)
                    sx += paint.strokeWidth + barSpacing
                }
            }
        }
    }

    fun start() {
        quiet = true
        animJob?.cancel()
        animJob = null
        animJob = scope.launch {
            while (isActive) {
                invalidate()
                // The loop reads quiet on every pass, so a setPeak call changes the redraw rate
                // without restarting the job.
                val delayTime = (if (quiet) 300 else 100).toLong()
                delay(delayTime)
            }
        }
    }

    fun stop() {
        animJob?.cancel()
        animJob = null
    }

    fun setPeak(heightInPx: Float) {
        quiet = heightInPx < 10f
        if (!quiet) {
            // With height 200 and level 180, the middle group gets 150 and each side gets 60, 75,
            // 90 or 105.
            val maxHeight = heightInPx.coerceAtMost(3f * height / 4)
            peakHeights[1] = maxHeight
            peakHeights[0] = maxHeight * (4..7).random() / 10f
            peakHeights[2] = maxHeight * (4..7).random() / 10f
        }
    }

    fun setStyle(sty: Int) {
        style = sty
        // A gradient left from the default style would override the new colour and width; onDraw
        // builds a new one when the style is 0.
        paint.shader = null
        // Every branch keeps 33 bars. Any value other than 1 or 2 restores the 5 dp sizes but
        // leaves paint.color as it was, and only style 0 gets the gradient.
        when (sty) {
            1 -> {
                barCount = 33
                barSpacing = dpToPxFloat(2f)
                paint.color = Color.WHITE
                paint.strokeWidth = dpToPxFloat(1.5f)
                totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
            }

            2 -> {
                barCount = 33
                barSpacing = dpToPxFloat(3f)
                paint.color = getColorCompat(R.color.colorPrimary)
                paint.strokeWidth = dpToPxFloat(2f)
                totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
            }

            else -> {
                barCount = 33
                barSpacing = dpToPxFloat(5f)
                paint.strokeWidth = dpToPxFloat(5f)
                totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
            }
        }
        invalidate()
    }

    companion object
}
