/*
 * Covers the phrase screens against the real database: PhraseListAct showing a favourite folder,
 * PhrasePracticeAct scoring revealed phrases, and the practice screen surviving a recreate.
 * phrase() builds zh-to-en Translate rows in the default group. idle() runs the main looper in
 * short steps so database work on other threads can deliver its results.
 */
package com.zenvenia.translator.pangu.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.R
import org.robolectric.RuntimeEnvironment
import com.tools.app.common.extra
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhraseScreensTest {
    /**
     * Five rounds of 100 ms of looper time plus a 20 ms real sleep: a fixed wait with no
     * condition.
     */
    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun phrase(id: Long, source: String, target: String) = Translate().apply {
        translateId = id
        sourceText = source
        targetText = target
        sourceLang = "zh"
        targetLang = "en"
        // Each phrase starts in the default favourite group, and clearing favoriteGroups takes it
        // out.
        favoriteGroups.add(PhraseGroup.default.id)
    }

    @Test
    fun favouriteFolderListsItsPhrases() {
        AppDatabase.instance.translateDao.insert(phrase(1, "你好", "Hello"))
        // Only the first phrase stays in the default folder, so the list holds one item.
        AppDatabase.instance.translateDao.insert(phrase(2, "谢谢", "Thanks").apply { favoriteGroups.clear() })
        val intent = Intent(RuntimeEnvironment.getApplication(), PhraseListAct::class.java)
            .putExtra(extra, PhraseGroup.default)
        val phrases = Robolectric.buildActivity(PhraseListAct::class.java, intent).setup().get()
        idle()
        val list = phrases.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(phrases.getString(R.string.start_practise), phrases.findViewById<TextView>(R.id.btn).text.toString())
    }

    @Test
    fun practiceCountsARevealedPhraseOnce() {
        val data = listOf(phrase(1, "一", "one"), phrase(2, "二", "two"), phrase(3, "三", "three"))
        // mData is a list reached through the class and filled before the screen starts.
        PhrasePracticeAct.mData.addAll(data)
        val practice = Robolectric.buildActivity(PhrasePracticeAct::class.java).setup().get()
        val reveal = practice.findViewById<View>(R.id.reveal_button)
        reveal.performClick()
        reveal.performClick()
        repeat(3) { practice.findViewById<View>(R.id.next_button).performClick() }
        // Revealed twice, the first phrase still counts once. Two of three remembered gives 66%,
        // with the fraction dropped, and the forgot view is shown.
        assertEquals("66%", practice.findViewById<TextView>(R.id.score_text).text.toString())
        assertTrue(practice.findViewById<View>(R.id.practice_forgot).isShown)
    }

    @Test
    fun practiceKeepsItsPhrasesAcrossARotation() {
        PhrasePracticeAct.mData.addAll(listOf(phrase(1, "一", "one")))
        // recreate() destroys and rebuilds the screen as a rotation does. mData is not refilled
        // here, yet the screen must not finish.
        val controller = Robolectric.buildActivity(PhrasePracticeAct::class.java).setup().recreate()
        assertFalse(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
