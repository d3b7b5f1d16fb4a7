package com.zenvenia.translator.pangu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.tools.app.base.BaseActivity
import com.tools.app.base.databinding.CommonWebActivityBinding
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.Logger
import java.io.File

class WebViewAct : BaseActivity() {
	companion object {
		fun start(context: Context, title: String?, url: String?) {
			val intent = Intent(context, WebViewAct::class.java)
			intent.putExtra("k_title", title)
			intent.putExtra("k_url", url)
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
			// without it Android throws.
			if (context !is Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			context.startActivity(intent)
		}
	}

	private val binding by lazy { CommonWebActivityBinding.inflate(layoutInflater) }
	/**
	 * Set to null in onDestroy, so back presses and delayed script injection after that point do
	 * nothing.
	 */
	private var webView: WebView? = null
	private var url = ""


	private fun setupWebView() {
		webView = WebView(this).apply {
			binding.container.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
			with(settings) {
				// 以兼容模式允许外链和内链混合加载，解决请求内链https，引用外链http的图片、媒体等资源加载
				mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
				setJavaScriptEnabled(true)
				javaScriptCanOpenWindowsAutomatically = true
				layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
				setSupportZoom(true)
				builtInZoomControls = true
				useWideViewPort = true
				setSupportMultipleWindows(true)
				domStorageEnabled = true // 启用或禁用DOM存储API
				allowFileAccess = true
				allowContentAccess = true
				databaseEnabled = true // 启用或禁用数据库的API
				setGeolocationEnabled(true) // 启用或禁用地理位置API
				setGeolocationDatabasePath(filesDir.absolutePath + File.separator + "location")
				pluginState = WebSettings.PluginState.ON_DEMAND // 控制有关插件API的行为。
				cacheMode = WebSettings.LOAD_NO_CACHE // 设置缓存的使用模式
			}
			webViewClient = PageClient()
			webChromeClient = ChromeClient()
			// Loads url immediately, so onCreate must assign url before calling setupWebView.
			this.loadUrl(this@WebViewAct.url)
			Logger.info("load url : ${this@WebViewAct.url}")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.statusBarColor = Color.WHITE
		setContentView(binding.root)
		// A missing extra becomes the text "null", because toString on a null String? returns
		// "null". The title below behaves the same way.
		url = intent.getStringExtra("k_url").toString()
		setupWebView()
		binding.backButton.setOnClickListener {
			onBackPressed()
		}
		val title = intent.getStringExtra("k_title").toString()
		binding.titleView.text = title
	}

	override fun onBackPressed() {
		// Steps back through the WebView history first; the activity closes only when no history
		// is left.
		if (webView?.canGoBack() == true) {
			webView?.goBack()
		} else super.onBackPressed()
	}


	override fun onDestroy() {
		webView?.destroy()
		webView = null
		binding.container.removeAllViews()
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()
		webView?.onPause()
	}

	override fun onResume() {
		super.onResume()
		webView?.onResume()
	}

	override fun shouldUseLightStatusBar(): Boolean {
		return true
	}

	private inner class ChromeClient : WebChromeClient() {

		override fun onReceivedTitle(view: WebView, title: String) {
			super.onReceivedTitle(view, title)
		}

		override fun onProgressChanged(view: WebView, newProgress: Int) {
			super.onProgressChanged(view, newProgress)
			binding.progressBar.progress = newProgress
			// Hidden at 90 percent; only onPageStarted shows the bar again.
			if (newProgress >= 90) {
				binding.progressBar.visibility = View.INVISIBLE
			}
		}
	}

	private inner class PageClient : WebViewClient() {

		/**
		 * Returning true stops the WebView from navigating on its own. Every other URL is loaded
		 * into the same view, so links stay in this screen. This String overload serves older
		 * platforms; the request-based one below serves newer ones.
		 */
		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			if (url.startsWith("jsbridge://")) {
				// jsbridge 链接不加载
			} else {
				view.loadUrl(url)
			}
			return true
		}

		override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
			val url = request.url.toString()
			if (url.startsWith("jsbridge://")) {
				// jsbridge 链接不加载
			} else {
				view.loadUrl(request.url.toString())
			}
			return true
		}

		private fun injectCleanScript() {
			webView?.apply {
				// webView?.apply turns this into a no-op if the activity was destroyed before the
				// delayed call ran.
				val js = AssetUtils.readAsset(this@WebViewAct, "clean.js")
				evaluateJavascript(
					"javascript:$js"
				) { result -> onScriptResult(result) }
			}
		}

		private fun onScriptResult(result: String) {

		}

		override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
			super.onReceivedSslError(view, handler, error)
		}

		override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			binding.progressBar.visibility = View.VISIBLE
		}


		// 所有链接跳转会走此方法
		override fun onPageFinished(view: WebView, url: String) {
			super.onPageFinished(view, url)
			// Also hides the bar when loading ends below 90 percent, since onProgressChanged would
			// not hide it then.
			binding.progressBar.visibility = View.INVISIBLE
			// 延迟 1.5 秒后注入清理脚本
			view.postDelayed({ injectCleanScript() }, 1500)
		}
	}
}
