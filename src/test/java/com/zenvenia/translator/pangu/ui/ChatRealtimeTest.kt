package com.zenvenia.translator.pangu.ui

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.R
import com.tools.app.common.AppPrefs
import com.tools.app.db.AppDatabase
import com.tools.app.db.Chat
import com.tools.app.request.ServerUrls
import com.tools.app.request.TranslatorProvider
import com.tools.app.stub.StandInServer
import com.tools.app.ui.ChatTranslateFragment
import com.tools.app.ui.adapter.ChatAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.sin

/** Conversation (ChatAct) and realtime speech translation (RealtimeAct) on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatRealtimeTest {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.instance.translateRecordDao

    @Before
    fun setUp() {
        server = sharedServer()
        ServerUrls.baidu = server.baseUrl
        ServerUrls.baiduWebSocket = server.wsUrl
        ServerUrls.api = server.baseUrl
        AppPrefs.setFreeTrialCount(0)
        ServerUrls.apiWebSocket = server.wsUrl
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        dao.clear()
        // A microphone that hears a tone, paced like real time.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var n = 0
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes / 32L)
                for (i in 0 until sizeInBytes / 2) {
                    val v = (12000 * sin(2 * Math.PI * 440 * n++ / 16000)).toInt()
                    audioData[offsetInBytes + 2 * i] = v.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
                }
                return sizeInBytes
            }
        })
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Taps a side's mic, records about [millis] in the voice dialog, and finishes (or skips). */
    private fun speak(act: ChatAct, micId: Int, millis: Long, skip: Boolean = false) {
        act.findViewById<View>(micId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        if (skip) {
            dialog.findViewById<View>(R.id.skip_button).performClick()
        } else {
            val mic = dialog.findViewById<View>(R.id.mic_button)
            mic.performClick()
            Thread.sleep(millis)
            mic.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun utterancesOfBothSpeakersBecomeBubblesSavedToHistory() {
        val controller = Robolectric.buildActivity(ChatAct::class.java).setup()
        val act = controller.get()
        val adapter = act.findViewById<RecyclerView>(R.id.recycler_view).adapter as ChatAdapter
        val seeded = adapter.itemCount

        speak(act, R.id.zh_mic_icon, 600)
        assertTrue(idleUntil { adapter.itemCount == seeded + 1 })
        val left = adapter.items.last
        assertTrue(left.source, left.source.startsWith("speech zh "))
        assertEquals(StandInServer.mt(left.source, "en"), left.target)
        assertEquals(ChatTranslateFragment.TYPE_LEFT, left.direction)

        speak(act, R.id.en_mic_icon, 600)
        assertTrue(idleUntil { adapter.itemCount == seeded + 2 })
        val right = adapter.items.last
        assertTrue(right.source, right.source.startsWith("speech en "))
        assertEquals(StandInServer.mt(right.source, "zh"), right.target)
        assertEquals(ChatTranslateFragment.TYPE_RIGHT, right.direction)

        // Leaving the screen stores the new bubbles.
        controller.pause()
        assertTrue(idleUntil { dao.existsById(left.id) && dao.existsById(right.id) })
        val saved = dao.getChatPage(0).map { it.source }
        assertTrue(saved.toString(), saved.containsAll(listOf(left.source, right.source)))
    }

    @Test
    fun skippingTheRecordingTranslatesNothing() {
        val act = Robolectric.buildActivity(ChatAct::class.java).setup().get()
        val adapter = act.findViewById<RecyclerView>(R.id.recycler_view).adapter as ChatAdapter
        val seeded = adapter.itemCount
        val requests = server.requestCount

        speak(act, R.id.zh_mic_icon, 0, skip = true)
        idleUntil { false.also { Thread.sleep(300) } }
        assertEquals(seeded, adapter.itemCount)
        assertEquals(requests, server.requestCount)
    }

    @Test
    fun pullingOlderHistorySkipsNoSavedRowWhileNewBubblesAreUnsaved() {
        AppDatabase.seedDefaultData()
        val old = (1..3).map { i ->
            Chat().apply { id = 100L + i; source = "old $i"; target = "[en] old $i"; sourceLanguage = "zh"; targetLanguage = "en"; createTime = i * 1000L }
        }
        dao.insertAll(*old.toTypedArray())
        val act = Robolectric.buildActivity(ChatAct::class.java).setup().get()
        val fragment = act.supportFragmentManager.fragments.first { it is ChatTranslateFragment }
        val adapter = act.findViewById<RecyclerView>(R.id.recycler_view).adapter as ChatAdapter

        speak(act, R.id.zh_mic_icon, 600)
        assertTrue(idleUntil { adapter.items.any { it.source.startsWith("speech zh ") } })
        ChatTranslateFragment::class.java.getDeclaredMethod("onRefresh").apply { isAccessible = true }.invoke(fragment)

        assertEquals(listOf("old 1", "old 2", "old 3"), adapter.items.take(3).map { it.source })
    }

    @Test
    fun realtimeSessionStreamsLinesStopsAndStartsAgainAfterADrop() {
        val act = Robolectric.buildActivity(RealtimeAct::class.java).setup().get()
        val state = act.findViewById<TextView>(R.id.tv_state)
        val list = act.findViewById<RecyclerView>(R.id.recycler_view)
        val mic = act.findViewById<View>(R.id.mic_icon)

        mic.performClick()
        // Partial lines show in the header; each finished line joins the transcript once the next arrives.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) >= 2 && list.visibility == View.VISIBLE })
        val header = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        assertTrue(header.findViewById<TextView>(R.id.source).text.startsWith("speech zh"))

        mic.performClick()
        idleUntil { false.also { Thread.sleep(300) } }
        assertEquals(act.getString(R.string.click_mic_to_speak), act.findViewById<TextView>(R.id.tv_hint).text.toString())

        // A dropped connection returns the screen to idle, and one tap starts a new session.
        mic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        TranslatorProvider.getTranslator().getListener()!!.onDisconnected()
        shadowOf(Looper.getMainLooper()).idle()
        mic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(act.getString(R.string.click_mic_to_pause), act.findViewById<TextView>(R.id.tv_hint).text.toString())
        assertFalse(state.text.toString() == act.getString(R.string.click_mic_to_speak))
        act.findViewById<View>(R.id.mic_icon).performClick()
    }
}

/** One stand-in server for the process's chat and document tests: the Baidu back end keeps its token. */
private fun sharedServer(): StandInServer = System.getProperties()["chatdoc.server"] as? StandInServer
    ?: StandInServer().start().also { System.getProperties()["chatdoc.server"] = it }
