/*
 * Builds bottom-anchored panel dialogs. onCreate inflates a shared frame layout and asks the
 * subclass for its body through createContentView. It places that body in the frame, then calls
 * bindContent so the subclass can wire up views that now exist. Height follows getDialogHeight:
 * zero or less means wrap-content, while a positive value sets the window to that many pixels and
 * stretches the frame and body to fill it. The window is full width and sits at the bottom, with
 * slide animations and a white navigation bar.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.tools.app.R
import com.tools.app.base.CommonDialog
import com.tools.app.common.findFragmentActivity
import com.tools.app.common.getNavigationBarHeight

abstract class BasePanelDialog(context: Context) : CommonDialog(context, 0) {

    /**
     * Subclasses return a pixel height to get a fixed-height panel; the default 0 keeps the frame,
     * body and window at wrap-content. onCreate calls it four times and reads each result
     * separately, so each call should give the same value.
     */
    open fun getDialogHeight(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_panel, null)
        setContentView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if(getDialogHeight() > 0) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT))
        findViewById<View>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
        val root = findViewById<ConstraintLayout>(R.id.root)
        val content = createContentView()
        // Adds the navigation bar height to the body's existing bottom padding so the last
        // controls sit above the bar; for example, 16 px of padding plus a 48 px bar gives 64 px.
        // If no FragmentActivity is found, 0 is added and the padding stays as it was.
        content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight,  content.paddingBottom + (content.getContext().findFragmentActivity()?.getNavigationBarHeight() ?: 0))
        root.addView(content, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            if(getDialogHeight() > 0) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Pins the content's top to the root.
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        })
        // Runs only after the body has been added to the frame, so subclasses can look up and bind
        // views inside it here.
        bindContent()

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setNavigationBarColor(Color.WHITE);
            setBackgroundDrawable(ColorDrawable())
            // 拉起的背景进入动画和结束出场动画
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes.apply {
                // 设置宽度默认占满屏幕宽度width  高度一般自适应height
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = if (getDialogHeight() > 0) getDialogHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置位置
                gravity = Gravity.BOTTOM
                // Assigning the edited attributes back to the window is what applies the width,
                // height and gravity set above.
                attributes = this
            }
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * 创建内容主视图
     */
    abstract fun createContentView(): View

    abstract fun bindContent()


}
