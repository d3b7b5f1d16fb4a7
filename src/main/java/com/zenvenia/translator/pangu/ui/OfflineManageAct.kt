/*
 * Lists offline translation language packages, lets the user download, cancel or delete each one,
 * and drives an offline-mode switch. The adapter reads the shared `languages` list and, on each
 * bind, asks ApiTranslator and AppPrefs which state to show: built-in, installed, downloading or
 * downloadable. Every download started here is handed an ActivityRefCallback, which restarts the
 * progress poller when invoked. The poller refreshes visible rows every 150 ms and rebinds all
 * rows once no task remains. The switch works both ways: a collector copies CameraFreeManager's
 * flow onto it, and its listener checks the languages and writes back through setFreeEnabled.
 */
package com.zenvenia.translator.pangu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityOfflineManageBinding
import app.binding.OfflinePkgItemBinding
import com.zenvenia.translator.pangu.ui.vip.VipAct
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppPrefs
import com.tools.app.common.CameraFreeManager
import com.tools.app.common.FileTypes
import com.tools.app.common.formatPercent
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.isLanguageReady
import com.tools.app.common.showToastMessage
import dialog.MessageDialog
import com.tools.app.request.ApiTranslator
import com.tools.app.request.translator
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class OfflineManageAct : BaseActivity() {

    /**
     * Internal so OfflineSwitchCollector can reach the switch.
     */
    internal val binding by lazy { ActivityOfflineManageBinding.inflate(layoutInflater) }
    /**
     * Adapter positions index straight into this list, and nothing here removes entries, so
     * positions stay stable.
     */
    private val languages = FileTypes.offlineLanguages.toMutableList()
    private val adapter = OfflineAdapter()

    /**
     * The single polling job; startUpdateProgress cancels any earlier one before launching, so at
     * most one poller runs.
     */
    private var progressJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        initData()
    }

    inner class OfflineAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<OfflinePkgItemBinding>>() {

        override fun getItemCount(): Int = languages.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<OfflinePkgItemBinding> {
            val holder = BaseViewHolderWithBinding(
                OfflinePkgItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            // The position is read at click time; it is negative when the holder has no current
            // adapter position, so the click is ignored. English rows never download because bind
            // shows them as already installed and disabled.
            holder.binding.download.setOnClickListener {
                val idx = holder.bindingAdapterPosition
                if (idx < 0) return@setOnClickListener
                val item = languages[idx]
                val code = item.code
                if (code == "en") return@setOnClickListener
                if (ApiTranslator.isDownloading(code)) {
                    ApiTranslator.cancelDownload(code)
                    holder.binding.progressGroup.isVisible = false
                    holder.binding.btn.isVisible = false
                    holder.binding.download.isVisible = true
                } else {
                    // This click does not start the poller itself, so the text stays at "0%" until
                    // polling runs.
                    translator.downloadLanguagePackage(item.code, ApiTranslator.newTask(item.code, ActivityRefCallback(this@OfflineManageAct)))
                    holder.binding.btn.isVisible = false
                    holder.binding.download.isVisible = false
                    holder.binding.progressGroup.isVisible = true
                    holder.binding.progress.text = "0%"
                }
            }
            // The same button deletes when the package is installed; otherwise it toggles the
            // download exactly like the download icon.
            holder.binding.btn.setOnClickListener {
                val idx = holder.bindingAdapterPosition
                if (idx < 0) return@setOnClickListener
                val item = languages[idx]
                val code = item.code
                if (code == "en") return@setOnClickListener
                if (AppPrefs.isOfflineInstalled(code)) {
                    deleteLanguage(idx)
                } else {
                    if (ApiTranslator.isDownloading(code)) {
                        ApiTranslator.cancelDownload(code)
                        holder.binding.progressGroup.isVisible = false
                        holder.binding.btn.isVisible = false
                        holder.binding.download.isVisible = true
                    } else {
                        translator.downloadLanguagePackage(
                            item.code, ApiTranslator.newTask(
                                item.code, ActivityRefCallback(this@OfflineManageAct)
                            )
                        )
                        holder.binding.btn.isVisible = false
                        holder.binding.download.isVisible = false
                        holder.binding.progressGroup.isVisible = true
                        holder.binding.progress.text = "0%"
                    }
                }
            }
            return holder
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<OfflinePkgItemBinding>,
            position: Int
        ) {
            val item = languages[position]
            val binding = holder.binding
            binding.name.text = item.zh

            // Three row states. English is fixed as installed and disabled, installed packages get
            // a red delete button, and the rest show either the download icon or the progress
            // group. The progress text is filled in by the poller, not here.
            if (item.code == "en") {
                binding.btn.isEnabled = false
                binding.btn.setBackgroundResource(R.drawable.bg_delete_btn)
                binding.btn.setTextColor(ContextCompat.getColorStateList(this@OfflineManageAct, R.color.sel_delete))
                binding.btn.setText(R.string.installed)
                binding.btn.isVisible = true
                binding.download.isVisible = false
                binding.progressGroup.isVisible = false
            } else if (AppPrefs.isOfflineInstalled(item.code)) {
                binding.btn.isEnabled = true
                binding.btn.setBackgroundResource(R.drawable.bg_delete_btn)
                binding.btn.setTextColor(getColorCompat(R.color.red))
                binding.btn.setText(R.string.delete)
                binding.btn.isVisible = true
                binding.download.isVisible = false
                binding.progressGroup.isVisible = false
            } else {
                // Rows that are downloading show their progress state
                binding.btn.isVisible = false
                binding.download.isVisible = !ApiTranslator.isDownloading(item.code)
                binding.progressGroup.isVisible = ApiTranslator.isDownloading(item.code)
            }
        }
    }

    /**
     * getOrNull guards against an index that went stale while the dialog was pending. Files and
     * prefs change only after the user confirms.
     */
    private fun deleteLanguage(index: Int) {
        val lang = languages.getOrNull(index)?.code ?: return
        MessageDialog(this).setTitle(getString(R.string.offline_lang_delete_title, getLanguageDisplayName(lang)))
            .setMessage(getString(R.string.offline_lang_delete_desc)).setPositiveButton(getString(R.string.delete)) {
                // The model folder is named after the English pair, e.g. code "fr" gives
                // .../com.google.mlkit.translate.models/en_fr under noBackupFilesDir.
                AssetUtils.deleteFile("${AppContextHolder.appContext.noBackupFilesDir.path}/com.google.mlkit.translate.models/en_$lang")
                AppPrefs.setOfflineInstalled(lang, false)
                // Rebinding this row makes it fall through to the downloadable state now that the
                // pref is false.
                adapter.notifyItemChanged(index)
                showToastMessage(getString(R.string.delete_success))
                binding.empty.isVisible = languages.isEmpty()
            }.show()
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The listener also fires when OfflineSwitchCollector sets isChecked and the state changes,
        // so flow updates re-run these checks.
        binding.offlineSwitch.setOnCheckedChangeListener { _, isChecked ->
            onOfflineCheckedChanged(isChecked)
        }
    }

    private fun initData() {
        // Collection lasts as long as lifecycleScope. Each emitted value sets the switch, which
        // can re-run onOfflineCheckedChanged.
        lifecycleScope.launch {
            CameraFreeManager.INSTANCE.freeFlow.collect(OfflineSwitchCollector(this@OfflineManageAct))
        }

        // Resumes polling for downloads that are already running when the screen is created.
        if (ApiTranslator.hasDownloads()) {
            startUpdateProgress()
        }
    }

    /**
     * Works on the translation direction stored in slot 0. Turning the switch off only disables.
     * Turning it on first requires CameraFreeManager.isEnabled(); otherwise the VIP screen opens.
     * Offline mode is then enabled and reverted to false on any failed check.
     */
    private fun onOfflineCheckedChanged(check: Boolean) = binding.apply {
        var from = AppPrefs.getFromType(0)
        val to = AppPrefs.getToType(0)
        if (!check) {
            CameraFreeManager.INSTANCE.setFreeEnabled(false)
            return@apply
        }

        if (!CameraFreeManager.INSTANCE.isEnabled()) {
            CameraFreeManager.INSTANCE.setFreeEnabled(false)
            VipAct.start(this@OfflineManageAct, "offline")
            return@apply
        }
        CameraFreeManager.INSTANCE.setFreeEnabled(true)
        // An "auto" source becomes a concrete language and is saved: if the target is "zh" it
        // becomes "en", e.g. target "fr" gives "zh".
        if (from == "auto") {
            from = if (to == "zh") "en" else "zh"
            AppPrefs.setFromType(0, from)
        }
        if (!isLanguageReady(from)) {
            showToastMessage(getString(R.string.offline_lang_not_support, getLanguageDisplayName(from)))
            CameraFreeManager.INSTANCE.setFreeEnabled(false)
            return@apply
        }
        if (!isLanguageReady(to)) {
            showToastMessage(getString(R.string.offline_lang_not_support, getLanguageDisplayName(to)))
            CameraFreeManager.INSTANCE.setFreeEnabled(false)
            return@apply
        }
        // Model availability is checked in a coroutine. The source is checked first, and the early
        // return means at most one download prompt appears.
        lifecycleScope.launch {
            if (!translator.checkAvailable(from)) {
                CameraFreeManager.INSTANCE.setFreeEnabled(false)
                showDownloadPrompt(from)
                return@launch
            }
            if (!translator.checkAvailable(to)) {
                CameraFreeManager.INSTANCE.setFreeEnabled(false)
                showDownloadPrompt(to)
            }
        }
    }

    private fun showDownloadPrompt(lang: String) {
        MessageDialog(this@OfflineManageAct).setMessage(
            getString(
                R.string.offline_lang_tip, getLanguageDisplayName(lang)
            )
        ).setPositiveButton(getString(R.string.download)) {
            // Avoids starting a second task for a package that is already downloading.
            if (ApiTranslator.isDownloading(lang)) {
                showToastMessage(getString(R.string.offline_lang_downloading, getLanguageDisplayName(lang)))
            } else {
                translator.downloadLanguagePackage(
                    lang, ApiTranslator.newTask(
                        lang, ActivityRefCallback(this@OfflineManageAct)
                    )
                )
            }
        }.show()
    }

    // Polls the running download tasks and refreshes their rows until none are left
    private fun startUpdateProgress() {
        progressJob?.cancel()
        progressJob = lifecycleScope.launch {
            while (isActive) {
                var hasTask = false
                // Any entry counts as a running task, even one whose row is not visible.
                for (task in ApiTranslator.downloadingPackages) {
                    hasTask = true
                    // A task with a null lang counts as running but updates no row.
                    val code = task.lang?.toString() ?: continue
                    // Collects every matching position, so a code listed more than once has all
                    // its rows updated.
                    val idxList = languages.mapIndexedNotNull { idx, lang ->
                        if (lang.code == code) idx else null
                    }
                    for (idx in idxList) {
                        // Off-screen rows have no holder and are skipped; they pick up their state
                        // when bound.
                        val vh = binding.recyclerView.findViewHolderForAdapterPosition(idx) as? BaseViewHolderWithBinding<OfflinePkgItemBinding> ?: continue
                        vh.binding.apply {
                            btn.isVisible = false
                            download.isVisible = false
                            progressGroup.isVisible = true
                            progress.text = formatPercent(task.progress, 1)
                        }
                    }
                }
                // cancel() only marks the coroutine cancelled, so notifyDataSetChanged still runs.
                // Then continue re-tests isActive, which is now false, and the loop ends. The full
                // rebind moves finished rows to their installed state.
                if (!hasTask) {
                    Logger.log("语言包无下载，停止刷新")
                    cancel()
                    adapter.notifyDataSetChanged()
                    continue
                }
                // Sets the refresh rate; the suspension is also where cancellation from a new
                // startUpdateProgress takes effect.
                delay(150L)
            }
        }
    }

    // Holds the activity weakly so a pending download does not leak it
    class ActivityRefCallback(activity: OfflineManageAct) : () -> Unit {
        private val activityRef = WeakReference(activity)
        override fun invoke() = onFinished()
        /**
         * If the activity has been collected, get() returns null and nothing happens; otherwise
         * polling restarts, replacing any current poller.
         */
        fun onFinished() {
            activityRef.get()?.startUpdateProgress()
        }
    }

    override fun useTransparentStatusBar() = true
}
