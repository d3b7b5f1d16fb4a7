/*
 * Builds a header bar with a back button, a title and a right-hand text, all inflated into this
 * view and styled once at construction from XML attributes. The back button calls onBackPressed on
 * the hosting context only when that context is an Activity; otherwise a tap does nothing. After
 * construction, setters change the title, the right text and its click handler, the title
 * background and the back button's visibility.
 */
package com.zenvenia.translator.pangu.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import basebinding.TitleBarBinding
import com.tools.app.base.R

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block because property initializers and init blocks run in source
     * order. If this line were moved below init, applyAttributes would find binding still unset.
     */
    private val binding = TitleBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(context, attrs, defStyleAttr)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0).apply {
            // Colors the whole bar, not only the title, and stays transparent when the attribute
            // is absent.
            setBackgroundColor(getColor(R.styleable.TitleBar_bg_color, Color.TRANSPARENT))

            // A resource id of 0 means the attribute was not set, so the back icon from the layout
            // is kept.
            getResourceId(R.styleable.TitleBar_left_icon, 0).takeIf {
                it > 0
            }?.let {
                binding.backButton.setImageResource(it)
            }

            // getString returns null for a missing attribute, which leaves the text empty.
            binding.titleText.text = getString(R.styleable.TitleBar_title)
            binding.rightText.text = getString(R.styleable.TitleBar_right_text)

            // Opaque colors are negative ints, so only 0 means "not set"
            getColor(R.styleable.TitleBar_right_text_color, 0).takeIf {
                it != 0
            }?.let {
                binding.rightText.setTextColor(it)
            }

            getColor(R.styleable.TitleBar_title_text_color, 0).takeIf {
                it != 0
            }?.let {
                binding.titleText.setTextColor(it)
            }

            recycle()
        }

        // Set after recycle because the listener only needs the constructor's context, not the
        // TypedArray.
        binding.backButton.setOnClickListener { v -> onBackClick(context, v) }
    }

    private fun onBackClick(context: Context, v: View) {
        // A context that only wraps an Activity fails this check, and the tap is ignored.
        if (context is Activity) context.onBackPressed()
    }

    fun setBackVisible(visible: Boolean) {
        binding.backButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setRightText(text: String) {
        binding.rightText.text = text
    }

    /**
     * Replaces any earlier listener on the right text.
     */
    fun setRightTextClick(listener: OnClickListener) {
        binding.rightText.setOnClickListener(listener)
    }

    fun setTitle(@StringRes resId: Int) {
        binding.titleText.setText(resId)
    }

    /**
     * Sets the background of the title text only; the bar's own color comes from bg_color.
     */
    fun setTitleBackground(@DrawableRes resId: Int) {
        binding.titleText.setBackgroundResource(resId)
    }

    fun setTitle(title: CharSequence) {
        binding.titleText.text = title
    }
}
