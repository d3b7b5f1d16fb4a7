package com.zenvenia.translator.pangu.ui

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityPhraseListBinding
import app.binding.LangBarBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenvenia.translator.pangu.ui.view.LangBar
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.extra
import com.tools.app.common.getColorCompat
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.flowbus.FlowBus
import com.tools.app.request.PhraseModel
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.ui.adapter.PhraseAdapter
import com.tools.app.ui.dialog.FavoriteFolderDialog
import dialog.MessageDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class PhraseListAct : BaseActivity() {

    private val binding by lazy { ActivityPhraseListBinding.inflate(layoutInflater) }
    private val phraseAdapter by lazy { PhraseAdapter() }
    private val favoriteAdapter by lazy { HomeTextAdapter2() }
    private val viewModel: PhraseModel by viewModels()

    private val translates = mutableListOf<Translate>()
    private var phraseGroup: PhraseGroup? = null

    private val queryFlow = MutableStateFlow("")

    companion object {
        fun start(context: android.content.Context, phraseGroup: PhraseGroup) {
            val intent = android.content.Intent(context, PhraseListAct::class.java)
            intent.putExtra(extra, phraseGroup)
            context.startActivity(intent)
        }
    }

    override fun useTransparentStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)                
        // Finish before setupViews runs, because setupViews dereferences phraseGroup with !! and
        // would crash without a group.
        phraseGroup = intent.getSerializableExtra(extra) as? com.tools.app.db.PhraseGroup
        if (phraseGroup == null) {
            finish()
            return
        }
        
        setupViews()
        initData()
    }

    private fun setupViews() {
        binding.titleBar.setTitleBackground(android.graphics.Color.TRANSPARENT)
        binding.titleBar.setTitle(phraseGroup?.category ?: "")
        // Only groups with a positive id get the rename/delete menu.
        binding.more.isVisible = phraseGroup!!.id > 0

        binding.more.setOnClickListener { showMorePopup(it) }

        binding.input.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                queryFlow.value = s?.toString() ?: ""
                binding.clear.isVisible = !s.isNullOrEmpty()
            }
        })

        binding.clear.setOnClickListener {
            binding.input.setText("")
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Adds 90dp of extra space below the last row only, so it can scroll clear of the bottom
        // of the list.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)
                val count = binding.recyclerView.adapter?.itemCount ?: 0
                if (pos == count - 1) {
                    outRect.bottom = dpToPx(90)
                }
            }
        })

        // flags 0 shows a fixed phrase list driven by the language bar; any other value shows a
        // favorite folder. fetchTranslates only loads for flags 0 and 1, so other values never
        // load anything.
        if (phraseGroup?.flags == 0) {
            binding.recyclerView.adapter = phraseAdapter
            binding.langBar.isVisible = true
            binding.langBar.type = 4
            setupLangBar()
            binding.langBar.languageChangeCallback = object : LangBar.LanguageChangeCallback {
                override fun onLanguageChanged(from: String, to: String) {
                    fetchTranslates()
                }
            }
            
            // The fixed list needs a concrete source language, so "auto" is replaced with a zh to
            // en pair.
            if (binding.langBar.fromLang == "auto") {
                binding.langBar.fromLang = "zh"
                binding.langBar.toLang = "en"
            }
        } else {
            favoriteAdapter.setFolderId(phraseGroup?.id)
            binding.recyclerView.adapter = favoriteAdapter
        }
    }

    private fun setupLangBar(): LangBarBinding {
        return binding.langBar.apply {
            function = "phrase"
            viewBinding.run {
                // Centers the exchange button in the bar and pins fromLang to its left and toLang
                // to its right.
                exchange.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = 0
                    marginEnd = 0
                }
                fromLang.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = R.id.exchange
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dpToPx(5)
                    marginEnd = dpToPx(20)
                }
                fromArrow.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = dpToPx(6)
                }
                toLang.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToEnd = R.id.exchange
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = dpToPx(20)
                    marginEnd = dpToPx(17)
                }
                toArrow.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = dpToPx(6)
                }
            }
        }.viewBinding
    }

    private fun initData() {
        lifecycleScope.launch {
            // A null result means nothing has loaded yet and is ignored. A failed result clears
            // translates to empty but passes null on, so updateTranslates shows the retry state.
            viewModel.listResult.collect { res ->
                if (res == null) return@collect
                translates.clear()
                translates.addAll(res.getOrNull() ?: emptyList())
                // The query in the box still applies to the reloaded list.
                val query = queryFlow.value
                val shown = if (query.isBlank()) translates else translates.matching(query)
                phraseAdapter.replaceItems(shown)
                // Passes a copy, so the later clear/addAll on translates does not change the list
                // the adapter already holds.
                favoriteAdapter.submitList(ArrayList(shown))
                updateTranslates(res.getOrNull())
            }
        }

        lifecycleScope.launch {
            // Filtering waits 200ms after the last keystroke, and collectLatest drops a pending
            // filter when a newer query arrives. The match is case-sensitive on srcLang and
            // dstLang, and a blank query restores the full list.
            queryFlow.debounce(200).collectLatest { query ->
                if (query.isBlank()) {
                    phraseAdapter.replaceItems(translates)
                    favoriteAdapter.submitList(ArrayList(translates))
                } else {
                    val filtered = translates.matching(query)
                    phraseAdapter.replaceItems(filtered)
                    favoriteAdapter.submitList(filtered)
                }
            }
        }

        fetchTranslates()
    }

    private fun List<Translate>.matching(query: String) =
        filter { it.srcLang.contains(query) || it.dstLang.contains(query) }

    private fun fetchTranslates() {
        val group = phraseGroup ?: return
        when (group.flags) {
            0 -> viewModel.loadFixedList(group.cid, binding.langBar.fromLang, binding.langBar.toLang)
            1 -> viewModel.loadFavoriteList(group.id)
        }
    }

    /**
     * There are three states: null is a load failure with retry; empty is either an empty folder
     * (flags 1) or an unsupported language pair; anything else enables practice.
     */
    private fun updateTranslates(translates: List<Translate>?) {
        when {
            translates == null -> {
                binding.empty.isVisible = true
                binding.empty.setTips(getString(com.tools.app.R.string.load_error_and_retry))
                binding.empty.setOnRetryListener {
                    // Hide the error view before reloading, so it only reappears if the retry also
                    // fails.
                    binding.empty.isVisible = false
                    fetchTranslates()
                }
                binding.btn.isVisible = false
            }
            translates.isEmpty() -> {
                if (phraseGroup?.flags == 1) {
                    binding.empty.isVisible = true
                    binding.empty.setTips(getString(com.tools.app.R.string.empty_folder_tip))
                    binding.empty.setIcon(R.drawable.empty_folder)
                    binding.empty.setOnRetryListener(null)
                    binding.btn.isVisible = true
                    binding.btn.setIconResource(R.drawable.add)
                    binding.btn.setText(com.tools.app.R.string.add_phrase)
                    binding.btn.setOnClickListener {
                        // Close this screen first, then post "TEXT" so the receiver handles adding
                        // a phrase.
                        finish()
                        FlowBus.post(com.tools.app.FlowEvents2.event, "TEXT")
                    }
                } else {
                    binding.empty.isVisible = true
                    binding.empty.setTips(getString(com.tools.app.R.string.not_support_this_lang))
                    binding.empty.setIcon(R.drawable.empty_unsupport)
                    binding.empty.setOnRetryListener(null)
                    binding.btn.isVisible = false
                }
            }
            else -> {
                binding.empty.isVisible = false
                binding.btn.isVisible = true
                binding.btn.setIconResource(0)
                binding.btn.setText(com.tools.app.R.string.start_practise)
                binding.btn.setOnClickListener {
                    // Practice always gets the full loaded list, not the search-filtered one.
                    PhrasePracticeAct.start(this, phraseGroup?.category ?: "", this.translates)
                }
            }
        }
    }

    private fun showMorePopup(anchor: View) {
        val popup = PopupWindow()
        val contentView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(dpToPx(140), ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, dpToPx(5), 0, dpToPx(5))
        }

        val items = listOf(
            Triple(R.drawable.rename, getString(com.tools.app.R.string.rename)) {
                FavoriteFolderDialog(this@PhraseListAct, phraseGroup) {
                    // The rename dialog's result only updates the in-memory group and the title
                    // here.
                    phraseGroup?.category = it.category
                    binding.titleBar.setTitle(it.category)
                }.show()
            },
            Triple(R.drawable.delete_red, getString(com.tools.app.R.string.delete_favorite_folder)) {
                MessageDialog(this@PhraseListAct)
                    .setTitle(getString(com.tools.app.R.string.delete_favorite_promp_title))
                    .setMessage(getString(com.tools.app.R.string.delete_favorite_promp_desc))
                    .setPositiveButton(getString(com.tools.app.R.string.delete)) {
                        // Before deleting the folder, its id is removed from every loaded
                        // translate's favoriteGroups and those rows are saved, so no entry keeps
                        // pointing at the deleted group. Only the currently loaded translates are
                        // touched.
                        val group = phraseGroup
                        if (group != null) {
                            translates.forEach { it.favoriteGroups.remove(group.id) }
                            AppDatabase.instance.run {
                                translateDao.update(*translates.toTypedArray())
                                phraseGroupDao.delete(group)
                            }
                        }
                        finish()
                    }.show()
            }
        )

        items.forEach { (iconRes, title, action) ->
            val item = TextView(this).apply {
                paint.isFakeBoldText = isSelected
                text = title
                compoundDrawablePadding = dpToPx(10)
                setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(15), dpToPx(10), dpToPx(15), dpToPx(10))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // Only the delete entry is drawn in red; the others are black.
                setTextColor(if (iconRes == R.drawable.delete_red) getColorCompat(com.tools.app.R.color.red) else android.graphics.Color.BLACK)
                setOnClickListener {
                    // Dismiss the popup before running the action, so the dialog it opens is not
                    // left under the popup.
                    popup.dismiss()
                    action()
                }
            }
            contentView.addView(item, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(dpToPxFloat(10f))
            .build()
        contentView.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(Color.WHITE)
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            initializeElevationOverlay(this@PhraseListAct)
            setElevation(dpToPxFloat(3f))
        }

        // The padding and disabled clipping leave room around contentView for the elevation
        // shadow, which would otherwise be cut off at its edges.
        val wrapper = FrameLayout(this).apply {
            setPadding(dpToPx(5), dpToPx(15), dpToPx(5), dpToPx(10))
            clipChildren = false
            clipToPadding = false
            addView(contentView)
        }

        popup.contentView = wrapper
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // An empty ColorDrawable gives a transparent window background, so only the rounded,
        // shadowed content is visible. Together with isOutsideTouchable, it lets a tap outside
        // dismiss the popup.
        popup.setBackgroundDrawable(ColorDrawable())
        // Shifts the popup 45dp left and 10dp up from the anchor's bottom-left corner, so it lines
        // up under the more button.
        popup.showAsDropDown(anchor, -dpToPx(45), -dpToPx(10))
    }
}
