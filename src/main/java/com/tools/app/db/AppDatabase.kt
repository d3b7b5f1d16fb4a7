/*
 * Defines the Room database holding five entity tables, exposes one lazily built shared instance,
 * and seeds starter chat rows. Callers reach each table through the DAO properties on that
 * instance, so the first use of any of them builds the database.
 */
package com.tools.app.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zenvenia.translator.pangu.App
import com.tools.app.common.SKIN
import com.tools.app.common.tagV7

@Database(autoMigrations = [], entities = [Translate::class, Chat::class, PicTranslation::class, DocTranslation::class, PhraseGroup::class], version = 1)
@TypeConverters(Converters::class) abstract class AppDatabase : RoomDatabase() {
abstract val translateDao: TranslateDao
abstract val chatDao: ChatDao
abstract val picTranslationDao: PicTranslationDao
abstract val docTranslationDao: DocTranslationDao
abstract val phraseGroupDao: PhraseGroupDao
companion object {
/**
 * The database is built on first access and reused afterwards. Main-thread queries are allowed, so
 * DAO calls may run on the UI thread. A version change with no migration drops and recreates the
 * tables, losing stored rows.
 */
val instance by lazy { Room.databaseBuilder(App.instance, AppDatabase::class.java, "translate_free.db").allowMainThreadQueries().fallbackToDestructiveMigration().build() }
fun seedDefaultData() {
// Any exception while seeding is swallowed by runCatching, so a failed seed leaves the chat table
// as it was, with no error.
runCatching {
val now = System.currentTimeMillis()
// The skin check chooses the seed: one Chinese-to-English prompt row, or two rows whose second
// gets a createTime 100 ms later than the first.
if (SKIN == tagV7) {
instance.chatDao.save(Chat().apply { id = 1; source = "请在这里录入中文"; target = "Please enter English here"; direction = 1; sourceLanguage = "zh"; targetLanguage = "en"; createTime = now })
} else {
instance.chatDao.save(Chat().apply { id = 1; source = "欢迎使用语音翻译，目前支持中英互译"; target = "Welcome to voice translation, it supports translation between Chinese and English"; direction = 0; sourceLanguage = "zh"; targetLanguage = "en"; createTime = now })
instance.chatDao.save(Chat().apply { id = 2; source = "Tap the button below to speak"; target = "点击下方按钮开始说话吧"; direction = 1; sourceLanguage = "en"; targetLanguage = "zh"; createTime = now + 100 })
} } } }
}
