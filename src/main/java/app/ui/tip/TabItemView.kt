/*
 * Builds one tab cell in a FrameLayout that stacks three children: a 34 dp icon at the top, a bold
 * title at the bottom, and a small indicator TextView near the icon's top right. setDot and
 * setBadge share that one indicator view, each resizing it and swapping its background, and
 * badgeState records which of the two ran last. setTabSelected hides the indicator only when it is
 * in badge form. setFullScreenTheme reads the stored selected flag, so it gives the right alpha
 * only when called after setTabSelected.
 */
package app.ui.tip

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tools.app.R
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat

class TabItemView(context: Context) : FrameLayout(context) {

    /**
     * Stays 0 until setTitleAndIcon runs; setTabSelected(false) passes it to setText, so that call
     * must come after setTitleAndIcon.
     */
    private var titleRes: Int = 0

    private lateinit var dot: TextView

    private lateinit var name: TextView

    private lateinit var icon: ImageView

    /**
     * Mirrors the view's selected state so that setFullScreenTheme can pick the title alpha from
     * it.
     */
    private var selected: Boolean = false

    /**
     * Null before any indicator is set, true after setBadge and false after setDot; only true lets
     * selecting the tab hide the indicator.
     */
    private var badgeState: Boolean? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        setBackgroundColor(Color.TRANSPARENT)

        dot = TextView(context)
        dot.setTextColor(Color.WHITE)
        dot.gravity = Gravity.CENTER
        dot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
        dot.visibility = GONE
        dot.setBackgroundResource(R.drawable.bg_circle_dot)

        run {
            val params =
                LayoutParams(
                    dpToPxFloat(12f).toInt(),
                    dpToPxFloat(12f).toInt()
                )
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // With center-horizontal gravity, this margin pushes the indicator 20 dp right of
            // center, just past the right edge of the 34 dp icon.
            params.leftMargin = dpToPxFloat(20f).toInt()
            params.topMargin = dpToPxFloat(5f).toInt()
            addView(dot, params)
        }

        name = TextView(context)
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        // FAKE_BOLD_TEXT_FLAG thickens the current typeface without needing a bold font.
        name.setPaintFlags(name.getPaintFlags() or Paint.FAKE_BOLD_TEXT_FLAG)

        // A color state list, so the color follows setSelected until setFullScreenTheme replaces
        // it with a fixed color.
        name.setTextColor(
            ContextCompat.getColorStateList(
                getContext(),
                R.color.sel_tab_color
            )
        )

        val nameParams =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        nameParams.bottomMargin = dpToPx(5)
        nameParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        addView(name, nameParams)

        icon = ImageView(context)
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)

        run {
            val params =
                LayoutParams(
                    dpToPx(34),
                    dpToPx(34)
                )
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = dpToPx(5)
            addView(icon, params)
        }
    }

    fun setTabSelected(selected: Boolean) {
        if (selected) {
            setSelected(true)
            this.selected = true
            // A badge is cleared on selection, but a count dot stays because setDot left
            // badgeState false; setBadge must be called again to show the badge afterwards.
            if (badgeState == true) {
                dot.text = ""
                dot.setBackgroundResource(0)
                dot.visibility = GONE
            }
        } else {
            // Deselecting reapplies the title from titleRes.
            name.setText(titleRes)
            setSelected(false)
            this.selected = false
        }
    }

    fun setTitleAndIcon(titleRes: Int, iconRes: Int) {
        this.titleRes = titleRes

        name.setText(titleRes)
        icon.setImageResource(iconRes)
    }

    /**
     * Reshapes the shared indicator into a 28 by 7 dp strip that shows the res drawable without
     * text.
     */
    fun setBadge(res: Int) {
        val layoutParams = dot.layoutParams
        layoutParams.width = dpToPxFloat(28f).toInt()
        layoutParams.height = dpToPxFloat(7f).toInt()
        dot.text = ""
        dot.setBackgroundResource(res)
        dot.visibility = VISIBLE

        badgeState = true
    }

    /**
     * Example: 5 shows a 12 dp circle containing 5, 1 shows an empty circle, and 0 or less hides
     * it. Size and background are reset first because setBadge may have changed them.
     */
    fun setDot(leftCount: Int) {
        val layoutParams = dot.layoutParams
        layoutParams.width = dpToPxFloat(12f).toInt()
        layoutParams.height = dpToPxFloat(12f).toInt()
        dot.setBackgroundResource(R.drawable.bg_circle_dot)

        if (leftCount > 1) {
            dot.text = leftCount.toString()
            dot.visibility = VISIBLE

        } else {
            if (leftCount == 1) {
                dot.text = ""
                dot.visibility = VISIBLE

            } else {
                dot.text = ""
                dot.visibility = GONE
            }
        }

        badgeState = false
    }

    /**
     * Full mode uses a white title, at half alpha unless selected; otherwise the title is black at
     * full alpha on a transparent background. Neither branch restores sel_tab_color, and alpha is
     * not refreshed when selection later changes.
     */
    fun setFullScreenTheme(isFull: Boolean) {
        if (isFull) {
            name.setTextColor(Color.WHITE)
            if (selected) {
                name.setAlpha(1.0f)
            } else {
                name.setAlpha(0.5f)
            }

        } else {
            name.setTextColor(ContextCompat.getColorStateList(context, R.color.black))
            name.setAlpha(1.0f)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

}
