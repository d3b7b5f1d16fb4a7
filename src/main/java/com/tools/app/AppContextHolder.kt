/*
 * Holds one process-wide Context, which must be assigned before it is first read, and a Handler
 * for the main thread.
 */
package com.tools.app

import android.content.Context
import android.os.Handler
import android.os.Looper

object AppContextHolder {

    @JvmStatic
    lateinit var appContext: Context

    @JvmStatic
    val mainHandler: Handler = Handler(Looper.getMainLooper())
}

val appContext: Context get() = AppContextHolder.appContext
