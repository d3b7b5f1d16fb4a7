/*
 * Bridges a Flutter UI to native purchase, translation, quota and media-picking services over the
 * "native_plugin" method channel, and pushes user info to Dart over the "user_channel" event
 * channel. Each incoming call is dispatched by its method name, and most handlers run in
 * lifecycleScope and answer their MethodChannel.Result once. Media picking takes two steps:
 * pickMediaFiles stores the Result in pendingResult and launches one of two contracts, and the
 * launcher callbacks later answer that Result and clear it. initPay loads the SKU catalog into
 * PayGlobals.skuPageConfig, which getSkuListTask reads later. onResume refreshes the session at
 * most once a minute.
 */
package com.zenvenia.translator.pangu

import android.net.Uri
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.lifecycle.lifecycleScope
import callbacks.Completion
import callback.PayResumer
import com.google.android.extra.ConfigCallback
import com.google.gson.reflect.TypeToken
import com.huawei.hms.jos.JosApps
import com.tools.pay.Sku
import common.GsonProvider
import common.HttpHolder
import core.PayContract
import core.TranslatorCache
import core.UpdateContract
import core.UriPathResolver
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Request
import payment.PayGlobals
import pay.PayProgressDialog
import pay.PayState
import pay.UpdateCallback
import java.io.InputStreamReader

class MainActivity : FlutterFragmentActivity() {
    private val channelName = "native_plugin"

    private var methodChannel: MethodChannel? = null
    private var progressDialog: PayProgressDialog? = null
    private var collectJob: Job? = null
    /**
     * The timer starts when the activity is constructed, so a resume within 60 seconds of creation
     * does not trigger a session check.
     */
    private var lastResumeTime = SystemClock.elapsedRealtime()
    /**
     * Holds the Result of the one outstanding media pick; pickMediaFiles replaces it and the
     * launcher callbacks clear it.
     */
    private var pendingResult: MethodChannel.Result? = null
    /**
     * Both launchers are created as property initializers, because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED.
     */
    private val payLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(PayContract()) { uris ->
            lifecycleScope.launch { resolvePickedPaths(this@MainActivity, uris) }
        }
    private val updateLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(UpdateContract()) { uris ->
            lifecycleScope.launch { resolvePickedPathsB(this@MainActivity, uris) }
        }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
        methodChannel?.setMethodCallHandler { call, result ->
            when (call.method) {
                "isPurchasedFunction" -> call.argument<String>("method")!!.let { methodName ->
                    lifecycleScope.launch { booleanResultTask(methodName, result) }
                }
                "hasUsageQuota" -> call.argument<String>("method")!!.let { methodName ->
                    lifecycleScope.launch { boolCallTask(methodName, result) }
                }
                "service8" -> lifecycleScope.launch { translateTask(call, result) }
                "mediaItemsChannel", "dataUriEvent", "initGoogleMobileAdsSDK" -> { initPay(this); result.success(null) }
                "getProductDetailsList" -> lifecycleScope.launch { getSkuListTask(this@MainActivity, result) }
                "buy" -> PayGlobals.launchPurchase(this, call.argument<String>("method")!!, PayCallback(this, result))
                "setSkuPageConfig" -> pickMediaFiles(this, call, result)
                else -> result.notImplemented()
            }
        }

        // user_channel 事件流：向 Dart 推送用户信息
        EventChannel(flutterEngine.dartExecutor, "user_channel").setStreamHandler(
            object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    // Each listen replaces collectJob. collectLatest drops an emission still in
                    // progress when a newer user arrives, and a null user is sent as the JSON text
                    // "{}".
                    collectJob = lifecycleScope.launch {
                        PayGlobals.userFlow.collectLatest { user ->
                            events?.success(if (user == null) "{}" else GsonProvider.gson().toJson(user))
                        }
                    }
                }

