/*
 * A FrameLayout that gives the same window insets to every child, and asks for insets again each
 * time a child is added. Newly added views therefore get insets even after the first pass has been
 * dispatched.
 */
package com.zenvenia.translator.pangu.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

/**
 * 自定义FrameLayout："处理"来自系统的insets
 */
class FitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs) {
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // 有新的view添加时，请求系统insets，接着由本类处理接收到的insets。
        super.addView(child, index, params)
        ViewCompat.requestApplyInsets(child)
    }

    /**
     * The super dispatch runs first, and its result is returned as is when insets are null or
     * consumed. Otherwise each child gets the original insets, and the last child's result is
     * returned. With no children, the super result is returned.
     */
    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        var parentWindowInsets: WindowInsets = super.dispatchApplyWindowInsets(insets)
        if (insets == null || insets.isConsumed) {
            return parentWindowInsets
        }
        // 这里会遍历全部的children，每个child都接收原始insets，返回最后一个child的结果。
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // 处理insets，并且拿到返回的insets。
            parentWindowInsets = childView.dispatchApplyWindowInsets(insets)
        }
        return parentWindowInsets
    }
}
