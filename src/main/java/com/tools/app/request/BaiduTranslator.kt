/*
 * Implements a translation backend on Baidu's HTTP services, running each operation as a coroutine
 * on the IO dispatcher in the inherited scope. Most jobs are added to pendingJobs and removed when
 * they complete, so release() can cancel them through cancelAll(). Document translation copies the
 * file locally, uploads it as Base64, reads back a task id, and then starts a separate polling
 * job. Requests on client get an access_token query parameter from AccessTokenInterceptor, which
 * fetches a token through fetchAccessToken whenever it holds none. Speech synthesis is handed to
 * BaiduTTSManager.
 */
package com.tools.app.request

import android.net.Uri
import android.util.Base64
import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.tools.app.appContext
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.BaiduTTSManager
import com.tools.app.common.AesDecryptor
import com.tools.app.common.FileTypes
import com.tools.app.common.FileUtils
import com.tools.app.common.GSON as gson
import com.tools.app.common.incrementUsageCount
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond
import com.tools.app.common.labelThird
import com.tools.app.net.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import interceptor.NetworkInterceptor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object BaiduTranslator : BaseRequestManager() {

    /**
     * Built by OkHttpClientProvider on first access, so the shared client exists only once a
     * request needs it.
     */
    val client: OkHttpClient by lazy(OkHttpClientProvider)

    override fun translateDocument(
        uri: Uri,
        fileName: String?,
        fromLang: String,
        toLang: String,
        listener: BaseResultCallback
    ) {
        // Each failure path goes through here, so listener.onFailure always runs on the main
        // thread.
        suspend fun onError() {
            withContext(Dispatchers.Main) {
                listener.onFailure()
            }
        }
        val job = scope.launch(Dispatchers.IO) {
            try {
                // Paths with the file scheme are opened directly. Other URIs go through the
                // content resolver, which can return null; in that case onError runs and the
                // launch ends.
                val inputStream = if (uri.scheme == "file") {
                    FileInputStream(File(uri.path))
                } else {
                    appContext.contentResolver.openInputStream(uri)
                } ?: run {
                    onError()
                    return@launch
                }
                val mimeType = FileUtils.getMimeType(appContext, uri)
                val format = mimeType?.let { FileTypes.mimeExtensions[it] }
                // Fallback order is the given fileName, then the name resolved from the URI, then
                // a timestamp plus the extension mapped from the MIME type, e.g. "<millis>.pdf".
                val fileNameNotNull =
                    fileName ?: FileUtils.getFileName(
                        appContext,
                        uri
                    ) ?: "${System.currentTimeMillis()}.$format"
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it before the copy.
                val localFile = File(AudioHelper.resolveDocFile(fileNameNotNull))
                localFile.createNewFile()

                val baos = ByteArrayOutputStream()

                // Copy the document to a local file while keeping its bytes for the upload
                inputStream.use {
                    FileOutputStream(localFile).use { output ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        // also stores the read count in length before the -1 comparison. Each
                        // chunk goes to both the memory buffer and the local file, so the source
                        // stream is read only once.
                        while ((it.read(buffer).also { read ->
                            length = read
                        }) != -1) {
                            baos.write(buffer, 0, length)

                            output.write(buffer, 0, length)
                        }
                    }
                }
                val documentBytes = baos.toByteArray()
                // NO_WRAP keeps the Base64 text on a single line so it can sit in one JSON string.
                val base64 = Base64.encodeToString(documentBytes, Base64.NO_WRAP)
                baos.closeQuietly()

                // Set before the upload, so the listener knows the local copy even if translation
                // fails later.
                listener.sourcePath = localFile.path

                val map = mapOf(
                    "from" to fromLang,
                    "to" to toLang,
                    "domain" to "general",
                    "input" to mapOf(
                        "content" to base64,
                        "format" to format,
                        "filename" to fileNameNotNull
                    )
                )

                // 请求翻译API
                val response = client.newCall(
                    Request.Builder()
                        .url("${ServerUrls.baidu}/rpc/2.0/mt/v2/doc-translation/create")
                        .post(map.toJsonRequestBody())
                        .build()
                ).execute()
                // Counted after every executed call, whether or not the status was successful.
                incrementUsageCount()
                // A non-success status is turned into an empty string, which leads to onError
                // below.
                val responseStr = if (response.isSuccessful) {
                    response.body?.string() ?: ""
                } else ""
                response.close()
                if (responseStr.isNotEmpty()) {
                    // The task id is read from result.id. A missing field or malformed body
                    // throws, and the catch turns that into onError.
                    val id = gson.fromJson(responseStr, JsonObject::class.java)
                        .getAsJsonObject("result").get("id").asString
                    // Polling starts only if this coroutine was not cancelled in the meantime. It
                    // runs as its own tracked job, so this job can finish.
                    if (isActive) waitingForDocResult(id, listener)
                } else {
                    onError()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                onError()
            }
        }
        pendingJobs += job
        job.invokeOnCompletion { pendingJobs.remove(job) }
    }

    /**
     * Wraps the suspend overload (note its swapped parameter order) in a job tracked like the
     * others.
     */
    private fun waitingForDocResult(id: String, listener: BaseResultCallback) {
        val job = scope.launch(Dispatchers.IO) {
            waitingForDocResult(listener, id)
        }
        pendingJobs += job
        job.invokeOnCompletion { pendingJobs.remove(job) }
    }

    override fun translateImage(
        picPath: String,
        fromLang: String,
        toLang: String,
        listener: SuccessCallback
    ) {
        val job = scope.launch(Dispatchers.IO) {
            picTranslateRequest(listener, picPath, fromLang, toLang)
        }
        pendingJobs += job
        // Unlike the other operations, completion is handled by PicTranslateCancelHandler, which
        // gets the job and this object.
        job.invokeOnCompletion(PicTranslateCancelHandler(job, BaiduTranslator))
    }

    override fun translateSpeech(
        voiceFilePath: String,
        fromLang: String,
        toLang: String,
        listener: SpeechTranslateCallback
    ) {
        val job = scope.launch(Dispatchers.IO) {
            speechTranslateRequest(voiceFilePath, listener, fromLang, toLang)
        }
        pendingJobs += job
        job.invokeOnCompletion { pendingJobs.remove(job) }
    }

    override fun loadLanguages() {
        // This job is not added to pendingJobs.
        scope.launch(Dispatchers.IO) {
            supportLanguages()
        }
    }

    override fun translate(input: String, fromLang: String, toLang: String, listener: TextTranslateCallback) {
        val job = scope.launch(Dispatchers.IO) {
            // fromLang is not passed on. The action is invoked with the coroutine's scope.
            TranslateAction(input, listener, toLang)(this)
        }
        pendingJobs += job
        job.invokeOnCompletion { pendingJobs.remove(job) }
    }

    override suspend fun checkAvailable(lang: String): Boolean {
        // Always false for this backend.
        return false
    }

    override fun synthesize(
        content: String,
        voice: String?,
        fileName: String?,
        listener: SynthesizeCallback
    ) {
        BaiduTTSManager.speak(content, fileName, listener)
    }

    override fun downloadLanguagePackage(lang: String, listener: LanguagePackageTask) {
        // No offline packages here: the task hears one progress call, with nothing done.
        listener.onProgress()
    }

    override fun release() = cancelAll()


    class AccessTokenInterceptor : Interceptor {

        private var accessToken: String = ""

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            val urlBuilder = request.url.newBuilder()

            // fetchAccessToken returns an empty string on failure, so the next request tries the
            // fetch again.
            if (accessToken.isEmpty()) {
                synchronized(this@AccessTokenInterceptor) {
                    accessToken = fetchAccessToken()
                }
            }

            // e.g. ".../doc-translation/create" becomes
            // ".../doc-translation/create?access_token=<token>".
            urlBuilder.addQueryParameter("access_token", accessToken)

            val newRequest = request.newBuilder()
                .url(urlBuilder.build())
                .build()

            return chain.proceed(newRequest)
        }
    }

    @WorkerThread
    fun fetchAccessToken(): String {
        // Client id and secret are stored encrypted; the key is the first 16 characters of labelFirst
        val key = labelFirst.take(16)
        // Uses the client_credentials grant, with the decrypted id and secret passed as query
        // parameters.
        val url =
            "${ServerUrls.baidu}/oauth/2.0/token?grant_type=client_credentials&client_id=${
                AesDecryptor.decrypt(
                    labelSecond,
                    key
                )
            }&client_secret=${AesDecryptor.decrypt(labelThird, labelFirst.take(16))}"
        val request = Request.Builder()
            .url(url)
            .post("".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            // Builds its own client with only NetworkInterceptor instead of using the shared
            // client, so this call carries none of that client's interceptors.
            val response = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(NetworkInterceptor())
                .build()
                .newCall(request)
                .execute()
            val responseStr = if (response.isSuccessful) {
                response.body?.string() ?: ""
            } else ""
            response.close()
            // An empty or unparsable body makes Gson return null or throw. The resulting exception
            // is caught and "" is returned.
            return gson.fromJson(responseStr, JsonObject::class.java).get("access_token").asString
        } catch (e: Exception) {
            return ""
        }
    }
}
