/*
 * Drives one shared back camera through the android.hardware.Camera API. startCamera records the
 * cache folder and preview view, observes the context's lifecycle when it has one, and calls open.
 * open releases any previous camera, opens a new one, applies the stored flash mode and starts the
 * preview once the view's surface is ready. takePhoto writes the JPEG bytes to a cache file and
 * reports its Uri together with the rotation set beforehand. The camera, preview view and owner
 * live in fields that the lifecycle observer reopens, releases and clears.
 */
package com.tools.app.common

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tools.app.utils.Logger
import java.io.File

/**
 * The back camera over the platform camera API: a preview on a TextureView or SurfaceView, still
 * photos saved as JPEG to the cache folder, and the flash. When the context is a LifecycleOwner the
 * camera is let go on its stop and opened again on its start.
 */
@Suppress("DEPRECATION")
class CameraHelper private constructor() {
    companion object {
        private val helper by lazy { CameraHelper() }

        @JvmStatic
        fun getInstance() = helper
    }

    interface PhotoCallback {
        fun onPhotoSaved(uri: Uri?, rotation: Int)
    }

    private var camera: Camera? = null
    private var preview: View? = null
    private var cacheDir: File? = null
    private var owner: LifecycleOwner? = null
    // 3: flash on, 2: flash off
    private var flashMode = 2
    private var rotation = Surface.ROTATION_0

    /**
     * onStart reopens the camera on the last preview view, and onStop releases it. onDestroy drops
     * the owner and the view so the helper no longer holds them.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            preview?.let { open(it) }
        }

        override fun onStop(owner: LifecycleOwner) = release()

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            this@CameraHelper.owner = null
            preview = null
        }
    }

    fun startCamera(context: Context, previewView: View) {
        cacheDir = context.cacheDir
        preview = previewView
        (context as? LifecycleOwner)?.takeIf { it != owner }?.let {
            owner?.lifecycle?.removeObserver(observer)
            owner = it
            it.lifecycle.addObserver(observer)
        }
        open(previewView)
    }

    private fun open(view: View) {
        // Releasing first makes open repeatable: a second call never leaves an earlier Camera
        // instance held.
        release()
        val cam = try {
            // Camera.open returns null when there is no back-facing camera and throws
            // RuntimeException when it cannot connect; both cases return with camera left null.
            Camera.open() ?: return
        } catch (e: RuntimeException) {
            Logger.log("camera open failed: $e")
            return
        }
        camera = cam
        // applyFlash reads the camera field, so it has to run after the assignment above.
        applyFlash()
        when (view) {
            is TextureView -> if (view.isAvailable) {
                cam.setPreviewTexture(view.surfaceTexture)
                cam.startPreview()
            } else view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // This uses the field rather than cam, so a camera released before the surface
                    // arrives starts nothing.
                    camera?.apply { setPreviewTexture(surface); startPreview() }
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                // Returning true lets the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }

            is SurfaceView -> view.holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    camera?.apply { setPreviewDisplay(holder); startPreview() }
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                override fun surfaceDestroyed(holder: SurfaceHolder) {}
            })

            else -> cam.startPreview()
        }
    }

    fun takePhoto(context: Context, callback: PhotoCallback) {
        val cam = camera
        if (cam == null) {
            callback.onPhotoSaved(null, rotation)
            return
        }
        // Captured now so a setOrientation call during the capture does not change the rotation
        // reported for this shot.
        val shotRotation = rotation
        try {
            cam.takePicture(null, null) { data, c ->
                val file = File(cacheDir ?: context.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
                // Null data gives an empty file, and a failed write gives a null Uri instead of an
                // exception.
                val uri = runCatching { file.writeBytes(data ?: ByteArray(0)); Uri.fromFile(file) }.getOrNull()
                // takePicture stops the preview; it is started again for the next shot.
                runCatching { c?.startPreview() }
                callback.onPhotoSaved(uri, shotRotation)
            }
        } catch (e: RuntimeException) {
            Logger.log("takePicture failed: $e")
            callback.onPhotoSaved(null, shotRotation)
        }
    }

    fun setFlash(mode: Int) {
        flashMode = mode
        applyFlash()
    }

    /**
     * The device rotation (Surface.ROTATION_*) reported with the next photo.
     */
    fun setOrientation(rotation: Int) {
        this.rotation = rotation
    }

    private fun applyFlash() {
        val cam = camera ?: return
        runCatching {
            val params = cam.parameters
            val wanted = if (flashMode == 3) Camera.Parameters.FLASH_MODE_ON else Camera.Parameters.FLASH_MODE_OFF
            // A mode the camera does not list is not applied, and runCatching swallows parameter
            // errors, so setFlash never throws from here.
            if (params.supportedFlashModes?.contains(wanted) == true) {
                params.flashMode = wanted
                cam.parameters = params
            }
        }
    }

    fun release() {
        camera?.let {
            runCatching { it.stopPreview() }
            it.release()
        }
        // Cleared even when nothing was open, so a later takePhoto reports a null Uri.
        camera = null
    }
}
