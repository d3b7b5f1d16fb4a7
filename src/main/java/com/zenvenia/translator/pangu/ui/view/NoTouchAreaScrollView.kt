/*
 * Ignores scroll touches whose y lies inside a top band set by setNoTouchAreaHeight; the default
 * height of 0 leaves every touch handled.
 */
package com.zenvenia.translator.pangu.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NoTouchAreaScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var touchAreaHeight: Float = 0f

    // 触摸点位于顶部指定高度以内时不处理滚动
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.y < touchAreaHeight){
            // Returning false leaves the event unconsumed.
            return false
        }
        return super.onTouchEvent(ev)
    }

    fun setNoTouchAreaHeight(height: Float) {
        touchAreaHeight = height
    }
}
