/*
 * Shared top-level helpers for the app: free-use gating, clipboard and file sharing, spoken
 * playback of saved results, storage permission, language table lookups and number formatting. The
 * gating path runs from a counter in AppPrefs through isUnderDailyLimit and canUseTranslation into
 * checkVip. checkVip either reports a free pass or opens VipAct. The counter only grows when
 * callers invoke incrementUsageCount. Both speak extensions check speakability, then play stored
 * audio or generate it through AudioHelper and save the new path with the matching DAO. Language
 * helpers all read FileTypes.languages.
 */
package com.tools.app.common

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvenia.translator.pangu.App
import com.zenvenia.translator.pangu.WebViewAct
import com.zenvenia.translator.pangu.ui.vip.VipAct
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.appContext
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.AudioPlayer
import com.tools.app.db.AppDatabase
import com.tools.app.db.Chat as ChatRecord
import com.tools.app.db.Translate
import com.tools.app.request.isApiKeyPresent
import com.tools.app.utils.isAsset
import com.tools.app.utils.Logger
import dialog.MessageDialog
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import java.util.concurrent.Executors
import kotlin.coroutines.resume

private val executor = Executors.newCachedThreadPool()
/**
 * The contains check stops the same adapter from being added to the ConcatAdapter a second time
 * when this runs repeatedly, for example on every rebind.
 */
fun ConcatAdapter.addAdapterIfAbsent(adapter: RecyclerView.Adapter<*>) {
    if (!adapters.contains(adapter)) addAdapter(adapter)
}

// 货币
private val currencySymbol = "¥"

// 皮肤样式
val SKIN by lazy { appContext.getString(R.string.skin_style) }

val extra = "extra"
private val extra2 = "extra2"
private val extra3 = "extra3"

/**
 * These labels are read eagerly when the file's top-level properties are first initialized, unlike
 * the lazy SKIN, so appContext must already be set before any member of this file is first
 * touched.
 */
val labelFirst = appContext.getString(R.string.bdi)
val labelSecond = appContext.getString(R.string.bdk)
val labelThird = appContext.getString(R.string.bds)
val labelFourth = appContext.getString(R.string.tid)
val labelFifth = appContext.getString(R.string.tsign)

private val tagV2 = "V2"

private val tagV3 = "V3"

val tagV4 = "V4"

private val tagV5 = "V5"

val tagV6 = "V6"

val tagV7 = "V7"

val tagV8
    get() = "V8"

val tagV9
    get() = "V9"

fun getMaxFreeUses():Int{
    return 5
}

/**
 * The limit comes from getMaxFreeUses, so counts 0 through 4 pass. After five calls to
 * incrementUsageCount the count is 5, and 5 < 5 is false.
 */
fun isUnderDailyLimit():Boolean{
    val count= AppPrefs.getFreeTrialCount()
    Logger.log("current count=$count")
    return count < getMaxFreeUses()
}

fun canUseTranslation():Boolean {
    return isUnderDailyLimit()
}

/**
 * Each call adds one to the stored count. Nothing in this file resets it, so the gate in
 * isUnderDailyLimit depends on callers invoking this after each use.
 */
fun incrementUsageCount() {
    AppPrefs.setFreeTrialCount(AppPrefs.getFreeTrialCount() + 1)
}

fun ChatRecord.isSpeakable(): Boolean {
    // Stored audio in ttsPath makes a record speakable in any language.
    return ttsPath.isNotEmpty() || targetLanguage == "zh" || targetLanguage == "en"
}
/**
 * With an API key, the language table's speakSupport decides, and a code missing from the table is
 * not speakable. Without a key, the same rule as ChatRecord.isSpeakable applies.
 */
fun Translate.isTranslateSpeakable(): Boolean {
    return if (isApiKeyPresent()) {
        val language = FileTypes.languages[targetLang]
        language != null && language.speakSupport
    } else {
        ttsPath.isNotEmpty() || targetLang == "zh" || targetLang == "en"
    }
}

/**
 * Returns true and invokes callback(false) when free camera mode is enabled or uses remain.
 * Otherwise it opens VipAct, returns false and hands VipAct a lambda that reports true through the
 * callback.
 */
