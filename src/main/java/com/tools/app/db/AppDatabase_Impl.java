/*
 * Room database implementation for five tables: Translate, Chat, PicTranslation, DocTranslation
 * and PhraseGroup. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates those tables at schema version 1, then hands it to the configured SQLite helper
 * factory. createInvalidationTracker registers the same five table names, so observers hear of
 * writes to them. Each DAO getter lazily builds and caches one DAO instance. The CREATE
 * statements, the expected columns in onValidateSchema and the identity hash must agree, or
 * opening an existing database fails validation.
 */
package com.tools.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile, so the unlocked first read in its getter sees an instance fully
  // constructed by another thread.
  private volatile ChatDao chatDao;

  private volatile DocTranslationDao docTranslationDao;

  private volatile PhraseGroupDao phraseGroupDao;

  private volatile PicTranslationDao picTranslationDao;

  private volatile TranslateDao translateDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 1 goes to the delegate, and RoomOpenHelper compares it with the on-disk version to
    // choose between creating, migrating or recreating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // favoriteGroups defaults to '' so that rows inserted without it still satisfy NOT NULL;
        // onValidateSchema expects that same default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Translate` (`id` INTEGER NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `targetTTS` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `favoriteGroups` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `targetTTS` TEXT NOT NULL, `direction` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The PicTranslation and DocTranslation ids are AUTOINCREMENT keys without NOT NULL, and
        // validation below treats them as nullable. The Translate and Chat ids are declared NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PicTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `imgPath` TEXT NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `savedPdfPath` TEXT NOT NULL, `savedWordPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `srcPath` TEXT NOT NULL, `dstUrl` TEXT NOT NULL, `format` TEXT NOT NULL, `dstPath` TEXT NOT NULL, `taskId` TEXT NOT NULL, `srcLang` TEXT NOT NULL, `dstLang` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
        // icon is the only column outside a primary key, across all five tables, that may hold
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhraseGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `cid` TEXT NOT NULL, `count` INTEGER NOT NULL, `icon` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must match the identity hash given to RoomOpenHelper below. That
        // match is how a later open detects a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c83d9195515e565e6df8ca0ec78dfbb6')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // dropAllTables serves destructive recreation. Registered callbacks are told through
        // onDestructiveMigration only after all five tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `Translate`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        _db.execSQL("DROP TABLE IF EXISTS `PicTranslation`");
        _db.execSQL("DROP TABLE IF EXISTS `DocTranslation`");
        _db.execSQL("DROP TABLE IF EXISTS `PhraseGroup`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        // Only notifies callbacks; the tables were already made in createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The opened database is stored and invalidation tracking starts before user callbacks
        // run, so onOpen callbacks already work against a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Runs before any migration step. No FTS tables are declared in this schema, so none of
        // its own triggers exist to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTranslate = new HashMap<String, TableInfo.Column>(8);
        // The fourth argument is the column's position in the primary key: 1 for id, 0 for columns
        // outside the key. The fifth is the expected default value, where null means none.
        _columnsTranslate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslate.put("fromLang", new TableInfo.Column("fromLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslate.put("toLang", new TableInfo.Column("toLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslate.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslate.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslate.put("targetTTS", new TableInfo.Column("targetTTS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslate.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as the SQL text '' with its quotes, matching the DEFAULT clause
        // in createAllTables.
        _columnsTranslate.put("favoriteGroups", new TableInfo.Column("favoriteGroups", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslate = new TableInfo("Translate", _columnsTranslate, _foreignKeysTranslate, _indicesTranslate);
        final TableInfo _existingTranslate = TableInfo.read(_db, "Translate");
        if (!_infoTranslate.equals(_existingTranslate)) {
          return new RoomOpenHelper.ValidationResult(false, "Translate(com.tools.app.db.Translate).\n"
                  + " Expected:\n" + _infoTranslate + "\n"
                  + " Found:\n" + _existingTranslate);
        }
        // Chat has the same columns as Translate except that it adds direction and lacks
        // favoriteGroups.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(8);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("fromLang", new TableInfo.Column("fromLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("toLang", new TableInfo.Column("toLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("targetTTS", new TableInfo.Column("targetTTS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "Chat");
        if (!_infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat(com.tools.app.db.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        final HashMap<String, TableInfo.Column> _columnsPicTranslation = new HashMap<String, TableInfo.Column>(11);
        // notNull is false because the CREATE statement omits NOT NULL on this id. Changing only
        // one of the two places makes validation fail on existing databases.
        _columnsPicTranslation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("imgPath", new TableInfo.Column("imgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("savedPdfPath", new TableInfo.Column("savedPdfPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("savedWordPath", new TableInfo.Column("savedWordPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("editTime", new TableInfo.Column("editTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicTranslation.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicTranslation = new TableInfo("PicTranslation", _columnsPicTranslation, _foreignKeysPicTranslation, _indicesPicTranslation);
        final TableInfo _existingPicTranslation = TableInfo.read(_db, "PicTranslation");
        if (!_infoPicTranslation.equals(_existingPicTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "PicTranslation(com.tools.app.db.PicTranslation).\n"
                  + " Expected:\n" + _infoPicTranslation + "\n"
                  + " Found:\n" + _existingPicTranslation);
        }
        final HashMap<String, TableInfo.Column> _columnsDocTranslation = new HashMap<String, TableInfo.Column>(12);
        _columnsDocTranslation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("srcPath", new TableInfo.Column("srcPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("dstUrl", new TableInfo.Column("dstUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("dstPath", new TableInfo.Column("dstPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("srcLang", new TableInfo.Column("srcLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("dstLang", new TableInfo.Column("dstLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("editTime", new TableInfo.Column("editTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTranslation.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocTranslation = new TableInfo("DocTranslation", _columnsDocTranslation, _foreignKeysDocTranslation, _indicesDocTranslation);
        final TableInfo _existingDocTranslation = TableInfo.read(_db, "DocTranslation");
        if (!_infoDocTranslation.equals(_existingDocTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "DocTranslation(com.tools.app.db.DocTranslation).\n"
                  + " Expected:\n" + _infoDocTranslation + "\n"
                  + " Found:\n" + _existingDocTranslation);
        }
        final HashMap<String, TableInfo.Column> _columnsPhraseGroup = new HashMap<String, TableInfo.Column>(6);
        // Unlike the other AUTOINCREMENT ids, this one is declared NOT NULL, so it is validated as
        // notNull true.
        _columnsPhraseGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGroup.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGroup.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGroup.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGroup.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseGroup = new TableInfo("PhraseGroup", _columnsPhraseGroup, _foreignKeysPhraseGroup, _indicesPhraseGroup);
        final TableInfo _existingPhraseGroup = TableInfo.read(_db, "PhraseGroup");
        if (!_infoPhraseGroup.equals(_existingPhraseGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "PhraseGroup(com.tools.app.db.PhraseGroup).\n"
                  + " Expected:\n" + _infoPhraseGroup + "\n"
                  + " Found:\n" + _existingPhraseGroup);
        }
        // All five tables matched; a null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c83d9195515e565e6df8ca0ec78dfbb6", "ced24c491b02d47211222982113adae8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration picks the underlying SQLite implementation; this
    // class supplies only the name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can track changes to these table names only; no shadow tables or views are
    // registered.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Translate","Chat","PicTranslation","DocTranslation","PhraseGroup");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction; endTransaction without setTransactionSuccessful
      // rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Translate`");
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `PicTranslation`");
      _db.execSQL("DELETE FROM `DocTranslation`");
      _db.execSQL("DELETE FROM `PhraseGroup`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL WAL checkpoint writes the deletions into the main file.
      // VACUUM then compacts it, but it is skipped while a transaction is still open, because
      // SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TranslateDao.class, TranslateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PicTranslationDao.class, PicTranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocTranslationDao.class, DocTranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PhraseGroupDao.class, PhraseGroupDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both collections are returned
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatDao getChatDao() {
    // Double-checked lazy init: the fast path returns the cached DAO without locking. Under the
    // lock the field is checked again, so two racing threads still create only one ChatDaoImpl.
    if (chatDao != null) {
      return chatDao;
    } else {
      synchronized(this) {
        if(chatDao == null) {
          chatDao = new ChatDaoImpl(this);
        }
        return chatDao;
      }
    }
  }

  @Override
  public DocTranslationDao getDocTranslationDao() {
    // Same double-checked caching as getChatDao, keeping one DocTranslationDaoImpl per database.
    if (docTranslationDao != null) {
      return docTranslationDao;
    } else {
      synchronized(this) {
        if(docTranslationDao == null) {
          docTranslationDao = new DocTranslationDaoImpl(this);
        }
        return docTranslationDao;
      }
    }
  }

  @Override
  public PhraseGroupDao getPhraseGroupDao() {
    // Same double-checked caching, keeping one PhraseGroupDaoImpl per database.
    if (phraseGroupDao != null) {
      return phraseGroupDao;
    } else {
      synchronized(this) {
        if(phraseGroupDao == null) {
          phraseGroupDao = new PhraseGroupDaoImpl(this);
        }
        return phraseGroupDao;
      }
    }
  }

  @Override
  public PicTranslationDao getPicTranslationDao() {
    // Same double-checked caching, keeping one PicTranslationDaoImpl per database.
    if (picTranslationDao != null) {
      return picTranslationDao;
    } else {
      synchronized(this) {
        if(picTranslationDao == null) {
          picTranslationDao = new PicTranslationDaoImpl(this);
        }
        return picTranslationDao;
      }
    }
  }

  @Override
  public TranslateDao getTranslateDao() {
    // Same double-checked caching, keeping one TranslateDaoImpl per database.
    if (translateDao != null) {
      return translateDao;
    } else {
      synchronized(this) {
        if(translateDao == null) {
          translateDao = new TranslateDaoImpl(this);
        }
        return translateDao;
      }
    }
  }
}
