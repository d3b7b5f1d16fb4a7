/*
 * Shows a bottom-sheet list of languages for picking either the source or the target language,
 * then reports both codes through `callback` and closes. `filteredLanguages` is what the adapter
 * draws and what the group headers and side index read; `displayedLanguages` keeps the full list
 * for the current side so that search can filter it again. Every show runs `resetSearchAndScroll`,
 * which rebuilds the list from `languages` using the `fromSelected` and `showCommonLanguages`
 * flags set by the chained setters. Rows can start or cancel offline package downloads, and a
 * polling coroutine in `startUpdateProgress` updates the progress bars of visible rows until no
 * download is left.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.LangChooseBinding
import app.binding.LangChooseItemBinding
import decoration.GroupHeaderDecoration
import com.zenvenia.translator.pangu.App
import com.zenvenia.translator.pangu.ui.view.SideIndexBar
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.AppPrefs
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.getScreenHeight
import com.tools.app.common.isRapidClick
import com.tools.app.db.Language
import com.tools.app.request.ApiTranslator
import com.tools.app.request.translator
import com.tools.app.utils.Logger
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The setters below return the dialog so they can be chained before `show()`; the flags they store
 * take effect on the next rebuild or bind.
 */
class LangChooseDialog(
    context: Context,
    from: String,
    to: String,
    private var languages: List<Language>,
    private val callback: (String, String) -> Unit,
) : CommonDialog(context) {

    /**
     * Holds the progress-polling coroutine, so that a restart can cancel the old one first and at
     * most one keeps running.
     */
    private var updateJob: Job? = null

    /**
     * The rows the adapter shows, as an index-for-index match with adapter positions; it is
     * reassigned, not mutated.
     */
    private var filteredLanguages: List<Language> = emptyList()

    private val binding = LangChooseBinding.inflate(LayoutInflater.from(context))

    /**
     * The unfiltered list for the current side, copied by `updateLanguageList`, so that each query
     * is matched against the whole list rather than against the previous result.
     */
    private val displayedLanguages = ArrayList<Language>()

    /**
     * True while the source side is being picked; it decides which code a click overwrites and
     * which row is highlighted.
     */
    private var fromSelected = true

    private var showCommonLanguages = true

    private var fromLang = from

    private var toLang = to

    private val layoutManager = LinearLayoutManager(context)

    /**
     * The watcher is a field so that `resetSearchAndScroll` can detach and reattach the same
     * instance.
     */
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val query = s?.toString().orEmpty()
            if (query.isEmpty()) {
                updateLanguageList()
            } else {
                // The match is a case-sensitive substring test on the `zh` name only. For example,
                // the query "英" keeps every row whose `zh` contains that character.
                filteredLanguages =
                    displayedLanguages.filter { it.zh.contains(query) }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val adapter =
        object : RecyclerView.Adapter<BaseViewHolderWithBinding<LangChooseItemBinding>>() {

            override fun getItemCount(): Int {
                return filteredLanguages.size
            }

            override fun onBindViewHolder(
                holder: BaseViewHolderWithBinding<LangChooseItemBinding>, position: Int
            ) {
                val binding = holder.binding
                val data = filteredLanguages[position]
                binding.name.text = data.zh
                // `showOffline` is declared after the adapter, but it is read only here at bind
                // time, so the value from `setShowOffline` applies.
                if (data.offlineSupport && showOffline) {
                    binding.offlineIcon.visibility = View.VISIBLE
                    val has = AppPrefs.isOfflineInstalled(data.code)
                    if (has) {
                        binding.offlineIcon.setOnClickListener(null)
                        binding.offlineIcon.setImageResource(R.drawable.complete3)
                        binding.downloadProgress.visibility = View.GONE
                    } else {
                        // The listener is set on each bind because the row's `data` changes as
                        // holders are recycled; installed rows clear it.
                        binding.offlineIcon.setOnClickListener {
                            onDownloadClick(data, binding, it)
                        }
                        val hasLang = ApiTranslator.isDownloading(data.code)
                        if (hasLang) {
                            binding.offlineIcon.setImageResource(R.drawable.download_stop)
                            binding.downloadProgress.visibility = View.VISIBLE
                        } else {
                            binding.offlineIcon.setImageResource(R.drawable.download2)
                            binding.downloadProgress.visibility = View.GONE
                        }
                    }
                } else {
                    binding.offlineIcon.visibility = View.GONE
                    binding.downloadProgress.visibility = View.GONE
                }
                // The highlight follows whichever side is active, so a swap or a side change needs
                // a rebind to refresh it.
                holder.itemView.isSelected = if (fromSelected) {
                    data.code == fromLang
                } else {
                    data.code == toLang
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): BaseViewHolderWithBinding<LangChooseItemBinding> {
                val binding = LangChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The click listener is attached once per holder, and the position is looked up at
                // click time, so recycled holders report their current row.
                return BaseViewHolderWithBinding<LangChooseItemBinding>(binding).apply {
                    itemView.setOnClickListener { onItemClick(this, it) }
                }
            }

            private fun onItemClick(holder: BaseViewHolderWithBinding<*>, view: View) {
                val position = holder.bindingAdapterPosition
                // NO_POSITION means the holder is no longer tied to the data, so the click is
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    if (fromSelected) {
                        fromLang = filteredLanguages[position].code
                    } else {
                        toLang = filteredLanguages[position].code
                    }
                    // Both codes are passed, even though only one changed, so the caller always
                    // gets the full pair.
                    callback(fromLang, toLang)
                    dismiss()
                }
            }

            private fun onDownloadClick(
                data: Language, itemBinding: LangChooseItemBinding, view: View
            ) {
                // Taps on the same icon within 1000 ms are ignored, so that one double tap cannot
                // start a download and then cancel it at once.
                if (view.isRapidClick(1000L)) return
                val hasLang = ApiTranslator.isDownloading(data.code)
                if (hasLang) {
                    ApiTranslator.cancelDownload(data.code)
                    itemBinding.offlineIcon.setImageResource(R.drawable.download2)
                    itemBinding.downloadProgress.visibility = View.GONE
                } else {
                    // The callback holds the dialog only weakly, so a running download does not
                    // keep a dismissed dialog in memory; when invoked, it restarts progress
                    // polling.
                    val task = ApiTranslator.newTask(data.code, WeakDialogCallback(this@LangChooseDialog))
                    translator.downloadLanguagePackage(data.code, task)
                    itemBinding.offlineIcon.setImageResource(R.drawable.download_stop)
                    itemBinding.downloadProgress.visibility = View.VISIBLE
                }
            }
        }

    private var showOffline = false

    init {
        setContentView(binding.root)

        binding.closeButton.setOnClickListener { onCloseClick(it) }

        binding.fromText.text = getLanguageDisplayName(fromLang)
        binding.toText.text = getLanguageDisplayName(toLang)

        binding.fromText.setOnClickListener { onFromClick(it) }
        binding.toText.setOnClickListener { onToClick(it) }
        binding.swapButton.setOnClickListener { onSwapClick(it) }

        binding.recyclerView.layoutManager = layoutManager
        val decoration = GroupHeaderDecoration(object : GroupHeaderDecoration.Callback {
            override fun isGroupStart(position: Int): Boolean {
                // Position 0 always gets a header, even when the list is a search result.
                if (position == 0) return true
                val curGroup = filteredLanguages.getOrNull(position)?.group
                val preGroup = filteredLanguages.getOrNull(position - 1)?.group
                if (position < 1) return false
                // A header is drawn only where the group changes between two existing neighbours.
                // For example, groups "A","A","B" give headers at 0 and 2.
                return curGroup != null && preGroup != null && curGroup != preGroup
            }

            override fun getGroupTitle(position: Int): String {
                return (filteredLanguages.getOrNull(position)?.group ?: "").let {
                    // The default group is shown under a fixed heading instead of its raw group
                    // value.
                    if (it == Language.defaultGroup) "常用语言" else it
                }
            }
        })
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.adapter = adapter

        binding.side.setIndexLetters(binding.indexLetters)
        binding.side.setOnIndexSelectListener(object : SideIndexBar.OnIndexSelectListener {
            override fun onIndexSelected(letter: String, index: Int) {
                Logger.log("side select $letter")
                // The default group is always at the top, so it scrolls to row 0 without a search.
                if (letter == Language.defaultGroup) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                    return
                }
                // If the letter has no rows, for example after a search, the list stays where it
                // is.
                val groupStart = filteredLanguages.indexOfFirst { it.group == letter }.takeIf { it >= 0 }
                groupStart?.run {
                    // The first shown row of the group, whichever side or search the list shows.
                    layoutManager.scrollToPositionWithOffset(groupStart, 0)
                }
            }
        })

        // The reset runs on each show, so the list is built only once the setters have set the
        // flags.
        setOnShowListener(this::onDialogShow)

        window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.WHITE
            // A `ColorDrawable` with no argument is transparent, which lets the layout's own
            // background and shape show.
            window.setBackgroundDrawable(ColorDrawable())
            window.setWindowAnimations(R.style.BottomInAndOutStyle)
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is 85% of the screen, rounded. For example, a 2000 px screen gives 1700
            // px.
            params.height = (getScreenHeight(App.instance) * 0.85).roundToInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun onStart() {
        super.onStart()
        // Polling resumes only when some download is already running; otherwise it starts from a
        // download click.
        if (ApiTranslator.hasDownloads()) {
            startUpdateProgress()
        }
    }

    /**
     * This also sets the two side labels at once, because they are otherwise updated only on
     * reset.
     */
    fun setFromSelected(selected: Boolean): LangChooseDialog {
        this.fromSelected = selected
        binding.fromText.isSelected = this.fromSelected
        binding.toText.isSelected = !this.fromSelected
        return this
    }

    fun setShowCommonLanguages(show: Boolean): LangChooseDialog {
        this.showCommonLanguages = show
        return this
    }

    /**
     * 设置语言条是否可见
     */
    fun setLangBarVisible(visible: Boolean): LangChooseDialog {
        binding.langBar.visibility = if (visible) View.VISIBLE else View.GONE
        binding.title.visibility = if (visible) View.GONE else View.VISIBLE
        return this
    }

    fun setShowOffline(show: Boolean): LangChooseDialog {
        showOffline = show
        return this
    }

    fun setSideVisible(visible: Boolean): LangChooseDialog {
        binding.side.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }


    /**
     * The auto-detect entry is offered only on the source side, and only when common languages are
     * enabled.
     */
    private fun updateLanguageList() {
        filteredLanguages = if (fromSelected) {
            if (showCommonLanguages) listOf(Language.AUTO) + languages
            else languages
        } else languages
        adapter.notifyDataSetChanged()
        displayedLanguages.clear()
        // The copy is made after notifying, but before any later query reads it, so search always
        // starts from this list.
        displayedLanguages.addAll(filteredLanguages)
    }

    /**
     * This is a function object so that it can be handed to `ApiTranslator.newTask` as a plain `()
     * -> Unit`.
     */
    class WeakDialogCallback(dialog: LangChooseDialog) : () -> Unit {
        private val dialogRef = WeakReference(dialog)
        override fun invoke() {
            updateDialog()
        }

        fun updateDialog() {
            dialogRef.get()?.also {
                it.startUpdateProgress()
            }
        }
    }

    private fun startUpdateProgress() {
        // Cancelling first stops each call from adding one more polling loop.
        updateJob?.cancel()
        updateJob = launchJob {
            while (isActive) {
                var hasTask = false
                ApiTranslator.downloadingPackages.forEach { task ->
                    hasTask = true
                    // The flag is set before this check, so a task with no language still keeps
                    // polling alive.
                    val langCode = task.lang?.toString() ?: return@forEach
                    // 找到它在 filteredLanguages 中的位置，如果不可见就跳过
                    val targetIndexList =
                        filteredLanguages.mapIndexedNotNull { idx, lang ->
                            if (lang.code == langCode) idx else null
                        }
                    // Every row with the code is updated, not only the first match.
                    targetIndexList.forEach { index ->
                        val holder = binding.recyclerView
                            .findViewHolderForAdapterPosition(index) ?: return@forEach
                        val itemBinding = (holder as? BaseViewHolderWithBinding<LangChooseItemBinding>)
                            ?.binding ?: return@forEach
                        itemBinding.offlineIcon.setImageResource(R.drawable.download_stop)
                        itemBinding.downloadProgress.visibility = View.VISIBLE
                        // Progress is scaled to whole percent and truncated. For example, 0.437
                        // becomes 43.
                        itemBinding.downloadProgress.progress = (task.progress * 100).toInt()
                    }
                }
                if (!hasTask) {
                    Logger.log("语言包无下载，停止刷新")
                    // This cancels this same coroutine, so after `continue` the `isActive` check
                    // fails and the loop ends. The rebind then shows the final state, such as the
                    // installed icon.
                    this.cancel()
                    adapter.notifyDataSetChanged()
                    continue
                }
                // The loop refreshes about every 150 ms while any download exists.
                delay(150)
            }
        }
    }

    private fun resetSearchAndScroll() {
        // The watcher is detached during `setText("")`, because the empty text would otherwise
        // trigger an extra `updateLanguageList` on top of the one below.
        binding.searchInput.removeTextChangedListener(searchWatcher)
        binding.searchInput.setText("")
        binding.searchInput.addTextChangedListener(searchWatcher)
        updateLanguageList()
        if (fromSelected) {
            binding.fromText.isSelected = true
            binding.toText.isSelected = false
            // Scrolling is posted so that it runs after the RecyclerView has taken the new data.
            binding.recyclerView.post {
                scrollToFromLanguage()
            }
        } else {
            binding.fromText.isSelected = false
            binding.toText.isSelected = true
            binding.recyclerView.post {
                scrollToToLanguage()
            }
        }
    }

    private fun scrollToFromLanguage() {
        val language = Language(getLanguageDisplayName(fromLang), fromLang)
        // `indexOf` uses `Language` equality, so the row is found only when a list entry equals
        // this newly built object.
        val position = filteredLanguages.indexOf(language)
        layoutManager.scrollToPosition(position)
    }

    private fun scrollToToLanguage() {
        val language = Language(getLanguageDisplayName(toLang), toLang)
        val position = filteredLanguages.indexOf(language)
        layoutManager.scrollToPosition(position)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onFromClick(view: View) {
        fromSelected = true
        resetSearchAndScroll()
    }

    private fun onToClick(view: View) {
        fromSelected = false
        resetSearchAndScroll()
    }

    private fun onSwapClick(view: View) {
        val tempLang = toLang
        toLang = fromLang
        fromLang = tempLang
        // "auto" is kept out of the target side. For example, from "auto" to "en" becomes from
        // "en" to "zh".
        if (toLang == "auto") toLang = "zh"
        binding.fromText.text = getLanguageDisplayName(fromLang)
        binding.toText.text = getLanguageDisplayName(toLang)
        adapter.notifyDataSetChanged()
        // Swapping reports the new pair but leaves the dialog open, unlike a row click.
        callback(fromLang, toLang)
    }

    /**
     * The dialog parameter is unused; the method matches the show-listener signature.
     */
    private fun onDialogShow(dialog: DialogInterface) {
        resetSearchAndScroll()
    }

}
