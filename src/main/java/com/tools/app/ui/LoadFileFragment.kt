/*
 * Base for fragments that load a file by path and optional format. It shows or hides the host's
 * loading dialog on the main thread, and does nothing when the host activity is not a
 * BaseActivity.
 */
package com.tools.app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tools.app.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class LoadFileFragment: Fragment() {
    abstract fun loadFile(filePath: String, format: String = "")

    fun showLoading() {
        if (activity is BaseActivity) {
            // Using lifecycleScope with Dispatchers.Main lets callers on worker threads use this,
            // and the work is cancelled once the fragment's lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).showLoadingDialog("")
            }
        }
    }

    fun hideLoading() {
        if (activity is BaseActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).dismissLoadingDialog()
            }
        }
    }

}
