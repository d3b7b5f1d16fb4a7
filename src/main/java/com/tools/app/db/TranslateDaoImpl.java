/*
 * Persists Translate records in the Translate table through Room. It inserts with replacement,
 * deletes by id or by a list of ids, updates several records at once, and reads recent pages,
 * single rows and favorite-group members. Each entity is written through bindTranslate, whose
 * favoriteGroups set becomes text through the shared Converters, and __entityListFromCursor turns
 * it back with toIntSet, so the two conversions have to agree. One-shot reads go through
 * __queryList, which releases the statement after one pass. Observed reads go through
 * __createListFlow, which keeps the statement until the callable is collected.
 */
package com.tools.app.db;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
public final class TranslateDaoImpl implements TranslateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Translate> __insertionAdapterOfTranslate;

  // One instance serves both directions of the favoriteGroups conversion, when binding and when
  // reading rows.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<Translate> __deletionAdapterOfTranslate;

  private final EntityDeletionOrUpdateAdapter<Translate> __updateAdapterOfTranslate;

  public TranslateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslate = new EntityInsertionAdapter<Translate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: a Translate whose id is already stored replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `Translate` (`id`,`fromLang`,`toLang`,`source`,`target`,`targetTTS`,`createTime`,`favoriteGroups`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Translate entity) {
        bindTranslate(statement, entity);
      }
    };
    this.__deletionAdapterOfTranslate = new EntityDeletionOrUpdateAdapter<Translate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Translate` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Translate entity) {
        // Only the id is bound, so the delete removes the row with that id whatever the entity's
        // other fields hold.
        statement.bindLong(1, entity.getTranslateId());
      }
    };
    this.__updateAdapterOfTranslate = new EntityDeletionOrUpdateAdapter<Translate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `Translate` SET `id` = ?,`fromLang` = ?,`toLang` = ?,`source` = ?,`target` = ?,`targetTTS` = ?,`createTime` = ?,`favoriteGroups` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Translate entity) {
        bindTranslate(statement, entity);
        // Parameter 9 is the WHERE id, after the eight SET values from bindTranslate.
        statement.bindLong(9, entity.getTranslateId());
      }
    };
  }

  // Fills parameters 1 to 8 in the column order of the insert and update SQL. The entity's
  // editTime is written to the createTime column, and favoriteGroups is stored as the text
  // fromIntSet produces.
  private void bindTranslate(final SupportSQLiteStatement statement, final Translate entity) {
    statement.bindLong(1, entity.getTranslateId());
    statement.bindString(2, entity.getSourceLang());
    statement.bindString(3, entity.getTargetLang());
    statement.bindString(4, entity.getSourceText());
    statement.bindString(5, entity.getTargetText());
    statement.bindString(6, entity.getTtsPath());
    statement.bindLong(7, entity.getEditTime());
    statement.bindString(8, __converters.fromIntSet(entity.getFavoriteGroups()));
  }

  @Override
  public void insert(final Translate translate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslate.insert(translate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Translate translate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the deleted row count, which is dropped here, so deleting an id that is not
      // stored ends without error.
      __deletionAdapterOfTranslate.handle(translate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Translate... translates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are updated inside one transaction, so an exception on any of them rolls back
      // the ones already applied.
      __updateAdapterOfTranslate.handleMultiple(translates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsertAndGetId(final Translate record) {
    // Runs the interface's default body with this DAO as receiver, so any DAO calls it makes come
    // back to this class.
    return TranslateDao.DefaultImpls.upsertAndGetId(TranslateDaoImpl.this, record);
  }

  @Override
  public List<Translate> getRecentPage(final int offset) {
    // Pages of 50, newest first: offset 100 skips the first 100 rows and returns rows 101 to 150.
    final String _sql = "select * from Translate order by createTime desc limit 50 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, offset);
    return __queryList(_statement);
  }

  @Override
  public Flow<List<Translate>> observeRecent(final int size) {
    final String _sql = "select * from Translate order by createTime desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, size);
    // The flow re-queries whenever the Translate table changes, each time returning up to size of
    // the newest rows.
    return __createListFlow(_statement);
  }

  @Override
  public Translate getById(final long id) {
    final String _sql = "select * from Translate where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final List<Translate> _list = __queryList(_statement);
    // The first matching row, or null when none matches.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int countInGroup(final int groupId) {
    // Wrapping both the stored list and the id in commas makes only whole ids match. For a stored
    // value 3,12, the text ,3,12, matches %,12,% for group 12 but not %,1,% for group 1.
    final String _sql = "select count(*) from Translate where ',' || favoriteGroups || ',' like '%,' || ? || ',%' order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without grouping yields one row, so the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Translate>> observeByGroup(final int groupId) {
    // Same comma-wrapped match as countInGroup, but observed, so the list refreshes after any
    // Translate write.
    final String _sql = "select * from Translate where ',' || favoriteGroups || ',' like '%,' || ? || ',%' order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    return __createListFlow(_statement);
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from Translate where id in (");
    // One placeholder per id, so two ids build delete from Translate where id in (?,?). The
    // statement is compiled on every call because the count varies.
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

  // Shared by the one-shot reads: it runs the query once and releases the statement in finally,
  // because nothing reuses it afterward.
  private List<Translate> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike __queryList, call leaves the statement open because each table change runs call again;
  // it is released only in finalize.
  private Flow<List<Translate>> __createListFlow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Translate"}, new Callable<List<Translate>>() {
      @Override
      @NonNull
      public List<Translate> call() throws Exception {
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

  private List<Translate> __entityListFromCursor(@NonNull final Cursor _cursor) {
    // Column positions are resolved by name once. Property names differ from column names:
    // editTime reads createTime, sourceLang reads fromLang and ttsPath reads targetTTS.
    final int _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSourceLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
    final int _cursorIndexOfTargetLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
    final int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
    final int _cursorIndexOfTargetText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
    final int _cursorIndexOfTtsPath = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
    final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
    final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
    final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Translate _item = new Translate();
      _item.setTranslateId(_cursor.getLong(_cursorIndexOfTranslateId));
      _item.setSourceLang(_cursor.getString(_cursorIndexOfSourceLang));
      _item.setTargetLang(_cursor.getString(_cursorIndexOfTargetLang));
      _item.setSourceText(_cursor.getString(_cursorIndexOfSourceText));
      _item.setTargetText(_cursor.getString(_cursorIndexOfTargetText));
      _item.setTtsPath(_cursor.getString(_cursorIndexOfTtsPath));
      _item.setEditTime(_cursor.getLong(_cursorIndexOfEditTime));
      // toIntSet has to read back the text that fromIntSet wrote in bindTranslate.
      _item.setFavoriteGroups(__converters.toIntSet(_cursor.getString(_cursorIndexOfFavoriteGroups)));
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
