/*
 * Copies each emitted Boolean onto the activity's offline switch, which can re-run its checked
 * listener.
 */
package com.zenvenia.translator.pangu.ui

import kotlinx.coroutines.flow.FlowCollector

internal class OfflineSwitchCollector(private val act: OfflineManageAct) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        act.binding.offlineSwitch.isChecked = value
    }
}
