/*
 * Binds each phrase group to a row showing its name, its entry count fetched from the database at
 * bind time, and a check icon. Tapping a row toggles that group in the inherited selectedItems and
 * then passes the whole selection to selectionListener.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FavoriteFolderItemBinding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup

class FavoriteFolderAdapter : SelectionAdapter<FavoriteFolderItemBinding, PhraseGroup>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<FavoriteFolderItemBinding> =
        BaseViewHolderWithBinding(
            FavoriteFolderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<FavoriteFolderItemBinding>, position: Int) {
        val category = items[position]
        holder.binding.apply {
            name.text = category.category
            // The count is queried by group id on every bind, so it reflects the database at the
            // moment the row is bound.
            count.text = "${AppDatabase.instance.translateDao.countInGroup(category.id)}个词条"
            // Compared by id: each database emission brings new PhraseGroup instances.
            check.setImageResource(if (selectedItems.any { it.id == category.id }) R.drawable.check_yes else R.drawable.check_no)
            // The icon is changed directly here rather than through a rebind, so a tap redraws
            // only this row.
            root.setOnClickListener {
                if (selectedItems.any { it.id == category.id }) {
                    selectedItems.removeAll { it.id == category.id }
                    check.setImageResource(R.drawable.check_no)
                } else {
                    selectedItems.add(category)
                    check.setImageResource(R.drawable.check_yes)
                }
                selectionListener?.invoke(selectedItems)
            }
        }
    }
}
