/*
 * Provides UI helpers: grouped listeners, main-thread dispatch, a press-scale animation, a single
 * replaceable custom toast, inset lookup, walking a Context to its FragmentActivity, click
 * debouncing, lifecycle-aware Glide loading, rounded clipping and dp conversion. Toast calls from
 * any thread pass through runOnUiThread, so the shared currentToast is only touched on the main
 * thread. loadImage depends on findFragmentActivityOf, which delegates to findFragmentActivity.
 * setRoundCorners depends on dpToPxFloat.
 */
package com.tools.app.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.tools.app.AppContextHolder
import com.tools.app.base.R
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Truncates instead of rounding and drops trailing zeros: 1.239 formats as "1.23" and 2.0 as "2".
 */
private val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}
/**
 * Null entries are skipped, and every non-null view calls the same listener.
 */
fun setOnClickListeners(vararg views: View?, listener: (View) -> Unit) {
    views.forEach { view ->
        view?.setOnClickListener { listener(it) }
    }
}


/**
 * 设置多个 View 的长按监听器。
 *
 * @param views 传入一个或多个 View 实例。
 * @param listener OnLongClickListener 实例。
 */
fun setOnLongClickListeners(vararg views: View?, listener: View.OnLongClickListener) {
    views.forEach { view ->
        view?.setOnLongClickListener(listener)
    }
}


/**
 * 安全地在主线程执行一段代码。
 * 如果当前已在主线程，则立即执行；否则，通过主线程 Handler 将其发送到消息队列末尾。
 * @param runnable 需要在主线程执行的代码。
 */
fun runOnUiThread(runnable: Runnable) {
    // Compares threads rather than posting unconditionally, so on the main thread the code runs
    // before this call returns.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        runnable.run()
    } else {
        AppContextHolder.mainHandler.post(runnable)
    }
}

/**
 * 给任意 View 添加点击缩放效果
 * @param scale 缩放比例，默认0.9
 * @param duration 动画时长，默认150ms
 */
fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150) {
    // This replaces any touch listener already set on the view.
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .start()
            }
            // CANCEL restores the scale too, e.g. when a scrolling parent takes the gesture; MOVE
            // leaves the view shrunk.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration)
                    .start()
            }
        }
        // Returning the view's own onTouchEvent result keeps normal press and click handling
        // working alongside the animation.
        this.onTouchEvent(event)
    }
}

/**
 * 从父布局中移除当前 View，如果它存在的话。
 * 这是一个安全操作，如果 View 没有父布局，则不会有任何效果。
 */
fun View.removeFromParent() {
    (this.parent as? ViewGroup)?.removeView(this)
}


/**
 * Read and written only inside showToastInternal, which callers reach through runOnUiThread.
 */
private var currentToast: Toast? = null


private fun showToastInternal(content: CharSequence, length: Int, gravity: Int) {
    // Cancelling the previous toast makes a new message replace it at once instead of queueing
    // behind it.
    currentToast?.cancel()
    currentToast = Toast.makeText(AppContextHolder.appContext, content, length)
    val layout = LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.view_toast, null)
    val textView = layout.findViewById<TextView>(R.id.toast_content)
    textView.text = content
    textView.gravity = gravity // 设置文字在 TextView 内的对齐方式
    currentToast?.view = layout


    // The toast itself is always centred on screen; the gravity argument only aligns the text
    // inside the custom layout.
    currentToast?.setGravity(Gravity.CENTER, 0, 0)
    currentToast?.show()
}



/**
 * 跨线程显示 Toast。
 * 此函数可以安全地在任何线程中调用。
 *
 * @param resId 字符串资源 ID。
 * @param gravity Toast 文本的对齐方式, 默认居左(LEFT)
 */
fun showToastRes(resId: Int, gravity: Int = Gravity.LEFT) {
    // The string is resolved on the calling thread; only the display step is posted to the main
    // thread.
    val message = AppContextHolder.appContext.getString(resId)
    showToastMessage(message, gravity)
}


/**
 * 跨线程显示 Toast。
 * @param content 要显示的字符串内容。
 * @param length Toast 的显示时长。
 * @param gravity Toast 文本的对齐方式, 默认居左(LEFT)
 */
fun showToastMessage(content: CharSequence, gravity: Int = Gravity.LEFT, length: Int = Toast.LENGTH_LONG) {
    runOnUiThread(Runnable { showToastInternal(content, length, gravity) })
}

/**
 * 获取 content 视图的根 WindowInsets
 */
