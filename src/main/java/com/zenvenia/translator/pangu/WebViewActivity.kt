/*
 * Full-screen in-app browser that loads the URL from the k_url extra, titled from k_title, in a
 * WebView built in code and added to the container. The two inner clients keep each navigation
 * inside that WebView and drive the progress bar. The lifecycle callbacks forward pause and resume
 * to the WebView and destroy it. Back walks the WebView's history before closing the activity.
 */
package com.zenvenia.translator.pangu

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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import callbacks.WebBackListener

class WebViewActivity : FragmentActivity() {
    companion object {
        const val REQUEST_CODE = 0
    }

    var url: String = ""
    var webView: WebView? = null
    var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.pay_web_activity)
        // toString on a missing extra gives the text "null", so that string is loaded instead of
        // failing here.
        url = intent.getStringExtra("k_url").toString()
        webView = WebView(this)
        // The WebView fills the container.
        findViewById<FrameLayout>(R.id.container).addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val webSettings = webView?.settings
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings?.setSupportZoom(false)
        webSettings?.builtInZoomControls = false
        webSettings?.displayZoomControls = false
        webSettings?.useWideViewPort = false
        webSettings?.setSupportMultipleWindows(true)
        webSettings?.domStorageEnabled = true
        webSettings?.allowFileAccess = false
        webSettings?.allowContentAccess = false
        webSettings?.databaseEnabled = true
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // The clients are set before loadUrl so the first page already stays in this WebView and
        // reports progress.
        webView?.webViewClient = WebPageClient()
        webView?.webChromeClient = WebChromeClientImpl()
        webView?.loadUrl(url)

        findViewById<View>(R.id.back).setOnClickListener(WebBackListener(this))
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("k_title").toString()
        // This is assigned after loadUrl, and the clients reach progressBar only through safe
        // calls, so they do nothing while it is still null.
        progressBar = findViewById(R.id.web_progress)
    }

    override fun onDestroy() {
        // Destroying the WebView and nulling the field lets later safe calls on webView do
        // nothing.
        webView?.destroy()
        webView = null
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

    override fun onBackPressed() {
        // History inside the page takes priority, and the activity closes only when no history is
        // left.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    inner class WebPageClient : WebViewClient() {
        /**
         * Loading the URL itself and returning true keeps links in this WebView; the String
         * overload covers older platform versions.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The default handling cancels the load on a certificate error
            super.onReceivedSslError(view, handler, error)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.INVISIBLE
        }
    }

    inner class WebChromeClientImpl : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar?.progress = newProgress
            // The bar hides at 90 percent, ahead of onPageFinished; for example, progress 95 hides
            // it while the page is still loading.
            if (newProgress >= 90) {
                progressBar?.visibility = View.INVISIBLE
            }
        }
    }
}
