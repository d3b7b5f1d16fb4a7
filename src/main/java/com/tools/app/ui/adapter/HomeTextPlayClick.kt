/*
 * Click handler object, passable wherever a (View) -> Unit is expected, that logs a
 * "text_dia_play" event for a home text row and then reads the row's adapter position.
 */
package com.tools.app.ui.adapter

import android.view.View
import app.binding.ItemHomeTextBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.EventLogger

class HomeTextPlayClick(val holder: BaseViewHolderWithBinding<ItemHomeTextBinding>) : (View) -> Unit {
    override fun invoke(it: View) {
        onPlayClick(it)
    }
    
    private fun onPlayClick(it: View) {
        EventLogger.logEvent("text_dia_play")
        val position = holder.bindingAdapterPosition
        if (position < 0) return

    }
}
