package com.tools.app.request

import com.tools.app.utils.AssetUtils
import java.util.concurrent.CancellationException

internal class OfflinePackageCancelHandler(
    private val path: String
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable is CancellationException) {
            AssetUtils.deleteFile(path)
        }
    }
}
