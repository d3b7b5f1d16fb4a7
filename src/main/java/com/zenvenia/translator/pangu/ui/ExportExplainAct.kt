package com.zenvenia.translator.pangu.ui

import android.os.Bundle
import com.tools.app.R
import com.tools.app.base.BaseActivity

/**
 * 如何导出文档: explains how to send a document from another app to this one.
 */
class ExportExplainAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_explain)
    }
}
