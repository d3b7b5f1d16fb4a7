/*
 * Bottom-anchored dialog that lets the user choose favorite folders for a given list of Translate
 * records and saves that choice onto them. On creation it collects the phrase-group table from the
 * database, puts the default group first and feeds the result to the folder adapter, refreshing
 * the list on each emission. Add folder opens a separate folder dialog, and save writes the
 * adapter's selection back to every translate and closes.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChangeFavoriteFolderBinding
import com.tools.app.R
import com.tools.app.base.CommonDialog
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.ui.adapter.FavoriteFolderAdapter
import kotlinx.coroutines.flow.collect

class ChangeFavoriteFolderDialog(context: Context, private val translates: List<Translate>) : CommonDialog(context) {
    private val binding = ChangeFavoriteFolderBinding.inflate(layoutInflater)
    private val adapter = FavoriteFolderAdapter()
    /**
     * Keeps later database emissions from resetting a selection the user has already changed.
     */
    private var loaded = false

    init {
        setContentView(binding.root)
        applyNavigationBarPadding(binding.root)

        binding.cancel.setOnClickListener(::onCancelClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.addFolder.setOnClickListener { onAddFolderClick(context, it) }
        binding.save.setOnClickListener(::onSaveClick)

        launchJob {
            AppDatabase.instance.phraseGroupDao.observeAll().collect { it ->
                val groups = listOf(PhraseGroup.default) + it
                adapter.setItems(groups)
                // Preselect the first group only on the first emission
                if (!loaded) {
                    loaded = true
                    groups.firstOrNull()?.let { adapter.selectItem(it) }
                }
            }
        }
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.WHITE
            // A ColorDrawable with no color is transparent, letting the content's own background
            // show.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun onCancelClick(view: View) = dismiss()

    private fun onAddFolderClick(context: Context, view: View) {
        FavoriteFolderDialog(context).show()
    }

    private fun onSaveClick(view: View) {
        val groups = adapter.selectedItems
        // Replaces rather than merges: each translate ends up with exactly the selected group ids,
        // and an empty selection clears all its favorites.
        translates.forEach { translate ->
            translate.favoriteGroups.clear()
            translate.favoriteGroups.addAll(groups.map { it.id })
        }
        // All translates are passed in one update call through the vararg spread.
        AppDatabase.instance.translateDao.update(*translates.toTypedArray())
        dismiss()
    }
}
