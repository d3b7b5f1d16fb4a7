/*
 * Stores and reads DocTranslation records through a Room database: single inserts, deletes by a
 * list of ids or of the whole table, a one-shot lookup by id, and a Flow that reruns its query
 * whenever the DocTranslation table changes. Every write runs in a transaction that is committed
 * only when its statement finishes, so a thrown error leaves the table unchanged. Rows from both
 * read paths become entities through __entityListFromCursor. deleteWithFiles, clearAll and
 * insertWithTimestamps run default bodies declared on DocTranslationDao, with this instance as
 * receiver.
 */
package com.tools.app.db;

import android.content.Context;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocTranslationDaoImpl implements DocTranslationDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE keyed on id: inserting a record whose id already exists overwrites the
  // stored one.
  private final EntityInsertionAdapter<DocTranslation> __insertionAdapterOfDocTranslation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DocTranslationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocTranslation = new EntityInsertionAdapter<DocTranslation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DocTranslation` (`id`,`title`,`srcPath`,`dstUrl`,`format`,`dstPath`,`taskId`,`srcLang`,`dstLang`,`createTime`,`editTime`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DocTranslation entity) {
        // A record without an id gets NULL in the id slot instead of a number.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // Text fields are bound with bindString in the order the columns are named in the SQL
        // above; size takes the last slot, 12.
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getSrcPath());
        statement.bindString(4, entity.getDstUrl());
        statement.bindString(5, entity.getFormat());
        statement.bindString(6, entity.getDstPath());
        statement.bindString(7, entity.getTaskId());
        statement.bindString(8, entity.getSrcLang());
        statement.bindString(9, entity.getDstLang());
        statement.bindLong(10, entity.getCreateTime());
        statement.bindLong(11, entity.getEditTime());
        statement.bindLong(12, entity.getSize());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete from DocTranslation";
      }
    };
  }

  @Override
  public void insert(final DocTranslation doc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocTranslation.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWithFiles(final List<Long> ids) {
    // Runs the default body declared on DocTranslationDao, so any DAO calls it makes land on this
    // instance.
    DocTranslationDao.DefaultImpls.deleteWithFiles(DocTranslationDaoImpl.this, ids);
  }

  @Override
  public void clearAll(final Context context) {
    DocTranslationDao.DefaultImpls.clearAll(DocTranslationDaoImpl.this, context);
  }

  @Override
  public void insertWithTimestamps(final DocTranslation doc) {
    DocTranslationDao.DefaultImpls.insertWithTimestamps(DocTranslationDaoImpl.this, doc);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The outer finally hands the shared statement back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<DocTranslation>> observeAll() {
    final String _sql = "select * from DocTranslation order by editTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches the DocTranslation table and reruns call() each time the table changes,
    // giving records with the most recently edited first. The false argument means the query does
    // not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DocTranslation"}, new Callable<List<DocTranslation>>() {
      @Override
      @NonNull
      public List<DocTranslation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // Every rerun of the query reuses this statement, so it is released only when the callable
      // is garbage-collected rather than after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DocTranslation getById(final long id) {
    final String _sql = "select * from DocTranslation where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // Maps every matching row, then returns the first one, or null when no record has that id.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DocTranslation> _list = __entityListFromCursor(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // Adds one placeholder per id, so three ids give "delete from DocTranslation where id in
    // (?,?,?)". The statement is compiled anew on each call because the number of placeholders
    // changes.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from DocTranslation where id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which matches no row, because in SQL a comparison with
      // NULL is never true.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction starts only after every id is bound, so a binding error is thrown before any
    // transaction is open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks each column up by name once and throws if one is missing, then builds one DocTranslation
  // for each row from the cursor's current position onward. It does not close the cursor; each
  // caller does that in its own finally block.
  private List<DocTranslation> __entityListFromCursor(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSrcPath = CursorUtil.getColumnIndexOrThrow(_cursor, "srcPath");
    final int _cursorIndexOfDstUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dstUrl");
    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
    final int _cursorIndexOfDstPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dstPath");
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
    final int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLang");
    final int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLang");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
    final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
    final List<DocTranslation> _result = new ArrayList<DocTranslation>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final DocTranslation _item = new DocTranslation();
      // A NULL id column is read as null, so a record without a key stays distinct from one whose
      // id is 0.
      _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
      _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
      _item.setSrcPath(_cursor.getString(_cursorIndexOfSrcPath));
      _item.setDstUrl(_cursor.getString(_cursorIndexOfDstUrl));
      _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
      _item.setDstPath(_cursor.getString(_cursorIndexOfDstPath));
      _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
      _item.setSrcLang(_cursor.getString(_cursorIndexOfSrcLang));
      _item.setDstLang(_cursor.getString(_cursorIndexOfDstLang));
      _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
      _item.setEditTime(_cursor.getLong(_cursorIndexOfEditTime));
      _item.setSize(_cursor.getLong(_cursorIndexOfSize));
      _result.add(_item);
    }
    return _result;
  }

  // Empty, because no query here needs a Room type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
