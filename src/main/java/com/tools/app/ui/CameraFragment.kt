/*
 * Shows a camera preview once camera permission is granted, and otherwise shows an underlined
 * permission link, sometimes with a prompt dialog first. prepareCamera either starts the camera or
 * requests permission. A refusal sets denied and reveals the link. Clicking the link after a
 * refusal, when no rationale is due, opens app settings. A coroutine then waits for the fragment
 * to pause and resume before retrying without a dialog. startCamera hides the link and hands the
 * preview view to CameraHelper.
 */
package com.tools.app.ui

import android.Manifest
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.CameraHelper
import com.tools.app.common.extra
import com.tools.app.common.isFeatureLocked
import app.binding.CameraBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import dialog.MessageDialog

class CameraFragment : BaseFragment() {

    companion object {
        /**
         * The flag travels in arguments under the key extra. onCreate reads it back and falls back
         * to true when arguments are missing.
         */
        fun newInstance(autoStart: Boolean) = CameraFragment().apply {
            arguments = Bundle().apply {
                putBoolean(extra, autoStart)
            }
        }
    }

    /**
     * 使用懒加载的方式初始化binding
     */
    private val binding: CameraBinding by lazy {
        CameraBinding.inflate(layoutInflater)
    }
    private var autoStart: Boolean = true
    // A permission never asked has no rationale due either, so only a refusal here allows settings.
    private var denied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoStart = arguments?.getBoolean(extra) ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because binding is lazy on the fragment, every call returns the same root rather than
        // inflating a new one.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.permission.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            setOnClickListener {
                // Settings are used only after a refusal when the system no longer offers a
                // rationale; in every other case the link requests again, with a dialog on
                // refusal.
                if (denied && !ActivityCompat.shouldShowRequestPermissionRationale(this@CameraFragment.requireActivity(), Manifest.permission.CAMERA)) {
                    // 从设置页返回（暂停后再恢复）时重新检查相机权限
                    lifecycleScope.launch {
                        // The wait starts before openAppSettings runs, so the observer is already
                        // registered for the pause that leaving for settings causes.
                        suspendCancellableCoroutine<Unit> { continuation ->
                            var isPause = false
                            val obs = object : LifecycleEventObserver {
                                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                    when (event) {
                                        Lifecycle.Event.ON_PAUSE -> isPause = true
                                        // Adding an observer to a resumed lifecycle replays
                                        // ON_RESUME at once; requiring a prior pause keeps that
                                        // replay from triggering the retry.
                                        Lifecycle.Event.ON_RESUME -> if (isPause) {
                                            lifecycle.removeObserver(this)
                                            // runCatching hands any exception from prepareCamera
                                            // to the continuation instead of throwing it inside
                                            // lifecycle dispatch.
                                            continuation.resumeWith(runCatching { prepareCamera(false) })
                                        }
                                        Lifecycle.Event.ON_DESTROY -> {
                                            lifecycle.removeObserver(this)
                                            continuation.resumeWithException(LifecycleDestroyedException())
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            lifecycle.addObserver(obs)
                            // If the coroutine is cancelled first, the observer is detached so it
                            // does not linger.
                            continuation.invokeOnCancellation {
                                lifecycle.removeObserver(obs)
                            }
                        }
                    }
                    PermissionTool.openAppSettings()
                } else prepareCamera(true)
            }
        }.run {
            // The receiver here is the permission view. Granted means preview; autoStart with a
            // locked feature means the link plus a prompt; autoStart otherwise means an immediate
            // request; no autoStart shows just the link.
            if (PermissionTool.hasPermission(Manifest.permission.CAMERA)) startCamera()
            else if (autoStart) if (isFeatureLocked()) {
                visibility = View.VISIBLE
                MessageDialog(hostActivity)
                    .setTitle(getString(R.string.warm_tip_title))
                    .setMessage(getString(R.string.camera_use_prompt))
                    .setPositiveButton(getString(R.string.open)) {
                        prepareCamera(true)
                    }
                    .show()
            } else prepareCamera(true)
            else {
                visibility = View.VISIBLE
            }
        }
    }

    private fun prepareCamera(needDialog: Boolean) {
        // Checking again covers a grant made in settings since the last check.
        if (PermissionTool.hasPermission(Manifest.permission.CAMERA)) startCamera()
        else PermissionTool.requestPermission(hostActivity as FragmentActivity, Manifest.permission.CAMERA, getString(R.string.permission_apply_camera), {
            startCamera()
        }, { showSettings ->
            denied = true
            binding.permission.visibility = View.VISIBLE
            // With needDialog false, as in the retries, a refusal only reveals the link.
            if (!needDialog) return@requestPermission
            MessageDialog(hostActivity)
                .setMessage(if (showSettings) getString(R.string.permission_to_settings, "相机")
                else getString(R.string.permission_to_apply, "相机"))
                .setPositiveButton(getString(if (showSettings) R.string.go_to else R.string.open)) {
                    // When showSettings is false, the retry passes false, so a second refusal
                    // opens no further dialog.
                    if (showSettings) PermissionTool.openAppSettings()
                    else prepareCamera(false)
                }
                .show()
        })
    }

    private fun startCamera() {
        binding.permission.visibility = View.GONE
        // post defers the start to the preview view's queue. lifecycleScope ties the suspend call
        // to the fragment's lifecycle.
        binding.previewView.post {
            lifecycleScope.launch {
                CameraHelper.getInstance().startCamera(requireContext(), binding.previewView)
            }
        }
    }
}
