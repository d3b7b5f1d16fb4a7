package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadCallback : (String) -> Unit {

    private lateinit var callback: (String) -> Unit

    override fun invoke(value: String) {
        deliver(value)
    }

    fun deliver(value: String) {
        BaiduTranslator.scope.launch(Dispatchers.Main) {
            callback.invoke(value)
        }
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

}
