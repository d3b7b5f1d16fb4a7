// Stand-in for the Huawei app-store update client (an app-store service, not rebuilt): it always
// answers that no update is available.
package com.huawei.hms.jos

import android.app.Activity
import android.content.Context
import android.content.Intent

interface CheckUpdateCallBack {
    fun onUpdateInfo(intent: Intent?)
}

class AppUpdateClient {
    fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) {
        callback.onUpdateInfo(Intent().putExtra("status", NO_UPGRADE_INFO))
    }

    companion object {
        const val NO_UPGRADE_INFO = 3
    }
}

object JosApps {
    fun getAppUpdateClient(activity: Activity): AppUpdateClient = AppUpdateClient()
}
