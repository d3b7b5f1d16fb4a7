package com.tools.app.common

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Lambda

/**
 * Cancellation handler that detaches the observer from the owner's lifecycle.
 */
class ViewExtWithNextResumedLambda() : Lambda<Unit>(0), Function1<@kotlin.ParameterName(name = "e") Throwable?, Unit> {
    /**
     * Must be assigned before invoke runs; reading it unset throws.
     */
    lateinit var owner: LifecycleOwner
    lateinit var observer: LifecycleObserver

    override fun invoke(cause: Throwable?) {
        owner.lifecycle.removeObserver(observer)
    }

}
