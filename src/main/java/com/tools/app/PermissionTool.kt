/*
 * Requests one runtime permission at a time through the Activity Result registry, using a separate
 * key for each call, and reports the outcome through optional callbacks. If no result arrives
 * within 500 ms and a description was given, a dimmed explanation overlay is added over the
 * activity's decor view. The result callback and an ON_DESTROY observer share the cleanup: cancel
 * the pending overlay, remove it, unregister the launcher and detach the observer.
 * SharedPreferences records which permissions were already asked for, so the sequential chain asks
 * each one only once across launches. The overlay view and its text id are shared fields, so only
 * one overlay is tracked at a time.
 */
package com.tools.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Outline
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tools.app.utils.Logger
import kotlin.jvm.internal.Ref
import java.util.UUID

/**
 * 权限工具类，封装了基本权限的申请
 */
@SuppressLint("StaticFieldLeak")
object PermissionTool {
    /**
     * Lazy, so AppContextHolder.appContext must be set before the first read or write of a record;
     * keys take the form "permission_" plus the permission name.
     */
    private val sp: SharedPreferences by lazy {
        AppContextHolder.appContext.getSharedPreferences("permission", Context.MODE_PRIVATE)
    }

    /**
     * Overlay currently attached to some activity's decor view, or null; shared by every request.
     */
    private var promptView: View? = null
    /**
     * Set in createPromptView and read in displayPrompt to find the description TextView.
     */
    private var promptTextId: Int = 0

    /**
     * 判断该权限是否已记录为申请过
     *
     * @param permission 例如 : android.permission.WRITE_EXTERNAL_STORAGE
     */
    private fun isPermissionRequested(permission: String): Boolean {
        // A permission that was never persisted reads as false, so it counts as not yet requested.
        return sp.getBoolean("permission_$permission", false)
    }

    /**
     * 检查权限（运行时）
     *
     * @param permission 例如 : android.permission.WRITE_EXTERNAL_STORAGE
     */
    fun hasPermission(permission: String): Boolean {
        // Checks against the application context, so the answer does not depend on which activity
        // asks.
        return ContextCompat.checkSelfPermission(
            AppContextHolder.appContext,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 依次申请权限，每个权限只申请一次
     */
    private fun doRequestPermissionOnlyOnce(
        activity: FragmentActivity,
        pairs: Array<Pair<String, String>>,
        i: Int,
        done: () -> Unit
    ) {
        // End of the chain: removes any overlay that is still showing, then calls done exactly
        // once.
        if (i >= pairs.size) {
            // 关闭权限申请提示
            dismissPrompt()

            done()
            return
        }

        // Marks the current permission as requested before moving on, so permissions that were
        // skipped or already granted are recorded too.
        val next: () -> Unit = {
            persistRequested(pairs[i].first)
            doRequestPermissionOnlyOnce(activity, pairs, i + 1, done)
        }
        // Example: the pairs are camera then microphone, camera was recorded earlier and
        // microphone is new: camera is skipped at once and only microphone reaches the system
        // request.
        if (PermissionTool.isPermissionRequested(pairs[i].first)) {
            next()
        } else if (PermissionTool.hasPermission(pairs[i].first)) {
            next()
        } else {
            // Both the grant and the deny lambdas advance the chain, so one answer never stops it;
            // the Boolean passed to onDenied is ignored here.
            PermissionTool.requestPermission(activity, pairs[i].first, pairs[i].second, { next() }, { next() })
        }
    }

    /**
     * 关闭权限申请的提示框
     */
    private fun dismissPrompt() {
        // 销毁弹窗
        (promptView?.parent as? ViewGroup)?.removeView(promptView)
        // Clearing the field makes later dismiss calls do nothing.
        promptView = null
    }

    /**
     * 创建权限提示申请view，蒙版
     */
    private fun createPromptView(activity: Activity): View {
        // The decor view is cast to FrameLayout so the overlay can be stacked above the whole
        // window content.
        val root = activity.window.decorView as FrameLayout

        val overlay = FrameLayout(activity)
        val box = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // setPadding takes pixels, not dp, so the spacing changes with screen density.
            setPadding(50, 50, 50, 50)
            // Rounds the white box with a 10 dp corner radius.
            clipRounded(this, 10f)
            addView(TextView(activity).apply {
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                text = "权限使用说明"
            })
            val textView = TextView(activity).apply {
                id = View.generateViewId()
                // Publishes the generated id to the shared field that displayPrompt uses.
                promptTextId = id
                setTextColor(Color.parseColor("#666666"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            addView(textView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 9
            })
        }
        // Pixel padding keeps the box 80 px below the top edge and 36 px from each side.
        overlay.setPadding(36, 80, 36, 0)
        overlay.addView(box, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))
        overlay.setBackgroundColor(Color.parseColor("#99000000"))

        root.addView(overlay, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        return overlay
    }

    /**
     * 显示提示信息
     *
     * @param activity Activity
     * @param permissionDesc 权限提示说明
     */
    @Suppress("SetTextI18n")
    private fun displayPrompt(activity: FragmentActivity, permissionDesc: String) {
        // Replaces the shared reference with a new overlay that is already attached.
        promptView = createPromptView(activity)
        promptView?.findViewById<TextView>(promptTextId)?.text = permissionDesc
    }

    /**
     * 持久化记录该权限已申请过
     */
    private fun persistRequested(permission: String) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // isPermissionRequested sees it straight away.
        sp.edit().putBoolean("permission_$permission", true).apply()
    }

    /**
     * 申请权限
     * @param activity FragmentActivity
     * @param permission 例如 : android.permission.WRITE_EXTERNAL_STORAGE
     * @param permissionDesc 权限提示说明，为空时不显示提示框
     * @param onGranted 授权成功回调
     * @param onDenied  授权失败,传入 是否需要去到应用授权界面（true 表示已勾选“拒绝并不再询问”）
     */
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        permissionDesc: String,
        onGranted: (() -> Unit)? = null,
        onDenied: ((Boolean) -> Unit)? = null
    ) {
        // Fast path: no registration, observer or overlay, and onGranted runs synchronously.
        if (hasPermission(permission)) {
            onGranted?.invoke()
            return
        }

        // 使用 Activity Result API 注册一次性回调
        lateinit var launcher: ActivityResultLauncher<String>
        // 需要 observer 先声明后赋值，用来在回调中取消注册（lambda 捕获变量）
        var observer: LifecycleEventObserver? = null
        // A mutable box, so the callback and the observer can read the Runnable that is assigned
        // further down.
        val showPrompt = Ref.ObjectRef<Runnable?>()

        // This register overload is not tied to a lifecycle, so it must be unregistered by hand;
        // the lambdas read launcher and observer lazily because both are assigned after the
        // callback is built.
        launcher = activity.activityResultRegistry.register(
            "activity_rq#" + UUID.randomUUID(),
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(
                promptRef = showPrompt,
                onGranted = onGranted,
                onDenied = onDenied,
                activity = activity,
                permission = permission,
                launcherRef = { launcher },
                observerRef = { observer }
            )
        )

        // 观察者：Activity 销毁时取消注册并移除自身
        observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Cleanup when the activity is destroyed before any result arrives.
                launcher.unregister()
                showPrompt.element?.let { AppContextHolder.mainHandler.removeCallbacks(it) }
                // The identity check removes the overlay only if it belongs to this activity and
                // not to another one.
                if (promptView?.context === activity) dismissPrompt()
                if (observer != null) activity.lifecycle.removeObserver(observer!!)
            }
        }
        activity.lifecycle.addObserver(observer)

