package com.tools.app.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

object ProcessUtils {

    /**
     * processName null means the current process.
     */
    fun isMainProcess(context: Context, processName: String?): Boolean {
        val name = processName ?: Application.getProcessName()
            ?: (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }
}
