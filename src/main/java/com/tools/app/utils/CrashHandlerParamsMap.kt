/*
 * Builds a new map of device and WebView details on each call, as an object that can be passed
 * wherever a function returning a HashMap is expected.
 */
package com.tools.app.utils

import android.os.Build
import android.webkit.WebSettings
import com.tools.app.AppContextHolder

object CrashHandlerParamsMap : () -> HashMap<String, String> {

    override operator fun invoke(): HashMap<String, String> {
        val map = HashMap<String, String>()
        try {
            map["MANUFACTURER"] = Build.MANUFACTURER
            map["BRAND"] = Build.BRAND
            map["MODEL"] = Build.MODEL
            map["SDK_INT"] = Build.VERSION.SDK_INT.toString()
            map["RELEASE"] = Build.VERSION.RELEASE
            map["WebViewUserAgent"] = WebSettings.getDefaultUserAgent(AppContextHolder.appContext)
        } catch (ignored: Throwable) {
            // Keep whatever was collected before the failure
        }
        return map
    }
}