fun checkVip(context: Context, from: String = "", callback: ((Boolean) -> Unit)? = null): Boolean {
    return if (CameraFreeManager.INSTANCE.isEnabled() || canUseTranslation()) {
        callback?.invoke(false)
        true
    }else {
        VipAct.start(context, from) {
            callback?.invoke(true)
        }
        false
    }
}

fun isFeatureLocked(): Boolean {
    return false
}

/**
 * If the clipboard service cannot be obtained, nothing is copied and no toast is shown.
 */
fun copyToClipboard(text: String) {
    val clipboardManager =
        App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    if (clipboardManager != null) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", text))
        showToastRes(R.string.copy_success)
    }
}

/**
 * The authority must match a FileProvider declared for the package. getUriForFile throws for paths
 * outside its configured roots, and runCatching absorbs that and any start failure silently.
 * NEW_TASK is needed because the chooser starts from the application context. A null component
 * lets the user pick any target.
 */
fun shareFile(path: String, type: String = "*/*", name: ComponentName? = null) {
    runCatching {
        val intent = Intent()
        intent.component = name
        intent.type = type
        val appContext: Context = App.instance
        val uri = FileProvider.getUriForFile(
            appContext,
            appContext.packageName + ".translator.FILE_PROVIDER",
            File(path)
        )
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM,uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "分享至")
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(chooser)
    }
}

/**
 * An empty toast falls back to the standard copy-success string.
 */
fun copyToClipboardWithToast(context: Context, content: String,label:String="content",toast:String="") {
    val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    if (clipboardManager != null) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, content))
        showToastMessage(toast.ifEmpty { context.getString(R.string.copy_success)})
    }
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
 * gives 27.5 + 0.5 = 28.0, which becomes 28.
 */
fun Int.dpToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density + 0.5f).toInt()// 四舍五入
}

/**
 * A TextView gets both the label and a top drawable, and an ImageView gets only the icon. Any
 * other view type is left unchanged.
 */
