package com.tools.app.request

import com.google.android.gms.tasks.OnSuccessListener

internal class CallbackAdapter(private val function: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(output: Any?) {
        function(output)
    }

}
