/*
 * Keeps weak references to each activity between its creation and destruction, fed by the
 * application lifecycle callbacks. Only onActivityCreated adds an entry and only
 * onActivityDestroyed removes one; the other callbacks do nothing.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Weak references let a destroyed activity be garbage-collected even while it is still listed.
     */
    private val activities = ArrayList<WeakReference<Activity?>>()
    private fun trackActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    private fun untrackActivity(activity: Activity) {
        for (reference in activities) {
            if (reference.get() != null && reference.get() === activity) {
                activities.remove(reference)
                // Stopping right after the removal is required, because advancing the iterator
                // after remove would throw ConcurrentModificationException.
                break
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        trackActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        untrackActivity(activity)
    }
}
