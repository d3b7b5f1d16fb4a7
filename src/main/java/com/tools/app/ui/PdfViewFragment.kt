package com.tools.app.ui

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import databinding.PdfFragmentBinding
import com.zenvenia.translator.pangu.App
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.FileUtils
import dialog.MessageDialog
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.Logger
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener

class PdfViewFragment : LoadFileFragment() {

  private val binding: PdfFragmentBinding by lazy {
    PdfFragmentBinding.inflate(layoutInflater)
  }

  private val loadCompleteListener = OnLoadCompleteListener { hideLoading() }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return binding.root
  }

  override fun loadFile(url: String, format: String) {
    Logger.log("loadFile $format $url")
    // Content URIs wait for the storage permission below Android 10, http URLs go through a local
    // cache file, and anything else is read as a content Uri or a file path.
    if(url.startsWith("content") && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
      PermissionTool.requestPermission(
        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
        App.instance.getString(R.string.permission_apply_external_storage),
        {
          showLoading()
          binding.pdfView.fromUri(Uri.parse(url))
                .enableSwipe(true)
                .swipeHorizontal(true)
                .defaultPage(0)
                .onLoad(loadCompleteListener)
                .load()
        },
        { isForbidden ->
          if (isForbidden) {
            val permission = App.instance.getString(R.string.permission_to_settings, "存储")
            MessageDialog(requireActivity())
              .setMessage(permission)
              .setPositiveButton(App.instance.getString(R.string.go_to)) {
                onSettingsClick(url, format, it)
              }
              .show()
          } else {
            MessageDialog(requireActivity())
              .setMessage(App.instance.getString(R.string.plz_grant_storage))
              .setPositiveButton(App.instance.getString(R.string.ok)) {
                onRetryClick(url, format, it)
              }
              .show()
          }
        }
      )
    }else if(url.startsWith("http")) {
      val file = File(AudioHelper.buildHashedDocPath(url, "pdf"))
      // A file already at the derived path is shown directly, with no download and no loading
      // indicator.
      if(file.exists()){
        binding.pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .defaultPage(0)
                .onLoad(loadCompleteListener)
                .load()
      }else {
        showLoading()
        FileUtils.downloadFile(
          url,
          file,
          object : FileUtils.Companion.DownloadListener2 {
            override fun onProgress(progress: Double) {
            }

            override fun onSuccess(path: String) {
              hideLoading()
              Logger.log("download HTML finish:$path")
              lifecycleScope.launch { loadFile(url) }
            }

            override fun onFailure() {
              // Delete whatever was written so the exists() check does not later render an
              // incomplete file.
              AssetUtils.delete(file)
              hideLoading()
            }
          },
        )
      }
    }else{
      (if (url.startsWith("content")) binding.pdfView.fromUri(Uri.parse(url)) else binding.pdfView.fromFile(File(url)))
        .enableSwipe(true)
        .swipeHorizontal(true)
        .defaultPage(0)
        .onLoad(loadCompleteListener)
        .load()
    }
  }

  private fun onSettingsClick(url: String, format: String, view: View) {
    activity?.lifecycleScope?.launch {
      // The coroutine stays suspended until the observer resumes it after the user returns from
      // settings, or until it is cancelled. lifecycleScope runs this block at once on the main
      // thread, so the observer is registered before settings open.
      suspendCancellableCoroutine<Unit> { continuation ->
        val isPause = Ref.BooleanRef()
        val observer = LoadFileResumeObserver(isPause, this@PdfViewFragment, continuation, this@PdfViewFragment, url, format)
        lifecycle.addObserver(observer)
        // Unregister on cancellation so a later resume does not reload the file for a finished
        // coroutine.
        continuation.invokeOnCancellation {
          lifecycle.removeObserver(observer)
        }
      }
    }
    // Leaving for settings pauses the fragment, which arms the observer to reload on return.
    PermissionTool.openAppSettings()
  }


  private fun onRetryClick(url: String, format: String, view: View) {
    loadFile(url, format)
  }


}
