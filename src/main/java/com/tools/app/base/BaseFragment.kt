/*
 * Base fragment that keeps its host activity after attach and reports visibility: onVisible fires
 * on the first resume and whenever the fragment is unhidden, and onFirstResume fires once, right
 * after that first onVisible.
 */
package com.tools.app.base

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    open fun isLazyLoadEnabled(): Boolean {
        return false
    }

    protected lateinit var hostActivity: ComponentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not a ComponentActivity.
        hostActivity = context as ComponentActivity
    }

    /**
     * 首次 onResume 及重新显示时调用
     */
    open fun onVisible() {

    }

    private var initialized: Boolean = false

    open fun onFirstResume() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes do not call onVisible; after the first, only onHiddenChanged does.
        if (!initialized) {
            initialized = true
            onVisible()
            onFirstResume()
        }
    }

}
