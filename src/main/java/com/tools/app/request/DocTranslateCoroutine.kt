/*
 * Uploads a document for translation and reports the outcome to a listener. The document is saved
 * to a local file and base64-encoded into a JSON POST sent through the long-timeout document
 * client. The response is parsed into a DocumentTranslateResult and delivered on the main thread.
 * A missing stream, an empty or failed response, or any thrown error goes to
 * DocTranslateErrorCoroutine.
 */
package com.tools.app.request

import android.net.Uri
import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.appContext
import com.tools.app.audio.AudioHelper
import com.tools.app.common.FileTypes
import com.tools.app.common.FileUtils
import com.tools.app.common.GSON as gson
import com.tools.app.common.incrementUsageCount
import com.tools.app.net.toJsonRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.internal.closeQuietly

internal class DocTranslateCoroutine(
    private val listener: BaseResultCallback,
    private val uri: Uri,
    private val fileName: String?,
    private val toLang: String,
    private val fromLang: String
) {
    suspend operator fun invoke() {
        val onError = DocTranslateErrorCoroutine(listener)
        try {
            // File URIs are opened directly, and other schemes go through the content resolver; a
            // null stream reports the error and returns.
            val inputStream: InputStream =
                if (uri.scheme == "file") FileInputStream(File(uri.path)) else (appContext
                    .contentResolver.openInputStream(uri) ?: return (onError.invoke()))
            // The !! throws when the MIME type is unknown, and the catch block turns that into an
            // error callback.
            val mimeType = FileUtils.getMimeType(appContext, uri)!!
            val ext = FileTypes.mimeExtensions[mimeType]
            // The name comes from the given name, then the URI's own name, and finally a
            // millisecond timestamp plus the extension.
            val name: String = fileName ?: FileUtils.getFileName(appContext, uri)
            ?: (System.currentTimeMillis().toString() + "." + ext)
            val targetFile = File(AudioHelper.resolveDocFile(name))
            targetFile.createNewFile()
            val uploadBytes = ByteArrayOutputStream()
            // Copy the document to the local file while keeping a copy in memory for upload
            inputStream.use { input ->
                FileOutputStream(targetFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    while ((input.read(buffer)
                            .also { read = it }) != -1
                    ) {
                        outputStream.write(buffer, 0, read)
                        uploadBytes.write(buffer, 0, read)
                    }
                }
            }
            // NO_WRAP keeps the base64 text free of line breaks inside the JSON string.
            val base64 = Base64.encodeToString(uploadBytes.toByteArray(), Base64.NO_WRAP)
            uploadBytes.closeQuietly()
            val bodyBuilder = mapOf<String, Any>(
                "to_lang" to toLang,
                "input" to mapOf("base64_content" to base64, "filename" to name),
            )
            val request = Request.Builder().url(ApiTranslator.baseUrl + "/v1/mt/doc")
                .post(bodyBuilder.toJsonRequestBody()).build()
            val response = ApiTranslator.docClient.newCall(request).execute()
            // Usage is counted once the call returns, whether or not the response succeeded.
            incrementUsageCount()
            // Non-success codes and missing bodies both become an empty string, which routes to
            // the error callback.
            val resp = if (response.isSuccessful) response.body?.string() ?: "" else ""
            response.close()
            if (resp.isNotEmpty()) {
                val jsonObject = gson.fromJson(resp, JsonObject::class.java)
                ApiTranslator.checkResponse(jsonObject!!)
                val data = jsonObject.getAsJsonObject("data")
                // The language reported by the server wins, and the requested fromLang is used
                // only when from_lang is absent.
                val fromLang = data.get("from_lang")?.asString ?: this.fromLang
                val output: JsonObject = data.getAsJsonObject("output")
                val ret: DocumentTranslateResult = gson.fromJson(
                    output,
                    DocumentTranslateResult::class.java
                )
                ret.fromLang = fromLang
                ret.toLang = toLang
                // A format containing '/' is treated as a MIME type and mapped to its extension;
                // unmapped values stay as given.
                if (ret.format.contains("/")) {
                    ret.format = FileTypes.mimeExtensions[ret.format] ?: ret.format
                }
                ret.source = targetFile.path
                withContext(Dispatchers.Main) { DocTranslateResultDispatch(listener, ret).invoke() }
            } else onError.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
            onError.invoke()
        }
    }


}
