/*
 * Stops a home text row's speak animation and puts the static speak drawable back; as a () -> Unit
 * it mirrors HomeTextSpeakStart as a stop callback.
 */
package com.tools.app.ui.adapter

import app.binding.ItemHomeTextBinding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding

class HomeTextSpeakStop(val holder: BaseViewHolderWithBinding<ItemHomeTextBinding>) : () -> Unit {
    override fun invoke() {
        stopSpeakAnimation()
    }

    private fun stopSpeakAnimation() {
        holder.binding.speakAnim.cancelAnimation()
        holder.binding.speakAnim.setImageResource(R.drawable.speak)
    }

}