        // 权限申请的提示框
        // 500ms 之内没有申请到权限，就弹MaskView
        if (permissionDesc.isNotEmpty()) {
            showPrompt.element = Runnable { displayPrompt(activity, permissionDesc) }
            // A result that arrives within 500 ms removes this Runnable, so the overlay never
            // appears.
            AppContextHolder.mainHandler.postDelayed(showPrompt.element!!, 500)
        }

        // 实际效果，发起请求权限
        launcher.launch(permission)
    }

    /**
     * 处理授权申请结果
     */
    private fun handlePermissionResult(
        promptRef: Ref.ObjectRef<Runnable?>,
        onGranted: (() -> Unit)?,
        onDenied: ((Boolean) -> Unit)?,
        activity: FragmentActivity,
        permission: String,
        launcherRef: () -> ActivityResultLauncher<String>?,
        observerRef: () -> LifecycleEventObserver?,
        grant: Boolean
    ) {
        // Runs on every result, whether granted or denied.
        Logger.log("PermissionTool result $grant")

        // 取消尚未显示的提示框
        val prompt = promptRef.element
        // Null when permissionDesc was empty, because then no Runnable was posted.
        if (prompt != null) {
            AppContextHolder.mainHandler.removeCallbacks(prompt)
        }

        // 关闭权限申请提示框
        dismissPrompt()

        // When denied, onDenied gets the negation of shouldShowRequestPermissionRationale, so true
        // tells the caller to offer openAppSettings.
        if (grant) {
            onGranted?.invoke()
        } else {
            // 是否需要去到应用授权界面（true 表示已勾选“拒绝并不再询问”）
            onDenied?.invoke(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        }
        // 在回调中自动取消注册并移除观察者以防残留
        launcherRef()?.unregister()
        // Read through the lambda because the observer variable was assigned after the callback
        // was created.
        val observer = observerRef()
        if (observer != null) {
            activity.lifecycle.removeObserver(observer)
        }
    }

    /**
     * 回调类
     */
    private class PermissionResultCallback(
        private val promptRef: Ref.ObjectRef<Runnable?>,
        private val onGranted: (() -> Unit)?,
        private val onDenied: ((Boolean) -> Unit)?,
        private val activity: FragmentActivity,
        private val permission: String,
        private val launcherRef: () -> ActivityResultLauncher<String>?,
        private val observerRef: () -> LifecycleEventObserver?
    ) : ActivityResultCallback<Boolean> {
        /**
         * Passes every captured value unchanged to the shared result handler.
         */
        override fun onActivityResult(grant: Boolean) {
            handlePermissionResult(
                promptRef = promptRef,
                onGranted = onGranted,
                onDenied = onDenied,
                activity = activity,
                permission = permission,
                launcherRef = launcherRef,
                observerRef = observerRef,
                grant = grant
            )
        }
    }

    /**
     * 弹出授权设置
     */
    fun openAppSettings() {
        // runCatching swallows any failure, such as no activity being able to handle the intent,
        // so the call fails silently.
        runCatching {
            val context = AppContextHolder.appContext
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                // NEW_TASK is needed because the activity is started from a non-activity context.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A "package:" URI with this app's package name opens this app's own details page.
                it.data = Uri.fromParts("package", AppContextHolder.appContext.packageName, null)
                context.startActivity(it)
            }
        }
    }

    /**
     * 给view做 圆角化处理
     * @param view 要圆角化的View
     * @param cornerRadiusDp 圆角值（dp）
     */
    private fun clipRounded(view: View, cornerRadiusDp: Float) {
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View?, outline: Outline?) {
                if (outline != null) {
                    // Converts dp with the system display metrics, for example 10 dp at density
                    // 3.0 gives 30 px.
                    val radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        cornerRadiusDp,
                        Resources.getSystem().displayMetrics
                    )
                    // Uses the size of the captured view, not the v parameter, so the outline
                    // follows the box's current bounds.
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
        }
    }
}
