package com.tools.app.request

import com.tools.app.AppContextHolder
import com.tools.app.common.AppPrefs
import com.tools.app.common.GSON as gson
import com.tools.app.utils.Logger
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream

internal suspend fun CoroutineScope.downloadOfflineLangPackage(listener: LanguagePackageTask, lang: String) {
    listener.lang = lang
    listener.onStarted()
    val infoUrl = "${ApiTranslator.baseUrl}/v1/mt/airplane/$lang"
    val infoRequest = Request.Builder()
        .url(infoUrl)
        .get()
        .build()
    val infoResponse = ApiTranslator.okHttpClient.newCall(infoRequest).execute()
    val infoJson = if (infoResponse.isSuccessful) {
        infoResponse.body?.string().orEmpty()
    } else {
        ""
    }
    infoResponse.close()
    val data = gson.fromJson(infoJson, JsonObject::class.java).getAsJsonObject("data")
    val downloadUrl = data?.get("url")?.asString ?: throw IllegalArgumentException("no url")
    val targetDir = "${AppContextHolder.appContext.filesDir.path}${File.separator}offline"
    File(targetDir).mkdirs()
    val fileName = downloadUrl.substringAfterLast("/")
    val targetFile = targetDir + File.separator + fileName
    // A cancel that comes before the package download has started stops it as well.
    val download = ApiTranslator.downloadOfflinePackage(downloadUrl, targetFile, listener)
    try { download.join() } finally { download.cancel() }
    ensureActive()
    if (!File(targetFile).exists()) {
        throw IOException("download file fail")
    }
    val outputDirName = fileName.substringBeforeLast(".")
    ZipInputStream(FileInputStream(targetFile)).use { zipInputStream ->
        Logger.log("开始解压${targetFile}")
        val targetRoot = File(targetDir).canonicalPath + File.separator
        var zipEntry = zipInputStream.nextEntry
        while (zipEntry != null) {
            val fileNameInZip = zipEntry.name
            val unzippedFile = File(targetDir, fileNameInZip)
            if (!unzippedFile.canonicalPath.startsWith(targetRoot)) {
                // Skip entries that would land outside the target directory
                zipEntry = zipInputStream.nextEntry
                continue
            }
            if (zipEntry.isDirectory) {
                unzippedFile.mkdirs()
            } else {
                unzippedFile.parentFile?.mkdirs()
                unzippedFile.outputStream().use { output ->
                    zipInputStream.copyTo(output)
                }
            }
            zipEntry = zipInputStream.nextEntry
        }
        val dictDir = File(targetDir, outputDirName).listFiles()?.firstOrNull()
            ?: throw IllegalStateException("lang pkg move fail")
        Logger.log("开始移动文件夹${dictDir.path}")
        val langDirName = dictDir.name.removePrefix("dict.").substringBeforeLast("_")
        val moveTargetDir = "${AppContextHolder.appContext.noBackupFilesDir.path}/com.google.mlkit.translate.models/$langDirName"
        val moveTarget = File(moveTargetDir)
        moveTarget.mkdirs()
        val moveResult = dictDir.renameTo(moveTarget)
        Logger.log("移动结果$moveResult")
        withContext(Dispatchers.Main) {
            listener.lang?.let { AppPrefs.setOfflineInstalled(it.toString(), true) }
            listener.onInstalled()
            ApiTranslator.offlinePackages.remove(listener.key)
        }
    }
}
