/*
 * Reads and writes Chat rows through a Room database, and each write runs in its own transaction
 * that is committed only if its statement finishes. The insert and update adapters share bindChat,
 * so both bind the eight columns in one order, and the update then binds the id again as the ninth
 * argument for its WHERE clause. List queries go through __queryList, which turns each cursor row
 * into a new Chat and releases both cursor and statement. Each method first asserts that it is not
 * called from inside a suspending transaction.
 */
package com.tools.app.db;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDaoImpl implements ChatDao {
  // Database that every adapter and query here runs against; the constructor builds all adapters
  // from it, so they are ready before any method is called.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a Chat whose id already exists overwrites the stored row instead of
  // failing.
  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

  private final EntityDeletionOrUpdateAdapter<Chat> __deletionAdapterOfChat;

  // UPDATE OR ABORT: a constraint conflict throws, and update() then ends its transaction without
  // committing.
  private final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;

  // Compiled once and reused by clear() through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ChatDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Chat` (`id`,`fromLang`,`toLang`,`source`,`target`,`targetTTS`,`direction`,`createTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Chat entity) {
        bindChat(statement, entity);
      }
    };
    this.__deletionAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Chat` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Chat entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `Chat` SET `id` = ?,`fromLang` = ?,`toLang` = ?,`source` = ?,`target` = ?,`targetTTS` = ?,`direction` = ?,`createTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Chat entity) {
        bindChat(statement, entity);
        // Slot 9 feeds the WHERE id; bindChat has already put the same id in slot 1, so the row
        // keeps its key.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete from Chat";
      }
    };
  }

  // Binds in the column order of the insert and update SQL: sourceLanguage goes to fromLang,
  // targetLanguage to toLang and ttsPath to targetTTS.
  private static void bindChat(final SupportSQLiteStatement statement, final Chat entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getSourceLanguage());
    statement.bindString(3, entity.getTargetLanguage());
    statement.bindString(4, entity.getSource());
    statement.bindString(5, entity.getTarget());
    statement.bindString(6, entity.getTtsPath());
    statement.bindLong(7, entity.getDirection());
    statement.bindLong(8, entity.getCreateTime());
  }

  @Override
  public void insertAll(final Chat... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so if any one fails, the items already inserted by this
      // call are rolled back too.
      __insertionAdapterOfChat.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Chat translate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChat.handle(translate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Chat chat) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows whose id matched; 0 means no stored Chat had that id and
      // nothing changed.
      _total += __updateAdapterOfChat.handle(chat);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Chat chat) {
    // Runs the default body declared on ChatDao with this instance as receiver, so any DAO calls
    // it makes land on the methods of this class.
    ChatDao.DefaultImpls.save(ChatDaoImpl.this, chat);
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The outer finally releases the statement even if the delete throws, so the next clear() can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Chat> getDefaultChats() {
    // Fetches only the rows with ids 1 and 2, so the list holds 0 to 2 entries depending on which
    // exist.
    final String _sql = "select * from Chat where (id = 1 or id = 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public boolean existsById(final long id) {
    final String _sql = "select * from Chat where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // Reads column 0 of the first matching row and treats a non-zero value as true; no matching
    // row gives false.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Chat> getChatPage(final int offset) {
    // Pages hold 20 rows, newest createTime first; offset counts rows, so offset 0 gives the first
    // 20 and offset 40 gives rows 41 to 60.
    final String _sql = "select * from Chat order by createTime desc limit 20 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, offset);
    return __queryList(_statement);
  }

  // Shared by both list queries: it looks up each column index by name once, and
  // getColumnIndexOrThrow throws if a column is missing, then it builds one Chat per row. It
  // releases the statement itself, so a caller must not use that statement afterwards.
  private List<Chat> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfTargetLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfTtsPath = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Chat _item = new Chat();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setSourceLanguage(_cursor.getString(_cursorIndexOfSourceLanguage));
        _item.setTargetLanguage(_cursor.getString(_cursorIndexOfTargetLanguage));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setTarget(_cursor.getString(_cursorIndexOfTarget));
        _item.setTtsPath(_cursor.getString(_cursorIndexOfTtsPath));
        _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty, because none of these queries needs a Room type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
