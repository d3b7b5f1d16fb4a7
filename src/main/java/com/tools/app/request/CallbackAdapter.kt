package com.tools.app.request

import tasks.SuccessListener

internal class CallbackAdapter(private val function: (Any?) -> Unit) : SuccessListener {
    override fun onSuccess(output: Any?) {
        function(output)
    }

}
