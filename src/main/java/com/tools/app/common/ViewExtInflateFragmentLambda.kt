package com.tools.app.common

import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import java.lang.reflect.Method

import kotlin.jvm.internal.Lambda

class ViewExtInflateFragmentLambda() : Lambda<ViewBinding>(0), Function0<ViewBinding> {
    lateinit var fragment: Fragment
    lateinit var bindingClass: Class<out ViewBinding>

    /**
     * Calls a static inflate(LayoutInflater) found by reflection, using the fragment's inflater.
     */
    override fun invoke(): ViewBinding {
        val layoutInflater: LayoutInflater = fragment.getLayoutInflater()
        val method: Method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        // A null receiver means the method is invoked as static; the cast throws unless a
        // ViewBinding comes back.
        return method.invoke(null, layoutInflater) as ViewBinding
    }
}
