/*
 * Shows an empty state made of an icon, a tips text and a retry button, all inflated into this
 * view. The first icon and text come from XML attributes, with built-in fallbacks. The retry
 * button is visible only while a retry listener is set, and its clicks go through onRetryClick to
 * that listener.
 */
package com.zenvenia.translator.pangu.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import basebinding.EmptyViewBinding
import com.tools.app.base.R

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: EmptyViewBinding

    private var onRetryListener: (() -> Unit)? = null

    init {
        // Passing this as the parent attaches the inflated layout directly to this
        // ConstraintLayout.
        binding = EmptyViewBinding.inflate(LayoutInflater.from(context), this)

        context.obtainStyledAttributes(
            attrs, R.styleable.EmptyView, defStyleAttr, 0
        ).apply {
            // Without the attribute, R.drawable.empty is shown; the text below falls back to
            // R.string.empty_no_data_tips in the same way.
            binding.icon.setImageResource(
                getResourceId(R.styleable.EmptyView_empty_icon, R.drawable.empty)
            )
            binding.tipsText.setText(
                getResourceId(
                    R.styleable.EmptyView_empty_text, R.string.empty_no_data_tips
                )
            )
            // The TypedArray must not be read after it is recycled, so every attribute is read
            // before this call.
            recycle()
        }

        binding.retryButton.setOnClickListener(::onRetryClick)
    }

    private fun onRetryClick(v: View) {
        // Does nothing when no listener is set.
        onRetryListener?.invoke()
    }

    fun setButtonText(buttonText: String) {
        binding.retryButton.setText(buttonText)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    fun setOnRetryListener(listener: (() -> Unit)?) {
        // Passing null hides the button, so its visibility follows the listener. Until this is
        // first called, the button keeps the visibility from the layout.
        binding.retryButton.visibility = if (listener != null) VISIBLE else GONE
        onRetryListener = listener
    }

    fun setTips(tips: String) {
        binding.tipsText.setText(tips)
    }

    fun setTipsColor(@ColorInt color: Int) {
        binding.tipsText.setTextColor(color)
    }
}
