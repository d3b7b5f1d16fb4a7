package com.zenvenia.translator.pangu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Bottom action bar of the record lists; active = highlighted.
 */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setActive(active: Boolean) {
        isActivated = active
    }
}