                override fun onCancel(arguments: Any?) {
                    // Cancelling stops the collection, so no further events reach a sink Dart has
                    // unsubscribed from.
                    collectJob?.cancel()
                }
            }
        )
    }

    override fun onDestroy() {
        // The translator cache is cleared before the activity is torn down.
        TranslatorCache.cache.evictAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 距上次刷新超过 60 秒才再次刷新
        if (SystemClock.elapsedRealtime() - lastResumeTime > 60_000L) {
            // The timestamp is updated before the check is launched, so resumes within the next 60
            // s skip it. For example, a resume 61 s after the last refresh runs the check and
            // resets the timer to now.
            lastResumeTime = SystemClock.elapsedRealtime()
            lifecycleScope.launch { PayGlobals.checkSession() }
        }
    }

    /** 初始化商品配置、远程配置与版本检测（对应 initGoogleMobileAdsSDK） */
    private fun initPay(activity: MainActivity) {
        lifecycleScope.launch {
            // Any failure opening or parsing skus.json, or a null parse result, falls back to
            // emptyMap, so skuPageConfig gets a non-null map either way.
            val catalog: Map<String, List<Sku>> = try {
                GsonProvider.appContext().assets.open("skus.json").use {
                    GsonProvider.gson().fromJson<Map<String, List<Sku>>>(
                        InputStreamReader(it).readText(),
                        object : TypeToken<Map<String, List<Sku>>>() {}.type
                    )
                }
            } catch (e: Throwable) {
                null
            } ?: emptyMap()

            PayGlobals.logger?.invoke("Pay: setSkuPageConfig $catalog")
            PayGlobals.skuPageConfig = catalog

            // 拉取远程配置
            val completion = Completion(activity)
            // The ts query parameter makes every request URL distinct. enqueue is asynchronous, so
            // ConfigCallback runs on OkHttp's thread after this coroutine has moved on.
            HttpHolder.client.value
                .newCall(Request.Builder().url("${com.tools.app.request.ServerUrls.config}/app/config.json?ts=${System.currentTimeMillis()}").get().build())
                .enqueue(ConfigCallback(completion))

            // 版本检测
            if (PayState.shouldCheckUpdate()) {
                JosApps.getAppUpdateClient(activity)
                    .checkAppUpdate(activity, UpdateCallback(activity))
            }
        }
    }

    /** 查询订阅状态（对应 isPurchasedFunction） */
    private suspend fun booleanResultTask(methodName: String, result: MethodChannel.Result) {
        val isSubscribed = TranslatorCache.isPurchased(methodName)
        result.success(isSubscribed)
    }

    /** 查询功能可用状态（对应 hasUsageQuota） */
    private suspend fun boolCallTask(methodName: String, result: MethodChannel.Result) {
        val isAvailable = try {
            TranslatorCache.isAllowed(methodName)
        } catch (e: Throwable) {
            // A quota check that throws is reported with code "0", and the early return keeps
            // success from also being called on the same Result.
            result.error("0", e.message ?: "", null)
            return
        }
        result.success(isAvailable)
    }

    /** 执行翻译（对应 service8） */
    private suspend fun translateTask(call: MethodCall, result: MethodChannel.Result) {
        // There are two error paths: a missing argument or a thrown exception replies "-1", while
        // a failed Result returned by translate replies "0".
        val output = try {
            val fromLang = call.argument<String>("from")!!
            val toLang = call.argument<String>("to")!!
            val text = call.argument<String>("text")!!
            TranslatorCache.translate(fromLang, toLang, text)
        } catch (e: Throwable) {
            result.error("-1", e.message ?: "", null)
            return
        }
        output.onSuccess { result.success(it) }
        output.exceptionOrNull()?.let { result.error("0", it.message ?: "", null) }
    }

    /** 挂起直到 PayState 回调结果 */
    private suspend fun awaitPayResultTask(): String =
        suspendCancellableCoroutine { cont ->
            PayState.pendingPay = PayResumer(cont)
        }

    /** 获取商品列表，最多等待 1 秒（对应 getProductDetailsList） */
    private suspend fun getSkuListTask(activity: MainActivity, result: MethodChannel.Result) {
        // Waits at most 1000 ms for PayState to resume the pending continuation. The returned
        // value is discarded, and on timeout the code simply continues with the current state.
        withTimeoutOrNull(1_000L) { activity.awaitPayResultTask() }

        // Only an explicit false selects "page2". True or null selects "page1"; for example,
        // pageFlag == null gives "page1".
        val page = if (PayState.pageFlag == false) "page2" else "page1"
        val catalog = PayGlobals.skuPageConfig[page] ?: emptyList()
        PayGlobals.logger?.invoke("Pay: getSkuList page=$page skus=$catalog")
        result.success(GsonProvider.gson().toJson(catalog))
    }

    /** 选取媒体文件（对应 setSkuPageConfig） */
    private fun pickMediaFiles(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        // An earlier pick still waiting is answered with error "2" before it is replaced, so each
        // stored Result gets exactly one reply from this path.
        pendingResult?.error("2", "", null)
        pendingResult = result
        val request = PickVisualMediaRequest()
        // A type of 1 goes through updateLauncher; any other value, or no type at all, uses
        // payLauncher.
        if (call.argument<Int>("type") == 1) {
            activity.updateLauncher.launch(request)
        } else {
            activity.payLauncher.launch(request)
        }
    }

    /** 媒体选择结果回调 */
    private fun resolvePickedPaths(activity: MainActivity, uris: List<Uri>) {
        // Uris that UriPathResolver cannot resolve are dropped by mapNotNull, and a cancelled or
        // empty selection replies with an empty list.
        activity.pendingResult?.let { result ->
            result.success(uris.mapNotNull { UriPathResolver.resolve(GsonProvider.appContext(), it) })
        }
        // Clearing the field means a later pick does not fail this already-answered Result with
        // error "2".
        activity.pendingResult = null
    }

    /** 媒体选择结果回调 */
    private fun resolvePickedPathsB(activity: MainActivity, uris: List<Uri>) {
        // Same reply logic as resolvePickedPaths, reached through updateLauncher instead of
        // payLauncher.
        activity.pendingResult?.let { result ->
            result.success(uris.mapNotNull { UriPathResolver.resolve(GsonProvider.appContext(), it) })
        }
        activity.pendingResult = null
    }

    /** 关闭进度框并向 Dart 层汇报支付失败 */
    class PayCallback(
        private val activity: MainActivity,
        private val result: MethodChannel.Result
    ) : PayGlobals.PurchaseCallback {
        override fun reportFailure(code: Int, message: String?) {
            // Dismissing and nulling the dialog lets the next purchase start without a stale
            // reference.
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
            // Failure is sent through success as a map with success=false, so the Dart side must
            // inspect the map rather than catch a channel error.
            result.success(mapOf("success" to false, "code" to code, "message" to message))
        }
    }
}
