package com.tools.app.utils

import android.content.Context
import java.io.File

object AssetUtils {

    fun readAsset(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    /**
     * Deletes a file or a whole folder; a missing path counts as deleted.
     */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    fun deleteFile(path: String): Boolean = delete(File(path))
}

/**
 * True when the string names audio that can be played as it is: a web address or an existing file.
 */
fun String.isAsset(): Boolean =
    isNotEmpty() && (startsWith("http://") || startsWith("https://") || File(this).isFile)
