/*
 * View holder built on a view binding's root that passes the binding to the optional setup block.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

open class BaseViewHolderWithBinding<VB : ViewBinding>(val binding: VB, block: ((VB) -> Unit)? = null) : BaseViewHolder(binding.root, {
    //传入binding去使用
    block?.invoke(binding)
})
