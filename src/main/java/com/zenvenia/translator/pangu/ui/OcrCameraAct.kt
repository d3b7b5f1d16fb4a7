/*
 * Runs a camera screen that takes photos or picks gallery images, corrects their rotation, and
 * passes the resulting file paths to PicTranslateAct with the languages from the lang bar.
 * onCreate reads the capture mode from TranslateConfig, builds the views, installs a
 * CameraFragment and a horizontal snapping mode list whose selection sets `mode`. Through
 * config.isMultiMode, `mode` decides whether each shot goes straight to showResult or is queued in
 * uriList and rotations until the thumbnail is tapped. Camera results arrive through
 * CameraCallback, and OrientationListener sends the device rotation to CameraHelper; onPause
 * disables the listener and onResume enables it again. showResult compresses and rotates on
 * Dispatchers.IO, then switches to the main thread to open the result screen and empty the queue.
 */
package com.zenvenia.translator.pangu.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityOcrBinding
import com.zenvenia.translator.pangu.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.EventLogger
import com.tools.app.common.FileUtils
import com.tools.app.common.addClickScale
import com.tools.app.common.dpToPx
import com.tools.app.common.extractUris
import com.tools.app.common.isFastClick
import com.tools.app.common.loadImage
import com.tools.app.flowbus.observe
import com.tools.app.translate.ItemSpacingDecoration
import com.tools.app.translate.TranslateConfig
import com.tools.app.ui.CameraFragment
import com.tools.app.ui.adapter.ModeAdapter
import com.tools.app.utils.Logger
import com.tools.app.FlowEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

class OcrCameraAct : BaseActivity() {
    /**
     * Lazy, so the layout is inflated on first access, which is binding.root in setContentView
     * during onCreate.
     */
    private val binding: ActivityOcrBinding by lazy { ActivityOcrBinding.inflate(layoutInflater) }
    private lateinit var config: TranslateConfig
    /**
     * Index into config.getCaptureModes(), kept equal to the adapter's selected position by both
     * the scroll listener and the click listener.
     */
    private var mode = 0

    /**
     * uriList and rotations are parallel lists: rotations[i] is the Surface.ROTATION_* value
     * recorded when uriList[i] was shot. addImage appends to both, and clearMultiImages empties
     * both.
     */
    private val uriList = ArrayList<String>()
    private val rotations = ArrayList<Int>()

    /**
     * The snap helper and layout manager are shared by setupViews, the scroll listener and
     * scrollToMode, so snap distances are always measured against the same layout.
     */
    val snapHelper = LinearSnapHelper()
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    private var orientationListener: OrientationListener? = null

    private var audioManager: AudioManager? = null
    private var shutterSound: MediaActionSound? = null
    /**
     * "PICTURE" makes the screen open the picker on arrival and creates the CameraFragment with
     * false. The value is also forwarded to the lang bar and to PicTranslateAct.
     */
    private val fromPage by lazy { intent.getStringExtra("from") ?: "" }

