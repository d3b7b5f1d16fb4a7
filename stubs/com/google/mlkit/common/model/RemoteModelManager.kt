// Stand-in for ML Kit's model manager (com.google.mlkit:common is not served): only what the app
// calls. A translation model counts as downloaded when its folder is on disk (see Translation.kt).
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.isModelOnDisk

abstract class RemoteModel

class RemoteModelManager private constructor() {
    fun isModelDownloaded(model: RemoteModel): Task<Boolean> =
        Tasks.forResult(model is TranslateRemoteModel && isModelOnDisk(model.language))

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}
