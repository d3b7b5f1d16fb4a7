/*
 * Creates a new phrase group or renames an existing one. With no group passed it adds one;
 * otherwise it edits the given group's category. The constructor sets the title and a suggested
 * name, focuses the input and asks for the keyboard. Confirm checks the name, stores the group
 * through phraseGroupDao.insert, shows a toast, passes the saved group to onSaved and closes;
 * cancel closes without saving.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.FavoriteFolderBinding
import com.tools.app.R
import com.tools.app.base.CommonDialog
import com.tools.app.common.getStringById
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup

class FavoriteFolderDialog(
    context: Context,
    private val group: PhraseGroup? = null,
    private val onSaved: ((PhraseGroup) -> Unit)? = null
) : CommonDialog(context) {

    private val binding: FavoriteFolderBinding = FavoriteFolderBinding.inflate(layoutInflater)

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        val category = binding.nameInput.text.toString().trim()
        // Input that is blank after trimming is rejected before any database access, and the
        // dialog stays open.
        if(category.isBlank()) {
            showToastRes(R.string.plz_input_folder_name)
            return
        }
        // A name equal to the built-in "mine" label, or any category that already exists in the
        // database, is refused. In that case the given group is left unchanged.
        if(category == getStringById(R.string.phrase_book_mine)
            || AppDatabase.instance.phraseGroupDao.existsByCategory(category)) {
            showToastRes(R.string.favorite_folder_name_repeat)
            return
        } else {
            // The passed-in group is changed in place, so a caller holding it sees the new name
            // before insert or onSaved run.
            group?.category = category
        }
        // For a new folder, a fresh PhraseGroup gets the trimmed name and flags set to 1.
        val thisGroup = group ?: PhraseGroup().apply {
            this.category = category
            this.flags = 1
        }
        AppDatabase.instance.phraseGroupDao.insert(thisGroup)
        if(group == null) {
            showToastRes(R.string.add_success)
        } else {
            showToastRes(R.string.rename_success)
        }
        // onSaved receives the exact object passed to insert, whether it was new or renamed.
        onSaved?.invoke(thisGroup)
        dismiss()
    }

    init {
        setContentView(binding.root)

            binding.title.setText(if(group != null) R.string.rename_favorite_folder else R.string.add_new_favorite_folder)
            binding.cancelButton.setOnClickListener {
                onCancelClick(it)
            }
            // When renaming, the current name is prefilled. For a new folder, count()+2 is passed
            // into the default-name format string; with 3 groups counted, the argument is 5.
            val name = group?.category ?: context.getString(R.string.favorite_folder_default_name, AppDatabase.instance.phraseGroupDao.count() + 2)
            binding.nameInput.setText(name)
            binding.nameInput.requestFocus()
            binding.confirmButton.setOnClickListener {
                onConfirmClick(it)
            }

        window?.apply {
            this.setBackgroundDrawable(ColorDrawable())
            // Asks for the soft keyboard to be visible when the dialog opens, so the focused name
            // field can be typed into at once.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            attributes.apply {
                width = dialogWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置位置
                gravity = Gravity.CENTER
                attributes = this
            }
        }

    }

}
