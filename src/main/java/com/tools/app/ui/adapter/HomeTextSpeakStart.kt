/*
 * Starts a home text row's speak animation; as a () -> Unit it can be passed as a start callback,
 * loading frames and JSON from the speak assets before playing.
 */
package com.tools.app.ui.adapter

import app.binding.ItemHomeTextBinding
import com.tools.app.base.BaseViewHolderWithBinding

class HomeTextSpeakStart(val holder: BaseViewHolderWithBinding<ItemHomeTextBinding>) : () -> Unit {
    override fun invoke() {
        startSpeakAnimation()
    }
    
    private fun startSpeakAnimation() {
        holder.binding.speakAnim.setImageAssetsFolder("speak/images")
        holder.binding.speakAnim.setAnimation("speak/data.json")
        holder.binding.speakAnim.playAnimation()
    }
    
}
