/*
 * Draws 27 index labels, Language.defaultGroup then A to Z, in equal rows and turns touches into a
 * selected row. onTouchEvent stores the row in selected, shows its label in the bubble from
 * setIndexLetters, reports it to the listener and invalidates so onDraw highlights it. Lifting or
 * cancelling the touch clears the selection and hides the bubble.
 */
package com.zenvenia.translator.pangu.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.tools.app.db.Language

/**
 * Letter column beside the language list: touching a letter shows it in the bubble and reports it.
 */
class SideIndexBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface OnIndexSelectListener {
        fun onIndexSelected(letter: String, index: Int)
    }

    /**
     * Index 0 is the default group and indices 1 to 26 are A to Z; drawn rows and touch rows use
     * the same indices.
     */
    private val letters = listOf(Language.defaultGroup) + ('A'..'Z').map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.density
    }
    private var bubble: TextView? = null
    private var listener: OnIndexSelectListener? = null
    /**
     * -1 means no row is selected, so onDraw highlights none.
     */
    private var selected = -1

    fun setIndexLetters(bubble: TextView) {
        this.bubble = bubble
    }

    fun setOnIndexSelectListener(listener: OnIndexSelectListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val cell = height / letters.size.toFloat()
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == selected) Color.parseColor("#2F6BFF") else Color.parseColor("#666666")
            // Subtracting half of ascent plus descent centers each label vertically in its row.
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: height 540 and y 105 give 105 / 540 * 27 = 5.25, so row 5, label E;
                // touches above or below the view clamp to row 0 or 26.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                // Reports only on a change of row; up resets selected to -1, so pressing the same
                // row again reports anew.
                if (index != selected) {
                    selected = index
                    bubble?.text = letters[index]
                    bubble?.visibility = VISIBLE
                    listener?.onIndexSelected(letters[index], index)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selected = -1
                bubble?.visibility = GONE
                invalidate()
            }
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true
    }
}
