/*
 * Keeps PhraseGroup rows in a Room database: insert, delete and update each run in their own
 * transaction, lookups return one group or a count, and observeAll emits the whole table again
 * whenever it changes. Insert and update share bindPhraseGroup, so both bind the six columns in
 * one order, and update adds the id as a seventh argument for its WHERE clause. __queryFirst and
 * __queryInt run a query once and release the cursor and statement afterwards, while the Flow
 * keeps its statement for reruns. upsert runs the default body declared on PhraseGroupDao.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhraseGroupDaoImpl implements PhraseGroupDao {
  private final RoomDatabase __db;

  // Insert with replace on conflict: a group whose id already exists overwrites the stored one.
  private final EntityInsertionAdapter<PhraseGroup> __insertionAdapterOfPhraseGroup;

  private final EntityDeletionOrUpdateAdapter<PhraseGroup> __deletionAdapterOfPhraseGroup;

  private final EntityDeletionOrUpdateAdapter<PhraseGroup> __updateAdapterOfPhraseGroup;

  public PhraseGroupDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhraseGroup = new EntityInsertionAdapter<PhraseGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a group not yet given an id is not stored
        // under 0 and the table supplies the key.
        return "INSERT OR REPLACE INTO `PhraseGroup` (`id`,`category`,`cid`,`count`,`icon`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PhraseGroup entity) {
        bindPhraseGroup(statement, entity);
      }
    };
    this.__deletionAdapterOfPhraseGroup = new EntityDeletionOrUpdateAdapter<PhraseGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `PhraseGroup` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PhraseGroup entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPhraseGroup = new EntityDeletionOrUpdateAdapter<PhraseGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a constraint conflict throws, and update() ends its transaction without
        // committing.
        return "UPDATE OR ABORT `PhraseGroup` SET `id` = ?,`category` = ?,`cid` = ?,`count` = ?,`icon` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PhraseGroup entity) {
        bindPhraseGroup(statement, entity);
        statement.bindLong(7, entity.getId());
      }
    };
  }

  // Used by both insert and update. flags is stored in the column named type, and icon is the only
  // column bound as NULL when its value is null.
  private static void bindPhraseGroup(final SupportSQLiteStatement statement, final PhraseGroup entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getCategory());
    statement.bindString(3, entity.getCid());
    statement.bindLong(4, entity.getCount());
    if (entity.getIcon() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getIcon());
    }
    statement.bindLong(6, entity.getFlags());
  }

  @Override
  public void insert(final PhraseGroup group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhraseGroup.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PhraseGroup group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPhraseGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PhraseGroup group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of changed rows is discarded, so a caller cannot tell from this call whether a
      // group with that id existed.
      __updateAdapterOfPhraseGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final PhraseGroup group) {
    // Runs PhraseGroupDao's default body with this instance as receiver, so any DAO calls it makes
    // come back to this class.
    PhraseGroupDao.DefaultImpls.upsert(PhraseGroupDaoImpl.this, group);
  }

  @Override
  public PhraseGroup get(final int id) {
    final String _sql = "select * from PhraseGroup where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return __queryFirst(_statement);
  }

  @Override
  public PhraseGroup getLatest() {
    // Sorts by highest id and keeps one row: the group with the largest id, or null when the table
    // is empty.
    final String _sql = "select * from PhraseGroup order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryFirst(_statement);
  }

  @Override
  public boolean existsByCategory(final String name) {
    // A count above zero gives true; no matching category, or an empty table, gives false.
    final String _sql = "select count(*) from PhraseGroup where category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    return __queryInt(_statement) != 0;
  }

  @Override
  public int count() {
    final String _sql = "select count(*) from PhraseGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryInt(_statement);
  }

  @Override
  public Flow<List<PhraseGroup>> observeAll() {
    final String _sql = "select * from PhraseGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the PhraseGroup table and reruns call() on each change, emitting every group in no
    // set order; the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PhraseGroup"}, new Callable<List<PhraseGroup>>() {
      @Override
      @NonNull
      public List<PhraseGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is garbage-collected, because every rerun reuses this
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps all matching rows and keeps the first, or returns null when nothing matches. It releases
  // the statement, so each caller acquires a new one.
  private PhraseGroup __queryFirst(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PhraseGroup> _list = __entityListFromCursor(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads column 0 of the first row as an int, and a query that returns no rows gives 0. Both
  // count(*) queries use it.
  private int __queryInt(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // Builds one PhraseGroup for each row from the cursor's current position onward, and the caller
  // closes the cursor. The type column fills flags, and a NULL icon stays null.
  private List<PhraseGroup> __entityListFromCursor(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final List<PhraseGroup> _result = new ArrayList<PhraseGroup>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final PhraseGroup _item = new PhraseGroup();
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
      _item.setCid(_cursor.getString(_cursorIndexOfCid));
      _item.setCount(_cursor.getInt(_cursorIndexOfCount));
      _item.setIcon(_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon));
      _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
      _result.add(_item);
    }
    return _result;
  }

  // Empty, because these queries need no Room type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
