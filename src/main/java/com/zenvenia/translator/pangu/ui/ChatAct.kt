package com.zenvenia.translator.pangu.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.extra
import com.tools.app.ui.ChatTranslateFragment

/**
 * 对话翻译页面: hosts ChatTranslateFragment with its back button shown.
 */
class ChatAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ChatTranslateFragment().apply { arguments = bundleOf(extra to true) })
            .commitNowAllowingStateLoss()
    }
}
