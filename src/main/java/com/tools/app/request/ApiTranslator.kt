package com.tools.app.request

import android.net.Uri
import android.os.Build
import android.util.LruCache
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.AesDecryptor
import com.tools.app.common.CameraFreeManager
import com.tools.app.common.Utils
import com.tools.app.common.getLabelFifth
import com.tools.app.common.getLabelFourth
import com.tools.app.common.isLanguageReady
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.utils.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Backend for translation requests. Every callback-based method runs on the shared scope, and
 * every failure is reported through the listener rather than thrown to the caller.
 */
object ApiTranslator : BaseRequestManager() {
    private const val baseUrl = "https://api.translator.example"
    private const val successCode = 200

    private val okhttp by lazy {
        OkHttpClient.Builder().addInterceptor(SignInterceptor()).build()
    }
    private val docClient by lazy {
        OkHttpClient.Builder().addInterceptor(SignInterceptor()).build()
    }
    /**
     * No SignInterceptor here, so file and model URLs returned by the server are fetched without
     * signing parameters.
     */
    private val downloadClient by lazy { OkHttpClient.Builder().build() }
    /**
     * Holds at most 3 offline translators, and create() builds one on a cache miss. entryRemoved
     * also runs on evictAll and on replacement, so every translator leaving the cache is closed.
     */
    private val clientCache = object : LruCache<TranslatorOptions, Translator>(3) {
        override fun create(options: TranslatorOptions): Translator = Translation.getClient(options)

        override fun entryRemoved(evicted: Boolean, key: TranslatorOptions, oldValue: Translator, newValue: Translator?) {
            oldValue.close() // 释放被移除的旧引擎
        }
    }
    private val offlinePackages: MutableMap<String, TranslateTask> = mutableMapOf()
    private val downloadJobs = mutableMapOf<Any?, Job>()

    override fun supportLanguages() {
        scope.launch(Dispatchers.IO) {
            runCatching {
                val request = Request.Builder().url("$baseUrl/v1/mt/languages").get().build()
                val json = okhttp.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
                checkCode(json)
                Logger.log("support languages: ${json.get("data")}")
            }
        }
    }

    /**
     * A null language, a failed task or a null result all count as not downloaded.
     */
    override suspend fun isOfflineReady(lang: String?): Boolean {
        return runCatching {
            RemoteModelManager.getInstance().isModelDownloaded(TranslateRemoteModel.Builder(lang).build()).doTask().getOrNull()
        }.getOrDefault(false) == true
    }

    override fun translate(input: String, fromLang: String, toLang: String, listener: CancelableRequest) {
        // Translation stays on the device only when offline mode is on and both languages are
        // ready; otherwise the request goes to the server.
        if (CameraFreeManager.instance.isOfflineEnabled() && isLanguageReady(fromLang) && isLanguageReady(toLang)) {
            offlineTranslate(input, fromLang, toLang, listener)
            return
        }
        scope.launch(Dispatchers.IO) {
            try {
                val body = JsonObject().apply {
                    addProperty("text", input)
                    addProperty("to_lang", toLang)
                }.toString().toRequestBody("application/json".toMediaType())
                val request = Request.Builder().url("$baseUrl/v1/mt").post(body).build()
                val json = okhttp.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
                checkCode(json)
                val data: JsonObject = json.get("data").asJsonObject
                listener.setTranslateText(data.get("result").asString)
                listener.emitSuccess(data.get("from_lang").asString)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.emitFailure()
            }
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion { pendingJobs -= job } // 完成或取消时移除
        }
    }

    private fun offlineTranslate(input: String, fromLang: String, toLang: String, listener: CancelableRequest) {
        Logger.log("start offline translate, source=$fromLang target=$toLang")
        val options = TranslatorOptions.Builder().setSourceLanguage(fromLang).setTargetLanguage(toLang).build()
        // A miss creates and caches a new translator for this language pair.
        clientCache.get(options).translate(input).addOnSuccessListener { result ->
            listener.setTranslateText(result)
            listener.emitSuccess(fromLang)
        }.addOnFailureListener {
            it.printStackTrace()
            listener.emitFailure()
        }
    }

    override fun speechTranslate(voiceFilePath: String, fromLang: String, toLang: String, listener: ErrorCallback) {
        scope.launch(Dispatchers.IO) {
            try {
                val file = File(voiceFilePath)
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("from_lang", fromLang)
                    .addFormDataPart("to_lang", toLang)
                    .addFormDataPart("file", file.name, file.asRequestBody())
                    .build()
                val request = Request.Builder().url("$baseUrl/v1/mt/speech").post(body).build()
                val json = okhttp.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
                checkCode(json)
                listener.onSuccess(json.get("data").asJsonObject.get("result").asString)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onFailure()
            }
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion { pendingJobs -= job } // 完成或取消时移除
        }
    }

