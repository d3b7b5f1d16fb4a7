// Stand-in for SmartRefreshLayout (io.github.scwang90 refresh-layout-kernel): the registry serves
// it, but built on the pre-AndroidX support library, which is not on this class path. The pull-down
// refresh the app calls, on AndroidX's SwipeRefreshLayout; load more (RecordAct) fires when the
// list inside is pulled past its end.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    fun finishRefresh() {
        isRefreshing = false
    }

    private var onLoadMore: ((SmartRefreshLayout) -> Unit)? = null
    private var loadingMore = false

    fun setOnLoadMoreListener(listener: (SmartRefreshLayout) -> Unit) {
        onLoadMore = listener
    }

    fun finishLoadMore() {
        loadingMore = false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        if (dyUnconsumed > 0 && !loadingMore) {
            loadingMore = true
            onLoadMore?.invoke(this)
        }
    }
}
