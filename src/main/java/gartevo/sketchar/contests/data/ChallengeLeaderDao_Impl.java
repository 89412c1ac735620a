/*
 * Stores and reads contest leader rows in the ChallengeLeader table of a Room database. Writes go
 * through a reusable insert-or-replace adapter and a shared delete statement, and each write runs
 * in its own transaction. Reads return coroutine Flows that run their query again whenever Room
 * reports a change to the ChallengeLeader table. Both read methods turn each cursor row into a
 * ChallengeLeader with the same column-by-column mapping, and SQL NULL stays a null field. The
 * blocking write methods must not be called while a suspending transaction is open on the same
 * database.
 */
package gartevo.sketchar.contests.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gartevo.sketchar.base.table.room.entity.ChallengeLeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChallengeLeaderDao_Impl implements ChallengeLeaderDao {
  // Every statement and transaction in this class runs against this database, and both statement
  // holders below are built on it.
  private final RoomDatabase __db;

  // Holds the compiled insert statement and binds one ChallengeLeader per row; insertLeaders
  // reuses it on every call.
  private final EntityInsertionAdapter<ChallengeLeader> __insertionAdapterOfChallengeLeader;

  // A single compiled delete statement shared between calls; acquire hands it out and release must
  // give it back after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLeaders;

  public ChallengeLeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChallengeLeader = new EntityInsertionAdapter<ChallengeLeader>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with a primary or unique key replaces the old row instead of
        // failing the insert. The ten placeholders follow the column order that bind uses.
        return "INSERT OR REPLACE INTO `ChallengeLeader` (`id`,`userId`,`artworkId`,`contestId`,`likes`,`userName`,`name`,`artworkThumb`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeLeader value) {
        // Placeholders are 1-based and match the column list above. Each absent nullable field is
        // bound as SQL NULL, because unboxing a null Long or Integer for bindLong would throw
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getArtworkId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getArtworkId());
        }
        if (value.getContestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getContestId());
        }
        if (value.getLikes() == null) {
          stmt.bindNull(5);
        } else {
          // The Integer likes count is widened to long, and SQLite stores both as INTEGER.
          stmt.bindLong(5, value.getLikes());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getArtworkThumb() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArtworkThumb());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedAt());
        }
      }
    };
    this.__preparedStmtOfDeleteLeaders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every leader row of one contest. deleteLeaders binds the id on each call, so the
        // statement text never changes.
        final String _query = "DELETE FROM ChallengeLeader WHERE contestId = ?";
        return _query;
      }
    };
  }

  // No type converters are needed, because every column maps to a Long, Integer or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertLeaders(final List<ChallengeLeader> leader) {
    // Fails fast when called from inside a suspending transaction on this database, where a
    // blocking write could not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    // All rows go in under one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so none of the list is written. An empty list just
    // commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChallengeLeader.insert(leader);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLeaders(final long contestId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement and binds contestId to its only placeholder; for contestId 7
    // the statement deletes the rows whose contestId is 7.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLeaders.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contestId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The borrowed statement is released in the finally block, so it goes back even when the
      // delete throws.
      __preparedStmtOfDeleteLeaders.release(_stmt);
    }
  }

  @Override
  public Flow<List<ChallengeLeader>> getAllLeaders() {
    // SQLite sorts NULL below every number, so under DESC the rows with no likes come last. Rows
    // with equal likes come back in no set order.
    final String _sql = "SELECT * FROM ChallengeLeader ORDER BY likes DESC";
    // Takes a query holder with zero bind arguments from Room's pool. It is kept for the life of
    // the Flow and released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs the Callable when it is collected and again each time the ChallengeLeader
    // table is invalidated, and each run emits a fresh list. The false argument means the query is
    // not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ChallengeLeader"}, new Callable<List<ChallengeLeader>>() {
      @Override
      public List<ChallengeLeader> call() throws Exception {
        // Runs the query without cancellation support. The finally block closes the cursor
        // whatever the mapping does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, before the loop. A missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkId");
          final int _cursorIndexOfContestId = CursorUtil.getColumnIndexOrThrow(_cursor, "contestId");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfArtworkThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkThumb");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Capacity is set to the row count so the list does not grow while it fills. An empty
          // table yields an empty list, not null.
          final List<ChallengeLeader> _result = new ArrayList<ChallengeLeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeLeader _item;
            _item = new ChallengeLeader();
            final Long _tmpId;
            // isNull is checked first because getLong on a NULL column returns 0, which would make
            // a missing id look like 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final Long _tmpArtworkId;
            if (_cursor.isNull(_cursorIndexOfArtworkId)) {
              _tmpArtworkId = null;
            } else {
              _tmpArtworkId = _cursor.getLong(_cursorIndexOfArtworkId);
            }
            _item.setArtworkId(_tmpArtworkId);
            final Long _tmpContestId;
            if (_cursor.isNull(_cursorIndexOfContestId)) {
              _tmpContestId = null;
            } else {
              _tmpContestId = _cursor.getLong(_cursorIndexOfContestId);
            }
            _item.setContestId(_tmpContestId);
            final Integer _tmpLikes;
            if (_cursor.isNull(_cursorIndexOfLikes)) {
              _tmpLikes = null;
            } else {
              // likes is read as an int to fit the Integer field, and a NULL stays null instead of
              // becoming 0.
              _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
            }
            _item.setLikes(_tmpLikes);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _item.setUserName(_tmpUserName);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpArtworkThumb;
            if (_cursor.isNull(_cursorIndexOfArtworkThumb)) {
              _tmpArtworkThumb = null;
            } else {
              _tmpArtworkThumb = _cursor.getString(_cursorIndexOfArtworkThumb);
            }
            _item.setArtworkThumb(_tmpArtworkThumb);
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query holder only when the Callable is garbage collected. The Flow
        // may run the query any number of times, so the holder cannot be released after a single
        // run.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ChallengeLeader>> getLeaders(final long contestId) {
    // LIMIT 3 keeps only the three highest like counts for one contest: rows with 9, 7, 4 and 2
    // likes give a list of 9, 7 and 4. Fewer matching rows give a shorter list.
    final String _sql = "SELECT * FROM ChallengeLeader WHERE contestId = ?  ORDER BY likes DESC LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // contestId is bound once, when the Flow is created, so every new run of the query uses the
    // same contest.
    _statement.bindLong(_argIndex, contestId);
    // The query runs again on any change to the ChallengeLeader table, including changes to other
    // contests' rows, and maps rows the same way getAllLeaders does.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ChallengeLeader"}, new Callable<List<ChallengeLeader>>() {
      @Override
      public List<ChallengeLeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkId");
          final int _cursorIndexOfContestId = CursorUtil.getColumnIndexOrThrow(_cursor, "contestId");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfArtworkThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkThumb");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<ChallengeLeader> _result = new ArrayList<ChallengeLeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeLeader _item;
            _item = new ChallengeLeader();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final Long _tmpArtworkId;
            if (_cursor.isNull(_cursorIndexOfArtworkId)) {
              _tmpArtworkId = null;
            } else {
              _tmpArtworkId = _cursor.getLong(_cursorIndexOfArtworkId);
            }
            _item.setArtworkId(_tmpArtworkId);
            final Long _tmpContestId;
            if (_cursor.isNull(_cursorIndexOfContestId)) {
              _tmpContestId = null;
            } else {
              _tmpContestId = _cursor.getLong(_cursorIndexOfContestId);
            }
            _item.setContestId(_tmpContestId);
            final Integer _tmpLikes;
            if (_cursor.isNull(_cursorIndexOfLikes)) {
              _tmpLikes = null;
            } else {
              _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
            }
            _item.setLikes(_tmpLikes);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _item.setUserName(_tmpUserName);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpArtworkThumb;
            if (_cursor.isNull(_cursorIndexOfArtworkThumb)) {
              _tmpArtworkThumb = null;
            } else {
              _tmpArtworkThumb = _cursor.getString(_cursorIndexOfArtworkThumb);
            }
            _item.setArtworkThumb(_tmpArtworkThumb);
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even if reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same release rule as in getAllLeaders applies: the bound query lives as long as the
        // Callable that owns it.
        _statement.release();
      }
    });
  }
}
