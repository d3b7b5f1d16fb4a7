/*
 * Each test opens a fresh in-memory Room AppDatabase and closes it afterwards, with
 * AppContextHolder and MMKV set up first. It covers translation records and group membership,
 * chats saved in place and paged newest first, picture and document records, and a phrase-group
 * Flow that emits again after an insert. Flow-returning DAOs are read with first() inside
 * runBlocking.
 */
package com.tools.app.db

import android.app.Application
import androidx.room.Room
import com.tencent.mmkv.MMKV
import com.tools.app.AppContextHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Round trips through AppDatabase_Impl and the hand-written DAO classes, on the given schema. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = app
        MMKV.initialize(app)
        // In memory, so nothing carries from one test to the next. Main-thread queries are allowed
        // because the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun translateSavedFoundByGroupUpdatedAndDeleted() {
        val dao = db.translateDao
        val t = Translate().apply { sourceLang = "zh"; targetLang = "en"; sourceText = "你好"; targetText = "Hello"; ttsPath = "/tts/1.mp3"; favoriteGroups = mutableSetOf(3, 12) }
        // Returns the row id; a nonzero value means an id was generated.
        val id = dao.upsertAndGetId(t)
        assertNotEquals(0L, id)
        assertEquals(t, dao.getById(id))
        // Whole ids only: 12 and 3 match, 1 and 2 do not.
        assertEquals(1, dao.countInGroup(12))
        assertEquals(1, dao.countInGroup(3))
        assertEquals(0, dao.countInGroup(1))
        assertEquals(0, dao.countInGroup(2))

        t.targetText = "Hi"
        t.favoriteGroups.clear()
        dao.upsertAndGetId(t)
        assertEquals("Hi", dao.getById(id)!!.targetText)
        assertEquals(0, dao.countInGroup(12))
        // The second upsert of t updated the row rather than adding another, so the recent page
        // holds exactly one entry.
        assertEquals(listOf(t), dao.getRecentPage(0))

        dao.deleteByIds(listOf(id))
        assertNull(dao.getById(id))
    }

    @Test
    fun chatSaveTakesAnIdThenUpdatesAndPagesNewestFirst() {
        val dao = db.chatDao
        val first = Chat().apply { source = "a"; target = "b"; sourceLanguage = "zh"; targetLanguage = "en"; ttsPath = "/tts/a"; createTime = 1 }
        dao.save(first)
        // save writes the generated id back into the object.
        assertNotEquals(0L, first.id)
        assertTrue(dao.existsById(first.id))
        val second = Chat().apply { source = "c"; direction = 1; createTime = 2 }
        dao.save(second)
        first.target = "B"
        // Saving an object that already has an id updates its row.
        dao.save(first)

        val page = dao.getChatPage(0)
        // The page must be [second, first]: second was saved later and has the larger createTime.
        assertEquals(listOf(second.id, first.id), page.map { it.id })
        assertEquals("B", page[1].target)
        // Fields the update did not touch, ttsPath and targetLanguage, keep their stored values.
        assertEquals("/tts/a", page[1].ttsPath)
        assertEquals("en", page[1].targetLanguage)
        assertEquals(1, page[0].direction)

        dao.delete(second)
        assertFalse(dao.existsById(second.id))
        dao.clear()
        assertTrue(dao.getChatPage(0).isEmpty())
    }

    @Test
    fun pictureAndDocumentRecordsKeepTheirColumns() = runBlocking {
        val pics = db.picTranslationDao
        // imgPath holds a JSON array string, which pathList turns back into a list.
        pics.upsert(PicTranslation().apply { title = "p"; imgPath = JSONArray(listOf("/a.jpg", "/b.jpg")).toString(); content = "[]"; type = "TRANSLATE"; size = 9 })
        val pic = pics.observeAll().first().single()
        assertEquals(listOf("/a.jpg", "/b.jpg"), pic.pathList())
        assertEquals(9L, pic.size)
        // Both times are set even though the record above leaves them out.
        assertTrue(pic.editTime > 0 && pic.createTime > 0)
        pic.content = "[1]"
        pics.upsert(pic)
        assertEquals("[1]", pics.getById(pic.id!!)!!.content)
        pics.deleteByIds(listOf(pic.id!!))
        assertFalse(pics.existsById(pic.id!!))

        val docs = db.docTranslationDao
        docs.insertWithTimestamps(DocTranslation().apply { title = "d.pdf"; srcPath = "/src.pdf"; dstUrl = "http://127.0.0.1/d"; dstPath = "/dst.pdf"; taskId = "t1"; format = "pdf"; size = 5 })
        val doc = docs.observeAll().first().single()
        val read = docs.getById(doc.id!!)!!
        // Every column written by insertWithTimestamps must read back unchanged, including size as
        // a Long.
        assertEquals(listOf("/src.pdf", "http://127.0.0.1/d", "/dst.pdf", "t1", "pdf", 5L), listOf(read.srcPath, read.dstUrl, read.dstPath, read.taskId, read.format, read.size))
        // The row must be gone afterwards.
        docs.deleteWithFiles(listOf(doc.id!!))
        assertNull(docs.getById(doc.id!!))
    }

    @Test
    fun phraseGroupFlowEmitsAgainAfterAnInsert() = runBlocking {
        val dao = db.phraseGroupDao
        assertTrue(dao.observeAll().first().isEmpty())
        // Collects in the background until the first non-empty list, and fails after 10 s if none
        // comes.
        val next = async { withTimeout(10_000) { dao.observeAll().first { it.isNotEmpty() } } }
        // The delay lets the collector subscribe and see the empty list, so only the insert can
        // produce the list it waits for.
        delay(200)
        dao.insert(PhraseGroup().apply { category = "Trip"; flags = 1; icon = null })
        val group = next.await().single()
        assertNotEquals(0, group.id)
        assertEquals(1, group.flags)
        assertTrue(dao.existsByCategory("Trip"))
        assertFalse(dao.existsByCategory("Work"))
        group.count = 4
        dao.upsert(group)
        // upsert on a group that has an id changes its count in place.
        assertEquals(4, dao.get(group.id)!!.count)
        assertEquals(group.id, dao.getLatest()!!.id)
        dao.delete(group)
        assertEquals(0, dao.count())
    }
}
