/*
 * Shows phrase groups in a two-column grid: a full-width list of favorite folders, optionally
 * headed by a title, followed by fixed groups laid out two per row once any arrive. One
 * ConcatAdapter holds the section adapters in the order they are added. The span lookup and the
 * item decoration both ask it which adapter owns a position to decide width and spacing. onCreate
 * builds the views before data collection starts, and the view model's flows push group lists into
 * the adapters.
 */
package com.zenvenia.translator.pangu.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityPhraseGroupBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.addAdapterIfAbsent
import com.tools.app.common.dpToPx
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.SKIN
import com.tools.app.common.tagV9
import com.tools.app.request.PhraseModel
import com.tools.app.ui.adapter.PhraseGroupAdapter
import com.tools.app.ui.adapter.FixedPhraseGroupAdapter
import com.tools.app.ui.adapter.TitleAdapter
import com.tools.app.ui.dialog.FavoriteFolderDialog
import kotlinx.coroutines.launch

class PhraseGroupAct : BaseActivity() {
    private val binding by lazy { ActivityPhraseGroupBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<PhraseModel>()

    /**
     * Sections are appended in display order, and the fixed sections are only added later, so they
     * always come after the favorites.
     */
    private val concatAdapter = ConcatAdapter()
    private val favoriteAdapter by lazy {
        // Tapping a favorite or fixed group opens PhraseListAct with the value the adapter passes
        // back.
        PhraseGroupAdapter {
            PhraseListAct.start(this, it)
        }
    }
    private val favoriteTitleAdapter by lazy {
        // Both section titles are plain TextViews with the same styling, wrapped in TitleAdapter
        // so they can sit inside the ConcatAdapter.
        val textView = TextView(this).apply {
            setText(R.string.favorite_folder)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#8F90A4"))
            setPadding(dpToPx(20), dpToPx(7), 0, dpToPx(7))
        }
        TitleAdapter(textView)
    }
    private val fixedAdapter by lazy {
        FixedPhraseGroupAdapter {
            PhraseListAct.start(this, it)
        }
    }
    private val fixedTitleAdapter by lazy {
        val textView = TextView(this).apply {
            setText(R.string.phrase_book_classic)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#8F90A4"))
            setPadding(dpToPx(20), dpToPx(7), 0, dpToPx(7))
        }
        TitleAdapter(textView)
    }

    override fun useTransparentStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        // When SKIN equals tagV9, the favorites title and the create-folder button are left out,
        // but the favorite groups are still shown.
        if (SKIN != tagV9) {
            concatAdapter.addAdapter(favoriteTitleAdapter)
            binding.createFolder.visibility = View.VISIBLE
        } else {
            binding.createFolder.visibility = View.GONE
        }
        concatAdapter.addAdapter(favoriteAdapter)
        val layoutManager = GridLayoutManager(this, 2)
        // Fixed groups fill one of the two columns; every other item spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: title at 0, two favorites at 1–2, fixed title at 3 and fixed items from
                // 4. Positions 0–3 take both spans, while 4 and 5 share a row.
                return if (concatAdapter.getWrappedAdapterAndPosition(position).first is FixedPhraseGroupAdapter) 1 else 2
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val horizontalSpacing = dpToPx(20)
            private val verticalSpacing = dpToPx(15)
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // A view that is no longer bound to an adapter position gets no offsets.
                if (position == RecyclerView.NO_POSITION) return
                val (adapter, indexInAdapter) = concatAdapter.getWrappedAdapterAndPosition(position)
                if (adapter is PhraseGroupAdapter) {
                    outRect.left = horizontalSpacing
                    outRect.right = horizontalSpacing
                    // Title rows match neither branch below, so they get no offsets at all.
                    outRect.bottom = horizontalSpacing / 2
                } else if (adapter is FixedPhraseGroupAdapter) {
                    // The column comes from the index inside the fixed adapter, not the global
                    // position, so its parity does not depend on how many rows come before it.
                    // With a spacing of 20: column 0 gets left 20 and right 10, and column 1 gets
                    // left 10 and right 20. That gives 20 on the outer edges and a 20 gap between
                    // columns.
                    val column = indexInAdapter % 2
                    outRect.left = horizontalSpacing - column * horizontalSpacing / 2
                    outRect.right = (column + 1) * horizontalSpacing / 2
                    outRect.bottom = verticalSpacing
                }
            }
        })
        binding.recyclerView.adapter = concatAdapter
        setOnClickListeners(binding.createFolder) {
            FavoriteFolderDialog(this).show()
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            viewModel.favoriteGroups.collect {
                favoriteAdapter.replaceGroups(it)
            }
        }
        lifecycleScope.launch {
            viewModel.fixedGroups.collect {
                fixedAdapter.replaceGroups(it)
                // The title and grid are attached only after a non-empty list arrives.
                // addAdapterIfAbsent keeps repeated emissions from adding them twice. A later
                // empty list clears the items but leaves the title in place.
                if (it.isNotEmpty()) {
                    concatAdapter.addAdapterIfAbsent(fixedTitleAdapter)
                    concatAdapter.addAdapterIfAbsent(fixedAdapter)
                }
            }
        }
        viewModel.initGroup()
    }
}
