/*
 * Block that does nothing with the binding it receives.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * getViewBinding 使用的空 block。
 */
object ViewBindingNoOp : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {
    }
}
