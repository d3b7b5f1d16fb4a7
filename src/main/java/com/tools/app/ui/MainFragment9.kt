package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentMain9Binding
import app.ui.tip.TabItemView
import com.tools.app.MainTab
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.extra
import com.tools.app.flowbus.observe
import com.zenvenia.translator.pangu.ui.OcrCameraAct

/**
 * The main screen: a bottom tab bar over the TEXT, CHAT and FUNC pages. Each page is added on its
 * first selection and then shown or hidden; the event MainTab.select selects a tab by key. The
 * CAMERA tab has no page: it opens the photo screen, OcrCameraAct, and the tab shown before stays.
 */
class MainFragment9 : BaseFragment() {

    private class Tab(val key: String, val titleRes: Int, val iconRes: Int, val create: (() -> Fragment)?)

    private val binding by lazy { FragmentMain9Binding.inflate(layoutInflater) }

    private val tabs = listOf(
        Tab("TEXT", R.string.tab_text, R.drawable.sel_tab_text) { TextFragment() },
        Tab("CAMERA", R.string.tab_camera, R.drawable.sel_tab_camera, null),
        // As a tab, the chat page hides its back button.
        Tab("CHAT", R.string.tab_chat, R.drawable.sel_tab_chat) {
            ChatTranslateFragment().apply { arguments = bundleOf(extra to false) }
        },
        Tab("FUNC", R.string.tab_func, R.drawable.sel_tab_func) { FunctionFragment() },
    )

    private val tabViews = mutableListOf<TabItemView>()

    var currentTab = ""
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabs.forEach { tab ->
            val item = TabItemView(hostActivity)
            item.setTitleAndIcon(tab.titleRes, tab.iconRes)
            item.setOnClickListener { selectTab(tab.key) }
            binding.tabLayout.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            tabViews += item
        }
        selectTab(tabs.first().key)
        observe(viewLifecycleOwner, MainTab.select) { selectTab(it) }
    }

    fun selectTab(key: String) {
        val index = tabs.indexOfFirst { it.key == key }
        if (index < 0 || key == currentTab) return
        val create = tabs[index].create ?: return OcrCameraAct.start(hostActivity, key)
        currentTab = key
        val transaction = childFragmentManager.beginTransaction()
        tabs.forEach { tab ->
            childFragmentManager.findFragmentByTag(tab.key)?.let {
                if (tab.key == key) transaction.show(it) else transaction.hide(it)
            }
        }
        if (childFragmentManager.findFragmentByTag(key) == null) {
            transaction.add(R.id.main_content, create(), key)
        }
        transaction.commitNowAllowingStateLoss()
        tabViews.forEachIndexed { i, item -> item.setTabSelected(i == index) }
    }
}
