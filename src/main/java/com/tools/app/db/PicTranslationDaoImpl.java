/*
 * Stores, reads and deletes PicTranslation rows in the PicTranslation table through Room. The
 * constructor builds three reusable statements tied to the database: an insert that replaces a row
 * with a clashing key, an update keyed by id, and a delete of every row. Writing methods bind
 * entity fields through bindPicTranslation, whose parameter order must match the column lists of
 * both the insert and the update SQL. They run inside a transaction that is marked successful only
 * after the statement completes. Reading methods turn cursor rows back into entities through
 * __entityListFromCursor, and observeAll re-runs its query whenever the table changes.
 */
package com.tools.app.db;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
public final class PicTranslationDaoImpl implements PicTranslationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PicTranslation> __insertionAdapterOfPicTranslation;

  private final EntityDeletionOrUpdateAdapter<PicTranslation> __updateAdapterOfPicTranslation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PicTranslationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an insert whose id matches an existing row removes that row and writes the
    // new one, instead of failing on the conflict.
    this.__insertionAdapterOfPicTranslation = new EntityInsertionAdapter<PicTranslation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PicTranslation` (`id`,`title`,`path`,`imgPath`,`content`,`type`,`savedPdfPath`,`savedWordPath`,`createTime`,`editTime`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PicTranslation entity) {
        bindPicTranslation(statement, entity);
      }
    };
    this.__updateAdapterOfPicTranslation = new EntityDeletionOrUpdateAdapter<PicTranslation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The twelfth placeholder is the WHERE id; the first eleven are filled in the same order
        // as the insert, so id can be set to the value it already has.
        return "UPDATE OR ABORT `PicTranslation` SET `id` = ?,`title` = ?,`path` = ?,`imgPath` = ?,`content` = ?,`type` = ?,`savedPdfPath` = ?,`savedWordPath` = ?,`createTime` = ?,`editTime` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PicTranslation entity) {
        bindPicTranslation(statement, entity);
        // A null id is bound as SQL NULL, and since id = NULL is never true in SQL, such an update
        // changes no row and returns 0.
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getId());
        }
      }
    };
    // Held for the life of the DAO so the delete SQL is compiled once and reused across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete from PicTranslation";
      }
    };
  }

  // Fills parameters 1 to 11 in the column order shared by the insert and update SQL, so moving a
  // column in either query needs the same move here. Only id is checked for null; the string
  // columns are bound directly.
  private static void bindPicTranslation(final SupportSQLiteStatement statement, final PicTranslation entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    statement.bindString(2, entity.getTitle());
    statement.bindString(3, entity.getPath());
    statement.bindString(4, entity.getImgPath());
    statement.bindString(5, entity.getContent());
    statement.bindString(6, entity.getType());
    statement.bindString(7, entity.getSavedPdfPath());
    statement.bindString(8, entity.getSavedWordPath());
    statement.bindLong(9, entity.getCreateTime());
    statement.bindLong(10, entity.getEditTime());
    statement.bindLong(11, entity.getSize());
  }

  @Override
  public long insert(final PicTranslation doc) {
    // Blocking calls are refused while a suspending Room transaction is active, where they could
    // stall the coroutine that holds the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; the transaction commits only if nothing threw
      // before setTransactionSuccessful.
      long _result = __insertionAdapterOfPicTranslation.insertAndReturnId(doc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PicTranslation doc) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so 0 means no row had this id.
      _total += __updateAdapterOfPicTranslation.handle(doc);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final PicTranslation doc) {
    // Runs the interface's default body with this DAO as receiver, so any DAO calls it makes come
    // back to the methods of this class.
    PicTranslationDao.DefaultImpls.upsert(PicTranslationDaoImpl.this, doc);
  }

  @Override
  public void insertWithTimestamps(final PicTranslation doc) {
    // Same delegation as upsert, using the interface's default body with this DAO as receiver.
    PicTranslationDao.DefaultImpls.insertWithTimestamps(PicTranslationDaoImpl.this, doc);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the outer finally returns it even when the
    // delete or the transaction throws.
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
  public Flow<List<PicTranslation>> observeAll() {
    final String _sql = "select * from PicTranslation order by editTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs call again each time Room marks the PicTranslation table as changed, so
    // collectors get a fresh list, newest edit first, after every write.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PicTranslation"}, new Callable<List<PicTranslation>>() {
      @Override
      @NonNull
      public List<PicTranslation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PicTranslation getById(final long id) {
    final String _sql = "select * from PicTranslation where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PicTranslation> _list = __entityListFromCursor(_cursor);
      // Only the first matching row is returned; no match gives null rather than an exception.
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean existsById(final long id) {
    final String _sql = "select * from PicTranslation where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Only the first column of the first row is read, as an int: a nonzero value gives true, and
      // no row at all gives false.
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
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from PicTranslation where id in (");
    // One placeholder per id, so three ids build delete from PicTranslation where id in (?,?,?).
    // The statement is compiled on every call because the count varies.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<PicTranslation> __entityListFromCursor(@NonNull final Cursor _cursor) {
    // Column positions are looked up once by name before the loop, and a missing column throws
    // rather than reading the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
    final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfSavedPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPdfPath");
    final int _cursorIndexOfSavedWordPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedWordPath");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
    final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
    // Sized from the row count so the list need not grow while rows are added.
    final List<PicTranslation> _result = new ArrayList<PicTranslation>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final PicTranslation _item = new PicTranslation();
      // id is the only column checked for NULL, so it can come back as null; the other columns are
      // read as stored.
      _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
      _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
      _item.setPath(_cursor.getString(_cursorIndexOfPath));
      _item.setImgPath(_cursor.getString(_cursorIndexOfImgPath));
      _item.setContent(_cursor.getString(_cursorIndexOfContent));
      _item.setType(_cursor.getString(_cursorIndexOfType));
      _item.setSavedPdfPath(_cursor.getString(_cursorIndexOfSavedPdfPath));
      _item.setSavedWordPath(_cursor.getString(_cursorIndexOfSavedWordPath));
      _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
      _item.setEditTime(_cursor.getLong(_cursorIndexOfEditTime));
      _item.setSize(_cursor.getLong(_cursorIndexOfSize));
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