    companion object {
        fun start(context: Context, from: String = "") {
            val intent = Intent(context, OcrCameraAct::class.java).putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * With a transparent status bar, the insets listener in setupViews is what keeps the lang bar
     * below it.
     */
    override fun useTransparentStatusBar() = true
    override fun shouldUseLightStatusBar(): Boolean = false

    // 3: flash on, 2: flash off
    private var flashMode = 2

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * reaches STARTED. The Boolean input is whether multiple selection is allowed.
     */
    private val launcher = registerForActivityResult(PickImagesContract()) { uris ->
        onImagesPicked(uris)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        // config must exist before mode is read, and mode must be set before setupViews, which
        // uses it throughout.
        config = TranslateConfig("")
        mode = config.getDefaultCaptureMode()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        setupViews()
        // Finishes this screen whenever a closeAll event is posted.
        observe<Unit>(this, FlowEvents.closeAll) {
            finish()
        }
        EventLogger.logEvent("p_t_c")
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    override fun onDestroy() {
        // shutterSound is only created on the first audible capture, so it may still be null here.
        shutterSound?.release()
        super.onDestroy()
    }

    private fun setupViews() {
        // Runs once and then removes itself, setting the top margin to 5dp plus the status bar
        // height. For example, 15px plus a 72px bar gives 87px.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val layoutParams = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = dpToPx(5) + WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.langBar.layoutParams = layoutParams
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        // Hides the thumbnail container at start when the default mode is not a multi-image mode.
        updateMultiContainer(config.getTypeName(mode))

        binding.langBar.setFunction(fromPage)
        binding.langBar.refresh()
        binding.langBar.setType(1)

        binding.close.setOnClickListener { onBackClick() }
        binding.history.setOnClickListener {
            PicTranslationRecordAct.start(this)
        }
        binding.capture.addClickScale(0.8f)
        binding.capture.setOnClickListener { v ->
            onCaptureClick(v)
        }
        binding.gallery.setOnClickListener { onGalleryClick() }
        binding.flash.setImageResource(if (flashMode == 3) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
        binding.flash.setOnClickListener { onFlashClick() }

        val modes = config.getCaptureModes()
        // When there are no modes, the selector is hidden and mode stays at the config default.
        if (!modes.isNullOrEmpty()) {
            val rv = binding.modeRecyclerview
            rv.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(rv)
            rv.addItemDecoration(ItemSpacingDecoration())

            val adapter = ModeAdapter()
            adapter.setModes(modes.toMutableList())
            adapter.setSelectedIndex(mode)
            rv.adapter = adapter
            // Jumps to two items before the selection so the selected view is likely laid out.
            // After 200ms, scrollToMode centres it exactly. For example, mode 4 first scrolls to
            // position 2, while modes 0 and 1 skip the jump.
            lifecycleScope.launch {
                if (mode > 1){
                    rv.scrollToPosition(mode -2)
                }
                delay(200)
                scrollToMode(adapter)
            }

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When scrolling stops, the item the snap helper picks as closest becomes the
                    // new mode. The position check avoids refreshing the adapter and container
                    // when nothing changed.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val closestView = snapHelper.findSnapView(layoutManager)
                        closestView?.let {
                            val position = layoutManager.getPosition(it)
                            if (position != mode) {
                                adapter.setSelectedIndex(position)
                                mode = position
                                adapter.notifyDataSetChanged()
                                updateMultiContainer(config.getTypeName(mode))
                            }
                        }
                    }
                }
            })

            adapter.setOnModeClickListener(object : ModeAdapter.ModeClickListener {
                // A tap selects immediately, then scrolls the item into its snap spot. The idle
                // event that follows finds the same position and is ignored by the guard.
                override fun onClick(view: View, position: Int) {
                    if (position != mode) {
                        adapter.setSelectedIndex(position)
                        mode = position
                        adapter.notifyDataSetChanged()
                        updateMultiContainer(config.getTypeName(mode))
                        lifecycleScope.launch {
                            delay(200)
                            scrollToMode(adapter)
                        }
                    }
                }
            })

        } else {
            binding.captureModeLayout.visibility = View.GONE
        }
        enableOrientationListener()

        // Commits synchronously, so the fragment is attached before the picker is posted below. It
        // is created with false only when arriving from "PICTURE".
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, CameraFragment.newInstance(fromPage != "PICTURE"))
            .commitNowAllowingStateLoss()
        if (fromPage == "PICTURE") binding.root.postDelayed({ launchPicker() }, 300)
    }

    /**
     * calculateDistanceToFinalSnap returns {x, y}. Only x is applied because the list is
     * horizontal, and nothing happens if the selected view is not available yet.
     */
    private fun scrollToMode(adapter: ModeAdapter) {
        val view = adapter.selectedView ?: return
        val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
        if (distance != null && distance[0] != 0) {
            binding.modeRecyclerview.scrollBy(distance[0], 0)
        }
    }

    /**
     * Builds an ACTION_PICK intent for images, allowing multiple selection when the input is true.
     * Any result other than RESULT_OK yields an empty list, which onImagesPicked ignores.
     */
    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean): Intent =
            Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
            intent.takeIf { resultCode == Activity.RESULT_OK }?.extractUris() ?: emptyList()
    }

    private fun enableOrientationListener() {
        orientationListener = OrientationListener(this)
        orientationListener?.enable()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onCaptureClick(view: View) {
        // Taps within 800ms of the last one are dropped. The button then stays disabled until
        // CameraCallback.onPhotoSaved enables it again.
        if (view.isFastClick(800)) return
        binding.capture.isEnabled = false
        // The shutter sound plays only when the system stream volume is above 0. The
        // MediaActionSound is created on first use and reused afterwards.
        val volume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (volume > 0) {
            val sound = shutterSound ?: MediaActionSound().also { shutterSound = it }
            sound.play(MediaActionSound.SHUTTER_CLICK)
        }
        Logger.log("currentVolume:$volume")
        // The white overlay fades in over 50ms, fades out over 50ms, and is then set to GONE.
        flashOverlay()

        val callback = CameraCallback(this)
        CameraHelper.getInstance().takePhoto(this, callback)
    }

    private fun onGalleryClick() {
        EventLogger.logEvent("cam_album_click")
        launcher.launch(isMultiMode())
    }

    private fun onFlashClick() {
        // Toggles between the two flash codes (3 on, 2 off) and keeps the icon and CameraHelper in
        // step.
        flashMode =
            if (flashMode == 3) 2 else 3
        binding.flash.setImageResource(if (flashMode == 3) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
        CameraHelper.getInstance().setFlash(flashMode)
    }

    private fun addImage(path: String, rotation: Int) {
        // Blank paths are ignored, so uriList and rotations stay the same length.
        if (path.isBlank()) return
        uriList.add(path)
        rotations.add(rotation)
        if (uriList.size > 0) {
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.captureCount.text = uriList.size.toString()
            binding.multiImageThumb.loadImage(path)
            // Tapping the thumbnail sends the live queued lists to showResult, which empties them
            // once the result screen has been started.
            binding.multiImageContainer.setOnClickListener {
                showResult(uriList, rotations)
            }
        }
    }

    private fun updateMultiContainer(typeName: String) {
        // Only hides the container; any queued paths remain in uriList and rotations.
        if (!isMultiMode()) binding.multiImageContainer.visibility = View.GONE
    }

    private fun clearMultiImages() {
        uriList.clear()
        rotations.clear()
        binding.multiImageContainer.visibility = View.GONE
        binding.captureCount.text = "0"
        // Resource 0 clears the thumbnail image.
        binding.multiImageThumb.setImageResource(0)
    }

    private fun flashOverlay() {
        binding.overlay.alpha = 0f
        binding.overlay.visibility = View.VISIBLE

        binding.overlay.animate()
            .alpha(1f)
            .setDuration(50)
            .withEndAction { fadeOutOverlay(binding) }
            .start()
    }

    private fun fadeOutOverlay(binding: ActivityOcrBinding) {
        binding.overlay.animate()
            .alpha(0f)
            .setDuration(50)
            .withEndAction { hideOverlay(binding) }
            .start()
    }

    private fun hideOverlay(binding: ActivityOcrBinding) {
        binding.overlay.visibility = View.GONE
    }

    private fun isMultiMode(): Boolean {
        return config.isMultiMode(mode)
    }

    private fun onImagesPicked(uris: List<Uri>?) {
        if (uris.isNullOrEmpty()) return
        // Files are copied off the main thread. Failed copies are skipped and not counted, and the
        // loop breaks once more than 12 copies exist, so at most 13 paths are kept. Picked images
        // have no recorded device rotation and open without the scene transition.
        lifecycleScope.launch(Dispatchers.IO) {
            val tempPaths = ArrayList<String>()
            for (uri in uris) {
                FileUtils.copyUriToFile(App.instance, uri)?.let { tempPaths.add(it) }
                if (tempPaths.size > 12) break
            }
            showResult(tempPaths, null, false)
        }
    }

    private fun launchPicker() {
        launcher.launch(isMultiMode())
    }

    private fun showResult(uriList: ArrayList<String>, rotations: ArrayList<Int>?, fade: Boolean = true) {
        lifecycleScope.launch(Dispatchers.IO) {
            val result = ArrayList<String>()
            // Luban's get() compresses synchronously and returns the files in input order, which
            // is why this runs on IO and why rotations[idx] below lines up with each file.
            val compressedList = Luban.with(this@OcrCameraAct).load(uriList).get()
            Logger.log("showResult original:$uriList  compressedList:$compressedList")
            compressedList.forEachIndexed { idx, file ->
                val orientation =
                    ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                Logger.log("exif:$orientation")
                val exif = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // device rotation recorded at capture time, in Surface.ROTATION_* units
                val deviceDegree = if (rotations != null) {
                    when (rotations[idx]) {
                        Surface.ROTATION_90 -> 90
                        Surface.ROTATION_180 -> 180
                        Surface.ROTATION_270 -> 270
                        else -> 0
                    }
                } else 0
                Logger.log("captured saved:$exif")
                Logger.log("device degree :$deviceDegree")
                val realPath = file.absolutePath
                // EXIF and device rotations add up modulo 360. For example, EXIF 90 with
                // ROTATION_270 gives 0, so no rewrite happens, while EXIF 90 with ROTATION_90
                // gives 180.
                val degree = (exif + deviceDegree) % 360
                // A non-zero degree decodes, rotates and saves a new bitmap. If saving returns an
                // empty path, the compressed file is used unrotated.
                val resPath = if (degree != 0) {
                    val rotatedBitmap =
                        FileUtils.decodeSampledBitmap(realPath)?.let { FileUtils.rotateBitmap(it, degree) }
                    val newPath = FileUtils.saveBitmap(this@OcrCameraAct, rotatedBitmap)
                    if (!TextUtils.isEmpty(newPath)) newPath!! else realPath
                } else realPath
                if (!TextUtils.isEmpty(resPath)) result.add(resPath)
            }
            // Starting the activity must happen on the main thread. Camera results use a scene
            // transition, while picked images (fade = false) do not. The queue is cleared only
            // after the start call.
            withContext(Dispatchers.Main) {
                PicTranslateAct.start(
                    this@OcrCameraAct,
                    result,
                    binding.langBar.fromLang,
                    binding.langBar.toLang,
                    fromPage,
                    if (fade) ActivityOptions.makeSceneTransitionAnimation(
                        this@OcrCameraAct
                    ) else null
                )
                clearMultiImages()
            }
        }
    }

    /**
     * onPhotoSaved enables capture again first, then ignores a null uri or path. Multi mode queues
     * the photo; single mode sends it straight to showResult with its rotation.
     */
    class CameraCallback(private val act: OcrCameraAct) : CameraHelper.PhotoCallback {
        override fun onPhotoSaved(uri: Uri?, rotation: Int) {
            act.binding.capture.isEnabled = true
            uri?.path?.let { uriStr ->
                if (act.isMultiMode()) {
                    EventLogger.logEvent("cam_click_multi")
                    act.addImage(uriStr, rotation)
                } else {
                    EventLogger.logEvent("cam_click_single")
                    act.showResult(arrayListOf(uriStr), arrayListOf(rotation))
                }
            }
        }
    }

    /**
     * Maps sensor degrees to Surface rotations, with the first matching range winning. So 135
     * gives ROTATION_90, 200 gives ROTATION_180, and anything outside 45..315, including the
     * listener's -1 for unknown, gives ROTATION_0.
     */
    class OrientationListener(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            val rotation = when (orientation) {
                in 45 until 136 -> Surface.ROTATION_90
                in 135 until 226 -> Surface.ROTATION_180
                in 225 until 316 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
            CameraHelper.getInstance().setOrientation(rotation)
        }
    }
}
