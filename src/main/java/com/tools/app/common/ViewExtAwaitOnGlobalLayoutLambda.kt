package com.tools.app.common

import android.view.View
import android.view.ViewTreeObserver

import kotlin.jvm.internal.Lambda

/**
 * Cancellation handler that detaches the global layout listener from the view.
 */
internal class ViewExtAwaitOnGlobalLayoutLambda():Lambda<Unit>(0),Function1<@kotlin.ParameterName(name = "e") Throwable?, Unit>{

    /**
     * Must be assigned before invoke runs; reading it unset throws.
     */
    lateinit var view: View
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener

    override fun invoke(cause: Throwable?) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