    override fun picTranslate(picPath: String, fromLang: String, toLang: String, listener: SuccessCallback) {
        scope.launch(Dispatchers.IO) {
            try {
                val file = File(picPath)
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("to_lang", toLang)
                    .addFormDataPart("file", file.name, file.asRequestBody())
                    .build()
                val request = Request.Builder().url("$baseUrl/v1/mt/image").post(body).build()
                val json = okhttp.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
                checkCode(json)
                listener.onSuccess(json.get("data").asJsonObject.get("result").asString)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onFailure()
            }
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion { pendingJobs -= job } // 完成或取消时移除
        }
    }

    override fun textToVoice(content: String, from: String?, voiceFilePath: String?, listener: SynthesizeCallback) {
        // There is no try/catch here. Any exception reaches the handler and becomes onFailure.
        scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            listener.onFailure()
        }) {
            val body = JsonObject().apply {
                addProperty("text", content)
                addProperty("lang", from)
            }.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url("$baseUrl/v1/tts").post(body).build()
            val json = okhttp.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
            checkCode(json)
            listener.onSuccess(json.get("data").asJsonObject.get("url").asString)
        }
    }

    override fun docTranslate(uri: Uri, from: String?, fromLang: String, toLang: String, listener: BaseResultCallback) {
        scope.launch(Dispatchers.IO) {
            try {
                val context = AppContextHolder.appContext
                // A null stream fails the !! check and reaches the catch block as onFailure. The
                // whole document is read into memory.
                val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                // The same name is used for the upload and for the downloaded result in cacheDir,
                // so an earlier file with that name is overwritten.
                val fileName = from ?: uri.lastPathSegment ?: "document"
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("from_lang", fromLang)
                    .addFormDataPart("to_lang", toLang)
                    .addFormDataPart("file", fileName, bytes.toRequestBody())
                    .build()
                val request = Request.Builder().url("$baseUrl/v1/mt/doc").post(body).build()
                val json = docClient.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
                checkCode(json)
                val url = json.get("data").asJsonObject.get("url").asString
                val path = simpleDownload(url, File(context.cacheDir, fileName).absolutePath)
                // A null path means the download response had no body.
                if (path != null) {
                    listener.onSuccess(path)
                } else {
                    listener.onFailure()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onFailure()
            }
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion { pendingJobs -= job } // 完成或取消时移除
        }
    }

    override fun downloadOfflineLangPackage(lang: String, listener: OfflinePackageListener) {
        scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            listener.onFailure()
        }) {
            val request = Request.Builder().url("$baseUrl/v1/mt/offline?lang=$lang").get().build()
            val json = okhttp.newCall(request).execute().use { JsonParser.parseString(it.body?.string()).asJsonObject }
            checkCode(json)
            val url = json.get("data").asJsonObject.get("url").asString
            val path = File(AppContextHolder.appContext.filesDir, lang).absolutePath
            // The listener is passed on as the TranslateTask that tracks this download.
            downloadOfflinePackage(url, path, listener)
        }
    }

    private fun downloadOfflinePackage(url: String, path: String, task: TranslateTask): Job {
        Logger.log("start download url=$url path=$path")
        task.url = url
        // Registered before the download starts, so isDownloading sees it at once. It is removed
        // only after the file is fully written.
        offlinePackages[url] = task
        task.onStart()
        val job = scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            Logger.log("download failure, path=$path, $throwable")
        }) {
            downloadClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                response.body?.byteStream()?.use { input ->
                    File(path).outputStream().use { input.copyTo(it) }
                }
            }
            offlinePackages.remove(url)
            task.onComplete()
        }
        // Keyed by task.lang, so cancelDownload can find the job by language.
        downloadJobs[task.lang] = job
        // Deleting here on any non-null cause also covers cancellation from cancelDownload and
        // onReset.
        job.invokeOnCompletion { cause ->
            // 下载失败或取消时删除不完整的文件
            if (cause != null) {
                File(path).delete()
            }
        }
        return job
    }

    /**
     * Returns the path only after the body has been fully copied, or null when the response has no
     * body.
     */
    private suspend fun simpleDownload(url: String, path: String): String? {
        Logger.log("start download url=$url path=$path")
        var result: String? = null
        withContext(Dispatchers.IO) {
            downloadClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                response.body?.byteStream()?.use { input ->
                    File(path).outputStream().use { input.copyTo(it) }
                    result = path
                }
            }
        }
        return result
    }

    /**
     * Turns a Play Services Task into a Result. The continuation never resumes with an exception,
     * and cancelling the coroutine does not cancel the Task.
     */
    private suspend fun <TResult> Task<TResult>.doTask(): Result<TResult> = suspendCancellableCoroutine { continuation ->
        addOnSuccessListener { continuation.resume(Result.success(it)) }
            .addOnFailureListener { continuation.resume(Result.failure(it)) }
    }

    /**
     * A missing code, or one other than 200, throws. Callers' catch blocks or exception handlers
     * turn that into a listener failure.
     */
    private fun checkCode(json: JsonObject) {
        val code = json.get("code")
        if (code == null || code.asInt != successCode) {
            throw IllegalArgumentException("code != 200")
        }
    }

    /**
     * Only tasks with a language set count as language-package downloads.
     */
    fun getDownloadingTasks(): List<TranslateTask> = offlinePackages.values.filter { it.lang != null }

    fun isDownloading(): Boolean = offlinePackages.values.any { it.lang != null }

    fun isDownloading(lang: String): Boolean = offlinePackages.values.any { it.lang == lang }

    fun createOfflinePackageListener(lang: String, onFinish: (() -> Unit)? = null): OfflinePackageListener {
        val listener = object : OfflinePackageListener() {
            override fun onComplete() {
                onFinish?.invoke()
            }
        }
        listener.lang = lang
        return listener
    }

    /**
     * Cancelling triggers the completion handler in downloadOfflinePackage, which deletes the
     * partial file.
     */
    fun cancelDownload(lang: String) {
        downloadJobs[lang]?.cancel()
        downloadJobs.remove(lang)
    }

    /**
     * Never fails: a network error, a bad code or a parse error all yield an empty list.
     */
    suspend fun fetchPhrasebooks(): List<PhraseGroup> = suspendCancellableCoroutine { continuation ->
        val request: Request = Request.Builder().url("$baseUrl/v1/mt/phrasebooks").get().build()
        okhttp.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val groups = runCatching {
                    val json = JsonParser.parseString(response.body?.string()).asJsonObject
                    checkCode(json)
                    Gson().fromJson<List<PhraseGroup>>(json.get("data"), object : TypeToken<List<PhraseGroup>>() {}.type)
                }.getOrNull()
                continuation.resume(groups ?: emptyList())
            }
        })
    }

    /**
     * Unlike fetchPhrasebooks, errors are returned as a failed Result.
     */
    suspend fun fetchPhrasebook(type: String, fromLang: String, toLang: String): Result<List<Translate>> = suspendCancellableCoroutine { continuation ->
        val request: Request = Request.Builder()
            .url("$baseUrl/v1/mt/phrasebooks/$type?from_lang=$fromLang&to_lang=$toLang")
            .get()
            .build()
        okhttp.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(Result.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                continuation.resume(runCatching {
                    val json = JsonParser.parseString(response.body?.string()).asJsonObject
                    checkCode(json)
                    Gson().fromJson<List<Translate>>(json.get("data"), object : TypeToken<List<Translate>>() {}.type)
                })
            }
        })
    }

    /**
     * Adds device, locale and app parameters plus a signature to every request made through okhttp
     * and docClient.
     */
    class SignInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            val requestBuilder: Request.Builder = request.newBuilder()
            val urlBuilder: HttpUrl.Builder = request.url.newBuilder()

            val params = mutableMapOf<String, String>().apply {
                put("token", Utils.instance.getDeviceId(AppContextHolder.appContext))
                put("locale", Locale.getDefault().toLanguageTag())
                // The current time in milliseconds makes each signature differ between calls.
                put("nonce", System.currentTimeMillis().toString())
                put("app_id", Utils.instance.everyNthChar(getLabelFourth(), 4))
                if (AppContextHolder.appContext.resources.getBoolean(R.bool.is_api_pkg_fixed)) {
                    put("version", "2.1.1")
                    put("pkg", "YOUR_FIXED_PKG")
                } else {
                    put("version", "1.0.0")
                    put("pkg", "YOUR_DEFAULT_PKG")
                }
                put("os_version", Build.VERSION.SDK_INT.toString())
                put("device", Build.MODEL)
                // The request's own query parameters are put after the defaults, so a same-named
                // one replaces the default value in the signed map.
                request.url.queryParameterNames.forEach { name ->
                    put(name, request.url.queryParameter(name) ?: "")
                }
            }.onEach { urlBuilder.addQueryParameter(it.key, it.value) }

            // The signature covers the merged map, so it must be added after all other parameters
            // and is itself excluded from signing.
            urlBuilder.addQueryParameter("sign", signParams(params))
            requestBuilder.url(urlBuilder.build())
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Sorts parameters by key, joins them as key=value with "&", appends app_secret last (outside
     * the sort), and returns the MD5 of that string. For example, {b=2, a=1} hashes
     * "a=1&b=2&app_secret=<secret>".
     */
    fun signParams(params: Map<String, String>): String {
        val secret = AesDecryptor.decrypt(getLabelFifth(), getLabelFourth().take(16))
        val sortedMap: Map<String, String> = params.toSortedMap()
        Logger.log("sign before, sortedMap = $sortedMap")
        val list: MutableList<String> = ArrayList()
        for ((key, value) in sortedMap) {
            list.add("$key=$value")
        }
        list.add("app_secret=${secret}")
        val input: String = list.joinToString("&")
        return Utils.instance.md5(input)
    }

    override fun onReset() {
        super.onReset()
        cancelAll()
        offlinePackages.clear()
        // Closes every cached translator through entryRemoved.
        clientCache.evictAll()
    }
}