fun bindFavoriteState(v: View,data: Translate) {
    if (v is TextView) {
        v.setText(if (data.isInFavoriteGroup()) R.string.favorite_yes else R.string.favorite)
        v.setCompoundDrawablesRelativeWithIntrinsicBounds(0,if (data.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no,0,0)
        return
    }
    if (v is ImageView) {
        v.setImageResource(if (data.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
        return
    }
}

/**
 * Before Android 10 the permission is checked or requested, and the callback runs only when it is
 * granted. A permanent denial offers a dialog to the settings screen, and a one-time denial shows
 * a toast. On 10 and later the callback runs at once.
 */
fun ensureWriteStoragePermission(activity: FragmentActivity, callback: (() -> Unit)) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // 不到 10
        if (PermissionTool.hasPermission(WRITE_EXTERNAL_STORAGE)) {
            callback()
        } else {
            PermissionTool.requestPermission(
                activity, WRITE_EXTERNAL_STORAGE, activity.getString(R.string.permission_apply_external_storage),
                {
                    callback()
                },{forever->
                    if(forever){
                        MessageDialog(activity).setMessage(activity.getString(R.string.permission_to_settings,"存储")).setPositiveButton(activity.getString(R.string.go_to)){
                            PermissionTool.openAppSettings()
                        }.show()
                    }else{
                        showToastRes(R.string.plz_grant_storage)
                    }
                }
            )
        }
    } else {
        callback()
    }
}

/**
 * Language codes missing from the table count as not ready.
 */
fun isLanguageReady(lang: String) = FileTypes.languages[lang]?.offlineSupport ?: false

fun getColorCompat(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(appContext, colorId)
}

/**
 * Any code starting with "zh-" maps to the Chinese name without a table lookup. Other codes use
 * the table's zh name with full-width parentheses stripped, or an empty string when unknown.
 */
fun getLanguageDisplayName(lang: String): String {
    if (lang.startsWith("zh-")){
        return "中文"
    }
    return FileTypes.languages[lang]?.zh?.replace("[（）]".toRegex(),"")?:""
}

/**
 * onStart and onEnd are never called when the record is not speakable or generation returns
 * nothing. Callers should not rely on onEnd to reset UI in those cases.
 */
fun ChatRecord.speak(onStart:(()->Unit)?=null,onEnd:(()->Unit)?=null) {
    if (!isSpeakable()) return
    if (ttsPath.isAsset()){
        AudioPlayer.play(ttsPath, onStart, onEnd)
    }else{
        // The generated audio is written to ttsPath and saved, so the next call plays it through
        // the asset branch instead of generating it again. An empty result stores nothing and
        // plays nothing.
        AudioHelper.speak(target,targetLanguage) { data ->
            if (data.isNotEmpty()) {
                ttsPath = data
                AppDatabase.instance.chatDao.update(this@speak)
                AudioPlayer.play(data,onStart,onEnd)
            }
        }
    }
}

/**
 * Speakability here follows isTranslateSpeakable, so with an API key a language whose table entry
 * lacks speakSupport returns early even when audio is stored.
 */
fun Translate.speak(onStart:(()->Unit)?=null,onEnd:(()->Unit)?=null) {
    if (!isTranslateSpeakable()) return
    if (ttsPath.isAsset()){
        AudioPlayer.play(ttsPath, onStart, onEnd)
    }else{
        // Same caching as ChatRecord.speak. Non-empty audio goes into ttsPath and the row is updated
        // before playback.
        AudioHelper.speak(targetText,targetLang) { data ->
            if (data.isNotEmpty()) {
                ttsPath = data
                AppDatabase.instance.translateDao.update(this@speak)
                AudioPlayer.play(data,onStart,onEnd)
            }
        }
    }
}

fun getLanguageAlias(lang: String): String {
    return FileTypes.languages[lang]?.localization?:""
}

/**
 * value is a fraction, and %% prints a literal percent sign. For example, 0.1234 with 1 decimal
 * gives "12.3%". String.format uses the default locale, so the decimal separator can differ.
 */
fun formatPercent(value: Float, decimals: Int): String {
    return "%.${decimals}f%%".format(value * 100)
}

/**
 * The insertion-ordered set removes duplicates across data and clip items. For example, data A
 * with clip items A and B yields [A, B]. Clip items whose uri is null are skipped.
 */
fun Intent.extractUris(): List<Uri> {
    val uris = mutableSetOf<Uri>()
    data?.let { uris.add(it) }
    val clipData = this.clipData
    if (clipData == null && uris.isEmpty()) return emptyList()
    clipData?.let { clips ->
        for (i in 0 until clips.itemCount) {
            clips.getItemAt(i).uri?.let { uris.add(it) }
        }
    }
    return ArrayList(uris)
}

fun isLegacyMode(): Boolean = false

//返回屏幕高度
fun getScreenHeight(context: Context): Int {
    val dm = context.resources.displayMetrics
    return dm.heightPixels
}

/**
 * Skipping the call once the continuation is no longer active avoids the exception thrown when a
 * callback delivers a second result to an already resumed continuation.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) resume(value)
}

//返回屏幕宽度
fun getScreenWidth(context: Context): Int {
    val dm = context.resources.displayMetrics
    return dm.widthPixels
}

/**
 * The units step at 1024. For example, 1536 gives "1.50KB" and 1048576 gives "1.00MB". Anything
 * larger stays in MB.
 */
fun formatFileSize(bytes: Long): String {
    return when {
        bytes < 1024 -> "${bytes}B"
        bytes < 1024 * 1024 -> "${"%.2f".format(bytes / 1024f)}KB"
        else -> "${"%.2f".format(bytes / (1024f * 1024f))}MB"
    }
}

/**
 * The title and URL both come from string resources, so changing the policy page needs no code
 * change.
 */
fun openPrivacyPolicy(context: Context) {
    WebViewAct.start(context,
        context.getString(R.string.privacy),
        context.getString(R.string.privacy_policy_url)
    )
}

fun openUserAgreement(context: Context) {
    WebViewAct.start(context,
        context.getString(R.string.terms),
        context.getString(R.string.user_agreement_url)
    )
}

fun getStringById(id: Int): String {
    return appContext.getString(id)
}

private val defaultTimeout = 300L

/**
 * Returns the stored id for this type plus one and saves it back, so consecutive calls with the
 * same type give increasing values. Each type keeps its own counter.
 */
fun nextSequenceNumber(type: String): Long {
    return (AppPrefs.getDatabaseId(type) + 1).also {
        AppPrefs.setDatabaseId(type, it)
    }
}