fun FragmentActivity.getRootWindowInsets(): WindowInsetsCompat? {
    val contentView = this.findViewById<View>(android.R.id.content)
    // ViewCompat returns null while the content view is not attached to a window.
    return ViewCompat.getRootWindowInsets(contentView)
}

/**
 * 获取导航栏的逻辑高度 (从底部算起)。
 * 此方法适用于处理边到边显示的场景，以避免内容被导航栏遮挡。
 *
 * @return 导航栏的像素高度，如果无法获取则返回 0。
 */
fun FragmentActivity.getNavigationBarHeight(): Int {

    val windowInsets = this.getRootWindowInsets()
    // 使用 getInsets 方法，并保存到一个变量中，以便于调试。
    val insets: Insets =  windowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars()) ?: return 0
    // Only the bottom inset is read, so a navigation bar placed at a side yields 0.
    return insets.bottom
}

/**
 * Unwraps through baseContext until a FragmentActivity appears. The AppCompat and framework
 * ContextThemeWrapper are separate classes, so both are checked. A null receiver, or any other
 * Context type met on the way, yields null.
 */
fun Context?.findFragmentActivity(): FragmentActivity? {
    var ctx: Context? = this
    while (ctx !is FragmentActivity) {
        ctx = when (ctx) {
            is ContextThemeWrapper -> ctx.baseContext
            is android.view.ContextThemeWrapper -> ctx.baseContext
            else -> null
        }
        if (ctx == null) return null
    }
    return ctx
}
/**
 * 从当前 View 的 Context 安全地查找并获取其所在的 FragmentActivity。
 * 此函数可以正确处理两种 ContextThemeWrapper。
 *
 * @return 如果找到 FragmentActivity，则返回它；否则返回 null。
 */
fun View.findFragmentActivityOf(): FragmentActivity? {
    // 直接调用 context 对象的 findFragmentActivity() 函数
    return this.context.findFragmentActivity()
}
/**
 * 防抖点击
 * @param delay 间隔时间
 */
fun View.isRapidClick(delay: Long): Boolean {
    // The timestamp is kept as a view tag, so each view debounces independently.
    val old = getTag(R.id.tag_last_click_time)
    val now = System.currentTimeMillis()
    // abs keeps the check meaningful if the clock moves backwards. Example: delay 500, last 1000,
    // now 1300 gives 300 < 500, so true.
    val fast = old is Long && abs(now - old) < delay
    // The time is recorded even for a rejected click, so steady tapping faster than delay keeps
    // being rejected.
    setTag(R.id.tag_last_click_time, now)
    return fast
}

/**
 * Uses the same logic and the same tag key as isRapidClick, so calling both on one view shares one
 * timestamp.
 */
fun View.isFastClick(delay: Long): Boolean {
    val lastTime = getTag(R.id.tag_last_click_time)
    val now = System.currentTimeMillis()
    val isFast = lastTime is Long && abs(now - lastTime) < delay
    setTag(R.id.tag_last_click_time, now)
    return isFast
}


/**
 * 加载图片到 ImageView
 * @param url 图片地址
 * @param placeholder 占位图，默认传 0
 * @param activity 生命周期持有者，为空时从 View 树或所在的 FragmentActivity 中查找
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    activity: LifecycleOwner? = null
) {
    // Owner lookup order is the passed owner, then the view tree's owner, then the host
    // FragmentActivity.
    val owner = activity ?: this.findViewTreeLifecycleOwner()
        ?: this.findFragmentActivityOf()
    // With no owner, or one below CREATED such as a destroyed page, loading falls back to the
    // application context.
    val canUseLifecycle = owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true
    if (canUseLifecycle) {
        // Glide.with(view) ties the request to the view's host, so it is paused or cleared along
        // with that page's lifecycle.
        Glide.with(this)
            .load(url)
            .placeholder(placeholder)   // 0 相当于没有占位图
            .dontAnimate()
            .into(this)
    } else {
        // Requests made with the application context follow the app's lifetime, not any page's.
        Glide.with(AppContextHolder.appContext)
            .load(url)
            .placeholder(placeholder)
            .dontAnimate()
            .into(this)
    }
}

fun View.setRoundCorners(radius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline?) {
            // width and height are read each time the outline is computed, and the dp radius is
            // converted at that moment too.
            outline?.setRoundRect(0, 0, width, height, dpToPxFloat(radius))
        }
    }
}

/**
 * Uses system display metrics rather than the app's resources; at density 2.75, 16dp gives 44.0.
 */
fun dpToPxFloat(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}

fun dpToPx(dp: Int): Int {
    // toInt truncates: at density 2.75, 15dp is 41.25 and the result is 41.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
