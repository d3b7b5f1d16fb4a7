/*
 * Routes text, speech, image and document translation, speech synthesis, phrasebook fetches and
 * offline language-package downloads through one shared object. Text goes to an on-device ML Kit
 * translator when the plan and both languages allow it, otherwise to a server call on an IO
 * coroutine; each launched job is added to pendingJobs and taken out when it completes. Download
 * tasks live in offlinePackages, keyed first by language and then by package URL, while
 * downloadJobs holds the current job per language so it can be cancelled. Server requests made
 * through okHttpClient and docClient get common query parameters and an MD5 signature from
 * SignInterceptor.
 */
package com.tools.app.request

import android.net.Uri
import android.os.Build
import android.util.LruCache
import com.google.android.gms.tasks.Task
import com.google.gson.JsonObject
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
import com.tools.app.common.labelFifth
import com.tools.app.common.labelFourth
import com.tools.app.common.isLanguageReady
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.utils.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object ApiTranslator : BaseRequestManager() {
    val baseUrl: String get() = ServerUrls.api
    private const val successCode = 200

    val okHttpClient: OkHttpClient by lazy(OkHttpClientInitializer)
    val docClient: OkHttpClient by lazy(ApiTranslatorDocClient)
    val downloadClient: OkHttpClient by lazy(ApiTranslatorDownloadClient)
    /**
     * Holds at most three on-device translators, one per distinct options pair; asking for a
     * fourth pair evicts the least recently used one, and entryRemoved closes it so its engine is
     * released.
     */
    private val clientCache = object : LruCache<TranslatorOptions, Translator>(3) {
        // Called by get on a cache miss, so the first request for a pair builds its translator and
        // later ones reuse it.
        override fun create(options: TranslatorOptions): Translator = Translation.getClient(options)

        override fun entryRemoved(evicted: Boolean, key: TranslatorOptions, oldValue: Translator, newValue: Translator?) {
            oldValue.close() // 释放被移除的旧引擎
        }
    }
    val offlinePackages: MutableMap<String, DownloadTask> = ConcurrentHashMap()
    /**
     * Keyed by language. The entry is the language-package job at first, then the file download
     * job once downloadOfflinePackage replaces it, so cancelDownload always stops the step in
     * progress.
     */
    private val downloadJobs = mutableMapOf<Any?, Job>()

    override fun loadLanguages() {
        scope.launch(Dispatchers.IO) {
            loadSupportedLanguages()
        }
    }

    override suspend fun checkAvailable(lang: String): Boolean {
        return runCatching {
            // A failed task gives null through getOrNull, and a thrown exception falls back to
            // false; comparing with true turns both into false.
            RemoteModelManager.getInstance().isModelDownloaded(TranslateRemoteModel.Builder(lang).build()).doTask().getOrNull()
        }.getOrDefault(false) == true
    }

    override fun translate(input: String, fromLang: String, toLang: String, listener: TextTranslateCallback) {
        // The offline path is taken only when a paid plan exists and both the source and target
        // languages are ready; if any of the three checks fails, the request goes to the server.
        if (CameraFreeManager.INSTANCE.hasPaidPlan() && isLanguageReady(fromLang) && isLanguageReady(toLang)) {
            offlineTranslate(input, fromLang, toLang, listener)
            return
        }
        scope.launch(Dispatchers.IO) {
            runTranslate(input, listener, toLang)
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion { pendingJobs -= job } // 完成或取消时移除
        }
    }

    private fun offlineTranslate(input: String, fromLang: String, toLang: String, listener: TextTranslateCallback) {
        Logger.log("start offline translate, source=$fromLang target=$toLang")
        val options = TranslatorOptions.Builder().setSourceLanguage(fromLang).setTargetLanguage(toLang).build()
        // Success and failure are reported on the task's callbacks, not on a coroutine, so offline
        // calls are not added to pendingJobs and cancelAll does not reach them.
        clientCache.get(options).translate(input).addOnSuccessListener(OfflineTranslateCallback(listener, fromLang, toLang, input)).addOnFailureListener {
            it.printStackTrace()
            listener.onFailure()
        }
    }

    override fun translateSpeech(voiceFilePath: String, fromLang: String, toLang: String, listener: SpeechTranslateCallback) {
        scope.launch(Dispatchers.IO) {
            runSpeechTranslate(fromLang, toLang, voiceFilePath, listener)
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion(SpeechTranslateCancelHandler(job)) // 完成或取消时移除
        }
    }

    override fun translateImage(picPath: String, fromLang: String, toLang: String, listener: SuccessCallback) {
        scope.launch(Dispatchers.IO) {
            PicTranslateCoroutine(listener, picPath, toLang)()
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion(PicTranslateCancelHandler(job)) // 完成或取消时移除
        }
    }

    override fun synthesize(content: String, from: String?, voiceFilePath: String?, listener: SynthesizeCallback) {
        // There is no try/catch here. Any exception reaches the handler and becomes a null path.
        scope.launch(Dispatchers.IO + TextToVoiceErrorHandler(CoroutineExceptionHandler, listener)) {
            synthesizeTextToVoice(content, from.orEmpty(), listener)
        }
    }

    override fun translateDocument(uri: Uri, from: String?, fromLang: String, toLang: String, listener: BaseResultCallback) {
        scope.launch(Dispatchers.IO) {
            DocTranslateCoroutine(listener, uri, from, toLang, fromLang)()
        }.also { job ->
            pendingJobs += job
            job.invokeOnCompletion(DocTranslateCompletionHandler(job)) // 完成或取消时移除
        }
    }

    override fun downloadLanguagePackage(lang: String, listener: LanguagePackageTask) {
        // Registered at once under the language, so isDownloading sees it before the package URL
        // is known; downloadOfflinePackage then keys it by that URL.
        listener.lang = lang
        listener.key = lang
        offlinePackages[lang] = listener
        val job = scope.launch(Dispatchers.IO + DownloadErrorHandler(CoroutineExceptionHandler, listener)) {
            // The listener is passed on as the DownloadTask that tracks this download.
            downloadOfflineLangPackage(listener, lang)
        }
        // Stored under the language so that cancelDownload(lang) can stop the download before the
        // package URL is known.
        downloadJobs[lang] = job
        // A cancelled download leaves no task behind.
        job.invokeOnCompletion { offlinePackages.values.remove(listener) }
    }

    fun downloadOfflinePackage(url: String, path: String, task: DownloadTask): Job {
        Logger.log("start download url=$url path=$path")
        // Drops the entry under the task's earlier key (the language, when coming from
        // downloadLanguagePackage), so the same task never sits in the map twice.
        offlinePackages.remove(task.key)
        task.key = url
        // Registered before the download starts, so isDownloading sees it at once. It is removed
        // once the package is installed.
        offlinePackages[url] = task
        val job = scope.launch(Dispatchers.IO + FileCleanupErrorHandler(CoroutineExceptionHandler, path)) {
            fetchOfflinePackage(url, path, task)
        }
        // Replaces the language-package job for this language, so a later cancelDownload cancels
        // this file transfer.
        downloadJobs[task.lang] = job
        // 下载取消时删除不完整的文件
        job.invokeOnCompletion(OfflinePackageCancelHandler(path))
        return job
    }

    suspend fun downloadFile(url: String, path: String): String? {
        Logger.log("start download url=$url path=$path")
        // Stays unset unless SimpleDownloadCoroutine fills it, in which case downloadFile returns
        // null.
        val result = Ref.ObjectRef<String>()
        withContext(Dispatchers.IO) {
            SimpleDownloadCoroutine(url, path, result)()
        }
        return result.element
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <TResult> Task<TResult>.doTask(): Result<TResult> = suspendCancellableCoroutine<Any?> { continuation ->
        addOnSuccessListener(CallbackAdapter(SuccessResumeCallback(continuation)))
            .addOnFailureListener(ExceptionResumeCallback(continuation))
    } as Result<TResult>

    fun checkResponse(json: JsonObject) {
        val code = json.get("code")
        // A missing code and any value other than 200 are treated alike; for example {"code":500}
        // throws. A code that is not a number makes asInt throw instead.
        if (code == null || code.asInt != successCode) {
            throw IllegalArgumentException("code != 200")
        }
    }

    /**
     * Only tasks with a language set are counted, which includes every task made by newTask or
     * registered by downloadLanguagePackage.
     */
    val downloadingPackages: List<DownloadTask> get() = offlinePackages.values.filter { it.lang != null }

    fun hasDownloads(): Boolean = offlinePackages.values.any { it.lang != null }

    /**
     * Matches on the task's language, not the map key, so a task is found both before and after it
     * is re-keyed by URL.
     */
    fun isDownloading(lang: String): Boolean = offlinePackages.values.any { it.lang == lang }

    fun newTask(lang: String, onDownloadStarted: (() -> Unit)? = null): LanguagePackageTask {
        val listener = OfflineLangPackageCallback(onDownloadStarted)
        listener.lang = lang
        return listener
    }

    fun cancelDownload(lang: String) {
        // A language with no stored job is ignored. Its entry is removed either way.
        downloadJobs[lang]?.cancel()
        downloadJobs.remove(lang)
    }

    suspend fun fetchPhrasebooks(): List<PhraseGroup> = suspendCancellableCoroutine<List<PhraseGroup>?> { continuation ->
        val request: Request = Request.Builder().url("$baseUrl/v1/mt/phrasebooks").get().build()
        okHttpClient.newCall(request).enqueue(PhraseGroupCallback(continuation))
    } ?: emptyList()

    suspend fun fetchPhrasebook(type: String, fromLang: String, toLang: String): Result<List<Translate>> = suspendCancellableCoroutine { continuation ->
        val request: Request = Request.Builder()
            .url("$baseUrl/v1/mt/phrasebooks/$type?from_lang=$fromLang&to_lang=$toLang")
            .get()
            .build()
        okHttpClient.newCall(request).enqueue(TranslateCallback(continuation, fromLang, toLang))
    }

    /**
     * Adds device, locale and app parameters plus a signature to every request made through okHttpClient
     * and docClient.
     */
    class SignInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The signature is computed over the same map whose entries are added to the URL, so
            // the server can rebuild it from the query string.
            val request: Request = chain.request()
            val requestBuilder: Request.Builder = request.newBuilder()
            val urlBuilder: HttpUrl.Builder = request.url.newBuilder()

            val params = mutableMapOf<String, String>().apply {
                put("token", Utils.getDeviceId(AppContextHolder.appContext))
                put("locale", Locale.getDefault().toLanguageTag())
                // The current time in milliseconds makes each signed request differ, even when all
                // other parameters are the same.
                put("nonce", System.currentTimeMillis().toString())
                put("app_id", with(Utils) { labelFourth.everyNthChar(4) })
                // A boolean resource chooses which pair of version and pkg values is sent.
                if (AppContextHolder.appContext.resources.getBoolean(R.bool.is_api_pkg_fixed)) {
                    put("version", "2.1.1")
                    put("pkg", "YOUR_FIXED_PKG")
                } else {
                    put("version", "1.0.0")
                    put("pkg", "YOUR_DEFAULT_PKG")
                }
                put("os_version", Build.VERSION.SDK_INT.toString())
                put("device", Build.MODEL)
                // Existing query parameters are put after the defaults, so a request that already
                // carries a key such as locale replaces the default value in the signed map.
                request.url.queryParameterNames.forEach { name ->
                    put(name, request.url.queryParameter(name) ?: "")
                }
            }.onEach { urlBuilder.addQueryParameter(it.key, it.value) }

            urlBuilder.addQueryParameter("sign", signParams(params))
            requestBuilder.url(urlBuilder.build())
            return chain.proceed(requestBuilder.build())
        }
    }

    fun signParams(params: Map<String, String>): String {
        val secret = AesDecryptor.decrypt(labelFifth, labelFourth.take(16))
        // Sorting by key makes the signature independent of the order of insertion. For example,
        // {nonce=5, app_id=x} becomes app_id=x&nonce=5, and then app_secret is appended last.
        val sortedMap: Map<String, String> = params.toSortedMap()
        Logger.log("sign before, sortedMap = $sortedMap")
        val list: MutableList<String> = ArrayList()
        for ((key, value) in sortedMap) {
            list.add("$key=$value")
        }
        // The secret is always last, after the sorted keys, and it is not part of the logged map.
        list.add("app_secret=${secret}")
        val input: String = list.joinToString("&")
        // The result is the MD5 of the whole joined string, sent as the sign query parameter.
        return Utils.getMD5(input)
    }

    override fun onReset() {
        super.onReset()
        cancelAll()
        offlinePackages.clear()
        // evictAll triggers entryRemoved for each cached translator, so every cached engine is
        // closed on reset.
        clientCache.evictAll()
    }

    /**
     * Release shares the reset path, so jobs, download tasks and cached translators are cleared
     * the same way.
     */
    override fun release() = onReset()
}
