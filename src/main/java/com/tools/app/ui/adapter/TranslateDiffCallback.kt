/*
 * Tells DiffUtil how to compare Translate records: the same translateId means the same item, and
 * full equality means unchanged content.
 */
package com.tools.app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tools.app.db.Translate

class TranslateDiffCallback : DiffUtil.ItemCallback<Translate>() {
    
    companion object {
        const val PAYLOAD_FAVORITE = "FAVORITE"
    }
    
    override fun areItemsTheSame(oldItem: Translate, newItem: Translate): Boolean {
        return oldItem.translateId == newItem.translateId
    }

    override fun areContentsTheSame(oldItem: Translate, newItem: Translate): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil calls this only for items that are the same but whose contents differ. A differing
     * favoriteGroups yields PAYLOAD_FAVORITE for the bind payloads, while null requests a full
     * rebind.
     */
    override fun getChangePayload(oldItem: Translate, newItem: Translate): Any? {
        return if (oldItem.favoriteGroups != newItem.favoriteGroups) {
            PAYLOAD_FAVORITE
        } else {
            null
        }
    }
}
