package com.tools.app.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tools.app.R
import java.io.File

/**
 * Shows a text or web document (txt, html, htm, xml) from a URL, a content Uri or a local path.
 */
class WebFragment : LoadFileFragment() {
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.web_fragment, container, false)
        webView = (root.findViewById<WebView>(R.id.web_view)).apply {
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            webViewClient = WebViewClient()
        }
        return root
    }

    override fun loadFile(filePath: String, format: String) {
        val url = if (filePath.contains("://")) filePath else Uri.fromFile(File(filePath)).toString()
        webView?.loadUrl(url)
    }
}
