package com.tools.app.request

import android.content.Context
import com.tools.app.appContext
import com.tools.app.common.FileUtils
import com.tools.app.common.GSON as gson
import com.tools.app.common.incrementUsageCount
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun picTranslateRequest(listener: SuccessCallback,picPath: String,fromLang: String,toLang: String) {

    suspend fun onError() {
        withContext(Dispatchers.Main) {
            listener.onFailure()
        }
    }

    try {
        val file = File(picPath)
        val requestBodyBuilder = MultipartBody.Builder()
            .addFormDataPart("from", fromLang)
            .addFormDataPart("to",toLang )
            .addFormDataPart("v", "3")
            .addFormDataPart("paste", "1")
            .addFormDataPart("image", file.name, file.asRequestBody("image/*".toMediaType()))
            .setType(MultipartBody.FORM)

        val request = Request.Builder()
            .url("${ServerUrls.baidu}/file/2.0/mt/pictrans/v1")
            .post(requestBodyBuilder.build())

        val reqCall = BaiduTranslator.client.newCall(request.build())
        val response = reqCall.execute()
        incrementUsageCount()
        val data = if (response.isSuccessful) response.body?.string() ?: "" else ""
        response.close()
        if (data.isNotEmpty()) {
            val successData = gson.fromJson(data, TranslateResponse::class.java).data
            if (successData != null) {
                val bitmap = FileUtils.decodeBase64Bitmap(successData.pasteImg)
                val applicationContext: Context = appContext
                val imageOutputPath = FileUtils.generateImageTransPath(applicationContext)
                successData.pasteImgPath = FileUtils.saveBitmap(
                    applicationContext,
                    bitmap,
                    imageOutputPath
                )
                successData.pasteImg = ""
                withContext(Dispatchers.Main) {
                    listener.onSuccess(successData)
                }
            }else {
                onError()
            }
        } else {
            onError()
        }
    }catch (e: Throwable) {
        onError()
    }
}
