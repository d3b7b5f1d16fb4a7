/*
 * Runs a two-sided speech translation chat, with Chinese on the left and a selectable foreign
 * language on the right. Each side's button passes through checkVip and opens a VoiceInputDialog,
 * whose non-empty result is sent to translator.translateSpeech. A successful result becomes a Chat
 * record that is appended to the adapter but not written to the database. onPause stores every
 * shown record whose id is not yet in the table. Pull-to-refresh loads older rows, using the count
 * of already-stored shown records as the page offset, so these reads and writes all depend on the
 * adapter's current items.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChatBinding
import dialog.MessageDialog
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppPrefs
import com.tools.app.common.EventLogger
import com.tools.app.common.FileTypes
import com.tools.app.common.dpToPx
import com.tools.app.common.extra
import com.tools.app.common.getLanguageAlias
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.nextSequenceNumber
import com.tools.app.common.checkVip
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.Chat as ChatRecord
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.translator
import com.tools.app.ui.adapter.ChatAdapter
import com.tools.app.ui.dialog.LangChooseDialog
import com.tools.app.ui.dialog.VoiceInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatTranslateFragment : BaseFragment() {

    /**
     * These values serve both as the VoiceInputDialog side and as the stored record direction, so
     * changing them also changes how saved records are classified.
     */
    companion object {
        val TYPE_LEFT = 0
        val TYPE_RIGHT = 1
    }

    private val binding: ChatBinding by lazy { ChatBinding.inflate(layoutInflater) }
    private val adapter: ChatAdapter by lazy { ChatAdapter(hostActivity) }
    /**
     * Recomputed on every refresh and used only as the page offset for getChatPage.
     */
    private var itemCount = 0

    /** 是否显示顶部返回按钮（由 arguments 传入） */
    private var showBackButton = false

    /**
     * This is the right-hand language code, changed only by LangChooseDialog. It starts as "en"
     * for each new fragment instance and is not saved by this class.
     */
    private var language = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true when there are no arguments or the key is absent.
        showBackButton = arguments?.getBoolean(extra, true) ?: true
    }

    /**
     * Because binding is lazy, every call returns the same root view for this fragment instance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBar.setBackVisible(showBackButton)

        // 下拉刷新历史聊天记录
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter

        // 清空历史
        binding.deleteIcon.setOnClickListener {
            MessageDialog(hostActivity)
                .setMessage(getString(R.string.chat_clear_dialog_tip))
                .setPositiveButton(getString(R.string.ok)) { clearHistory() }
                .show()
        }

        // 中文语音/文字输入
        setOnClickListeners(binding.zhMicIcon, binding.zhButton) {
            EventLogger.logEvent("chat_left_btn")
            checkVip(hostActivity, from = "chat") {
                // The left side always translates from Chinese into the current right-hand
                // language. An empty dialog result is ignored, so no loading dialog appears.
                VoiceInputDialog(hostActivity, "zh") { if (it.isNotEmpty()) translateWith("zh", language, it) }
                    .applySide(TYPE_LEFT)
                    .show()
            }
        }

        // 外文语音/文字输入
        binding.enButton.text = getLanguageDisplayName(language)
        binding.enBtn.text = getLanguageAlias(language)
        binding.enButton.setOnClickListener {
            // 切换外文语种后立即更新显示
            EventLogger.logEvent("chat_lang_change")
            // Chinese is removed from the choices so the right side can never match the left. Only
            // the first callback value is used.
            LangChooseDialog(hostActivity, language, "zh", FileTypes.voiceLanguages.filter { it.code != "zh" } ) { from: String, _: String ->
                language = from
                binding.enButton.text = getLanguageDisplayName(language)
                binding.enBtn.text = getLanguageAlias(language)
            }.setLangBarVisible(false).setShowCommonLanguages(false).setFromSelected(true).show()
        }
        setOnClickListeners(binding.enMicIcon, binding.enBtn) {
            EventLogger.logEvent("chat_right_btn")
            checkVip(hostActivity, from = "chat") {
                // This mirrors the left button with the direction reversed, translating from the
                // chosen language into Chinese.
                VoiceInputDialog(hostActivity, language) { if (it.isNotEmpty()) translateWith(language, "zh", it) }
                    .applySide(TYPE_RIGHT)
                    .show()
            }
        }

        // Runs synchronously on the main thread each time the view is created.
        loadHistory()
    }


    private fun loadHistory() {
        // Seeding is called before the read so that getDefaultChats sees whatever it writes.
        AppDatabase.seedDefaultData()
        // 加载默认聊天记录
        val items = AppDatabase.instance.chatDao.getDefaultChats()
        adapter.replaceItems(items)
    }


    /**
     * 清空聊天记录
     */
    private fun clearHistory() {
        // The adapter is emptied before the table is cleared. Unsaved messages are therefore
        // discarded, and a later onPause finds nothing in the adapter except the reloaded
        // defaults.
        adapter.replaceItems(emptyList())
        binding.recyclerView.scrollToPosition(0)
        AppDatabase.instance.chatDao.clear()
        loadHistory() //重新加载默认聊天记录
    }


    private fun translateWith(sourceLanguage: String, targetLanguage: String, voicePath: String) {
        (hostActivity as BaseActivity).showLoadingDialog(getString(R.string.translate_ing))
        translator.translateSpeech(voicePath, sourceLanguage, targetLanguage, object : SpeechTranslateCallback {
            override fun onFailure() {
                showToastRes(R.string.audio_translate_fail)
                (hostActivity as BaseActivity).dismissLoadingDialog()
            }

            override fun onResult(result: SpeechTranslateResult) {
                (hostActivity as BaseActivity).dismissLoadingDialog()
                //返回的内容
                val record = ChatRecord().apply {
                    // Ids 1 and 2 belong to the seeded default chats.
                    id = nextSequenceNumber("CHAT") + 2
                    this.sourceLanguage = sourceLanguage
                    this.targetLanguage = targetLanguage
                    source = result.source
                    target = result.target
                    // Stored as an empty string when there is no speech file, so ttsPath is never
                    // null.
                    ttsPath = result.targetTTSPath ?: ""
                    // Any source language other than "zh" places the message on the right.
                    direction = if (sourceLanguage == "zh") TYPE_LEFT else TYPE_RIGHT
                    createTime = System.currentTimeMillis()
                }
                adapter.appendItems(listOf(record))
                // Scrolls to the last index; with 5 items that is position 4.
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        })
    }


    /**
     * 下拉加载更早的聊天记录
     */
    private fun onRefresh() {
        // The number of saved records already shown is the page offset, e.g. 20 shown means the
        // next page starts at offset 20; messages not yet saved are not in the table.
        itemCount = adapter.items.count { AppDatabase.instance.chatDao.existsById(it.id) }
        val items = AppDatabase.instance.chatDao.getChatPage(itemCount)
        binding.refreshLayout.finishRefresh()
        // The older page goes above the current messages, and the list position is left unchanged.
        adapter.prependItems(items)
    }

    /**
     * 设置窗口透明度
     */
    private fun applyWindowAlpha(alpha: Float) {
        // The attributes are read, changed and assigned back, because only the assignment makes
        // the window apply the new alpha.
        val attributes = hostActivity.window.attributes
        attributes.alpha = alpha
        hostActivity.window.attributes = attributes
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // 保存尚未入库的聊天记录
        lifecycleScope.launch(Dispatchers.IO) {
            val itemsToInsert = adapter.items.filter {
                !AppDatabase.instance.chatDao.existsById(it.id)
            }
            AppDatabase.instance.chatDao.insertAll(*itemsToInsert.toTypedArray())
        }

    }

    /**
     * 显示右侧语言按钮的新手引导提示
     */
    private class RightGuideShow : () -> Boolean {
        /**
         * This must be assigned before invoke, otherwise reading the lateinit property throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fragment: ChatTranslateFragment

        /**
         * The preference is set before posting, so the guide counts as shown even if the posted
         * action never runs. The return value is the Boolean from View.post.
         */
        override fun invoke(): Boolean {
            AppPrefs.isChatRightGuideShown = true
            return fragment.binding.root.post { this.showRightGuide() }
        }

        /**
         * 显示右侧语言选择的新手引导提示
         */
        private fun showRightGuide() {
            // 获取右侧语言按钮在屏幕上的位置
            val location = IntArray(2)
            // Only location[1], the button's on-screen y, is used to place the popup vertically.
            fragment.binding.enButton.getLocationOnScreen(location)

            // 创建提示内容的 TextView
            val contentView = TextView(fragment.hostActivity).apply {
                setBackgroundResource(R.drawable.chat_right_guide)
                text = fragment.getString(R.string.chat_right_guide_content)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(20), 0, dpToPx(20), 0)
            }

            // 创建 PopupWindow，点击提示内容即关闭
            val popupWindow = PopupWindow(contentView, dpToPx(266), dpToPx(145), true).apply {
                contentView.setOnClickListener { dismiss() }
                // Every dismissal restores full window alpha, undoing the 0.7 dimming applied
                // after the popup is shown.
                setOnDismissListener { fragment.applyWindowAlpha(1f) }
            }

            // 显示在语言按钮上方
            popupWindow.showAtLocation(
                fragment.binding.root,
                Gravity.NO_GRAVITY,
                fragment.resources.displayMetrics.widthPixels - dpToPx(290),
                location[1] - dpToPx(155)
            )

            // 添加背景遮罩效果
            fragment.applyWindowAlpha(0.7f)
        }
    }

}
