/*
 * View holder that runs an optional setup block during construction and caches view lookups by id.
 */
package com.tools.app.base

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View, block: ((BaseViewHolder) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

    init {
        // Runs before the views field below is initialized, so the block must not call findView.
        block?.invoke(this)
    }

    private val views = SparseArray<View>()

    /**
     * 在 [itemView] 上查找 View，并缓存结果
     */
    fun <T : View> findView(@IdRes id: Int): T? {
        var view = views[id]
        // 如果views数组中有对应的view,则直接获取,如果没有,则调用itemView.findViewById获取
        if (view == null) {
            view = itemView.findViewById(id)
            // 将找到的view存入views数组中
            if (view != null)
                views.put(id, view)
        }
        // Misses are not cached, so a missing id is searched again on every call.
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }

}
