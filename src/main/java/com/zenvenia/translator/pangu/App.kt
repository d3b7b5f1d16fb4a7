/*
 * Sets up process-wide state at application start. The shared context, the static instance, MMKV
 * storage and the activity lifecycle callbacks are set up in every process. Logging, crash
 * forwarding and the other services start only in the main process, and only once privacy has been
 * accepted. initServices is public, so it can also run later once consent is given.
 */
package com.zenvenia.translator.pangu

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.tencent.mmkv.MMKV
import com.tools.app.AppContextHolder
import com.tools.app.common.ActivityTracker
import com.tools.app.common.AppPrefs
import com.tools.app.common.CameraFreeManager
import com.tools.app.common.FileTypes
import com.tools.app.utils.Logger
import com.tools.app.utils.ProcessUtils
import kotlin.properties.Delegates

class App : MultiDexApplication() {
	private var initialized = false

	companion object {
		@get:JvmStatic
		var instance: App by Delegates.notNull()
	}

	private fun registerCallbacks() {
		registerActivityLifecycleCallbacks(ActivityTracker)
		registerActivityLifecycleCallbacks(ActivityLogger())
	}

	override fun attachBaseContext(context: Context?) {
		super.attachBaseContext(context)
		if (context != null) {
			// Set here so a context exists before onCreate runs. onCreate later replaces it with
			// the Application itself.
			AppContextHolder.appContext = context
		}
	}

	override fun onCreate() {
		super.onCreate()
		instance = this
		AppContextHolder.appContext = this
		// From Android P, processes cannot share a WebView data directory, so each non-main
		// process gets its own suffix.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			val processName = Application.getProcessName()
			if (!TextUtils.equals(packageName, processName)) WebView.setDataDirectorySuffix(processName)
		}
		FileTypes.launchTime = System.currentTimeMillis()
		MMKV.initialize(this)
		registerCallbacks()
		if (ProcessUtils.isMainProcess(this, null) && AppPrefs.isPrivacyAccepted) {
			initServices()
		}
	}

	fun initServices() {
		Logger.init(this)
		// Wraps whatever handler was installed before, so a crash is logged first and then still
		// reaches that handler.
		Thread.setDefaultUncaughtExceptionHandler(
			CrashForwarder(Thread.getDefaultUncaughtExceptionHandler())
		)
		CameraFreeManager.INSTANCE.refreshFreeFlow()
		FileTypes.populateDefaults()
		initialized = true
		// Zero means not yet recorded, so the first launch time is kept across later launches.
		if (AppPrefs.firstOpenTime == 0L) AppPrefs.firstOpenTime = System.currentTimeMillis()
	}

	override fun onLowMemory() {
		Logger.log("Application onLowMemory")
		super.onLowMemory()
	}

	override fun onTrimMemory(level: Int) {
		Logger.log("Application onTrimMemory level=$level")
		super.onTrimMemory(level)
	}

	/**
	 * Logs every activity lifecycle event except instance-state saving.
	 */
	class ActivityLogger : Application.ActivityLifecycleCallbacks {
		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
			Logger.logActivity("***### onActivityCreated", activity)
		}

		override fun onActivityDestroyed(activity: Activity) {
			Logger.logActivity("***### onActivityDestroyed", activity)
		}

		override fun onActivityPaused(activity: Activity) {
			Logger.logActivity("***### onActivityPaused", activity)
		}

		override fun onActivityResumed(activity: Activity) {
			Logger.logActivity("***### onActivityResumed", activity)
		}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		}

		override fun onActivityStarted(activity: Activity) {
			Logger.logActivity("***### onActivityStarted", activity)
		}

		override fun onActivityStopped(activity: Activity) {
			Logger.logActivity("***### onActivityStopped", activity)
		}
	}

	class CrashForwarder(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
		override fun uncaughtException(t: Thread, e: Throwable) {
			Logger.error(e.stackTraceToString())
			defaultHandler?.uncaughtException(t, e)
		}
	}
}
