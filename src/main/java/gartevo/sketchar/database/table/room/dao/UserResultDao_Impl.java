/*
 * Stores and reads UserResult rows in the UserResult table of a Room database, as the
 * UserResultDao implementation. The constructor builds one insert adapter and two shared update
 * statements against the same RoomDatabase. Each write binds its values, then runs between
 * beginTransaction and endTransaction, so a throw before setTransactionSuccessful rolls the write
 * back; pooled statements go back in finally. getAll walks a cursor and rebuilds UserResult
 * objects. It turns the 0/1 integers in available and seen back into booleans and keeps a NULL
 * seen as a null Boolean.
 */
package gartevo.sketchar.database.table.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gartevo.sketchar.database.table.room.entity.UserResult;
import gartevo.sketchar.server.response.stories.UserResultsResponse;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserResultDao_Impl implements UserResultDao {
  // Every statement here compiles against this database, and every transaction opens on it.
  private final RoomDatabase __db;

  // Writes whole UserResult rows. Because the statement is INSERT OR REPLACE, a row whose id
  // already exists is replaced instead of rejected.
  private final EntityInsertionAdapter<UserResult> __insertionAdapterOfUserResult;

  // Pooled statement for updateUserResult; each acquire must be paired with a release so the next
  // caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserResult;

  // Pooled statement for setSeenUserResult.
  private final SharedSQLiteStatement __preparedStmtOfSetSeenUserResult;

  public UserResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserResult = new EntityInsertionAdapter<UserResult>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow the order that bind fills: index 1 is id and index 7 is
        // seen.
        return "INSERT OR REPLACE INTO `UserResult` (`id`,`title`,`image`,`link`,`available`,`available_from`,`seen`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserResult value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        final int _tmp;
        // available is stored as an integer, with true bound as 1 and false as 0.
        _tmp = value.getAvailable() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getAvailable_from());
        // seen is a nullable Boolean with three states: null binds SQL NULL, true binds 1 and
        // false binds 0.
        final Integer _tmp_1;
        if (value.getSeen() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSeen() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfUpdateUserResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // seen is not in the SET list, so an update keeps the seen value the row already has. The
        // id is the sixth placeholder.
        final String _query = "UPDATE UserResult SET title = ?,image = ?,link=?,available=?,available_from=? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSeenUserResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UserResult SET seen = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUserResult(final UserResult userResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfUserResult.insert(userResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<UserResult> userResults) {
    __db.beginTransaction();
    try {
      // Runs the interface's DefaultImpls version inside this one transaction, so every row it
      // writes commits or rolls back together.
      UserResultDao.DefaultImpls.insertAll(UserResultDao_Impl.this, userResults);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final UserResultsResponse response) {
    __db.beginTransaction();
    try {
      // Same pattern as the list overload: all writes made for the response share one transaction.
      UserResultDao.DefaultImpls.insertAll(UserResultDao_Impl.this, response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a row with userResultId exists, 0 when none does. A
  // null title, image or link binds SQL NULL.
  @Override
  public int updateUserResult(final long userResultId, final String title, final String image,
      final String link, final boolean available, final long available_from) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserResult.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 3;
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    _argIndex = 4;
    final int _tmp;
    _tmp = available ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, available_from);
    _argIndex = 6;
    // The id binds last because WHERE id = ? is the sixth placeholder.
    _stmt.bindLong(_argIndex, userResultId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the statement returns to the pool even
      // when the update throws.
      __preparedStmtOfUpdateUserResult.release(_stmt);
    }
  }

  // Sets seen to 1 for one row. An id with no matching row changes nothing and raises no error.
  @Override
  public void setSeenUserResult(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSeenUserResult.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSeenUserResult.release(_stmt);
    }
  }

  // Builds the IN list at call time because its length follows the list. For ids [4, 9] the SQL
  // becomes NOT IN (?,?), with 4 bound at index 1 and 9 at index 2, and every other row is
  // deleted.
  @Override
  public void deleteAllExcept(final List<Long> exceptIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM UserResult WHERE id NOT IN (");
    final int _inputSize = exceptIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of pooled, because the SQL text changes with the list
    // size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : exceptIds) {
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

  // Sorts available rows first, then by seen ascending (SQLite puts NULL before 0 and 1), then by
  // oldest available_from. For example, rows (available 1, seen 1, from 5), (1, 0, 9) and (0, 0,
  // 1) come back as the second, the first, then the third.
  @Override
  public List<UserResult> getAll() {
    final String _sql = "SELECT * FROM UserResult ORDER BY available DESC,seen ASC, available_from ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "available_from");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      // The list is sized from the row count; an empty table gives an empty list, not null.
      final List<UserResult> _result = new ArrayList<UserResult>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserResult _item;
        _item = new UserResult();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _item.setLink(null);
        } else {
          _item.setLink(_cursor.getString(_cursorIndexOfLink));
        }
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        // Any nonzero integer reads as true, not only 1.
        _tmpAvailable = _tmp != 0;
        _item.setAvailable(_tmpAvailable);
        _item.setAvailable_from(_cursor.getLong(_cursorIndexOfAvailableFrom));
        final Boolean _tmpSeen;
        final Integer _tmp_1;
        // Mirrors the insert side: SQL NULL becomes a null Boolean, so callers see three states
        // for seen.
        if (_cursor.isNull(_cursorIndexOfSeen)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSeen);
        }
        if (_tmp_1 == null) {
          _tmpSeen = null;
        } else {
          _tmpSeen = _tmp_1 != 0;
        }
        _item.setSeen(_tmpSeen);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column here maps straight to a primitive, String or Boolean, so
  // no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
