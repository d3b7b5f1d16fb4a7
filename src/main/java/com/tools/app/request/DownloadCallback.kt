package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadCallback : (String) -> Unit {

    private lateinit var callback: (String) -> Unit

    override fun invoke(v: String) {
        deliver(v)
    }

    fun deliver(v: String) {
        BaiduTranslator.scope.launch(Dispatchers.Main) {
            callback.invoke(v)
        }
    }

    fun setCallback(c: (String) -> Unit) {
        callback = c
    }

}
