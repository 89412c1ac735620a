/*
 * Reads the rows from the query that ChallengeLeaderDaoImpl.getAllLeaders builds and maps each one
 * to a ChallengeLeader. call opens a cursor on the DAO's database through getDatabase and looks up
 * every column position by name once. It then walks the rows, turning SQL NULLs into Java nulls
 * and filling each entity through its setters. The cursor is closed on every path, but the
 * statement is held until finalize releases it.
 */
package gartevo.sketchar.contests.data;

import android.database.Cursor;

import androidx.room.Q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gartevo.sketchar.base.table.room.entity.ChallengeLeader;

class AllLeadersCallable implements Callable<List<ChallengeLeader>> {
  final ChallengeLeaderDaoImpl dao;

  /**
   * Statement built by the DAO and handed over; it is released only in finalize, not at the end of
   * call.
   */
  final Q statement;

  public AllLeadersCallable(ChallengeLeaderDaoImpl dao, Q statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<ChallengeLeader> call() {
    // The database is reached through the static getDatabase accessor because the DAO's __db field
    // is private.
    Cursor _cursor = androidx.room.util.b_2.b(ChallengeLeaderDaoImpl.getDatabase(dao), statement, false);
    try {
      // Positions are looked up once by name before the loop, so the mapping does not depend on
      // the column order that SELECT * returns.
      int _cursorIndexOfId = androidx.room.util.a_2.b(_cursor, "id");
      int _cursorIndexOfUserId = androidx.room.util.a_2.b(_cursor, "userId");
      int _cursorIndexOfArtworkId = androidx.room.util.a_2.b(_cursor, "artworkId");
      int _cursorIndexOfContestId = androidx.room.util.a_2.b(_cursor, "contestId");
      int _cursorIndexOfLikes = androidx.room.util.a_2.b(_cursor, "likes");
      int _cursorIndexOfUserName = androidx.room.util.a_2.b(_cursor, "userName");
      int _cursorIndexOfName = androidx.room.util.a_2.b(_cursor, "name");
      int _cursorIndexOfArtworkThumb = androidx.room.util.a_2.b(_cursor, "artworkThumb");
      int _cursorIndexOfCreatedAt = androidx.room.util.a_2.b(_cursor, "createdAt");
      int _cursorIndexOfUpdatedAt = androidx.room.util.a_2.b(_cursor, "updatedAt");
      int _cursorIndexOfAccessLevel = androidx.room.util.a_2.b(_cursor, "accessLevel");
      // Capacity is the row count, so the list never needs to grow; for an empty table the loop
      // body never runs and an empty list is returned.
      List<ChallengeLeader> _result = new ArrayList<ChallengeLeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChallengeLeader _item;
        // Each column is checked with isNull first, so a SQL NULL reaches the entity as null
        // rather than as whatever getLong or getInt would return for it.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final Long _tmpArtworkId;
        if (_cursor.isNull(_cursorIndexOfArtworkId)) {
          _tmpArtworkId = null;
        } else {
          _tmpArtworkId = _cursor.getLong(_cursorIndexOfArtworkId);
        }
        final Long _tmpContestId;
        if (_cursor.isNull(_cursorIndexOfContestId)) {
          _tmpContestId = null;
        } else {
          _tmpContestId = _cursor.getLong(_cursorIndexOfContestId);
        }
        // likes and accessLevel are read with getInt into Integer, while the four id columns use
        // getLong into Long.
        final Integer _tmpLikes;
        if (_cursor.isNull(_cursorIndexOfLikes)) {
          _tmpLikes = null;
        } else {
          _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpArtworkThumb;
        if (_cursor.isNull(_cursorIndexOfArtworkThumb)) {
          _tmpArtworkThumb = null;
        } else {
          _tmpArtworkThumb = _cursor.getString(_cursorIndexOfArtworkThumb);
        }
        // Timestamps stay as the stored text; no date parsing happens here.
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpAccessLevel;
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _tmpAccessLevel = null;
        } else {
          _tmpAccessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        // The entity is built with its no-argument constructor and then filled through setters,
        // one per column.
        _item = new ChallengeLeader();
        _item.setId(_tmpId);
        _item.setUserId(_tmpUserId);
        _item.setArtworkId(_tmpArtworkId);
        _item.setContestId(_tmpContestId);
        _item.setLikes(_tmpLikes);
        _item.setUserName(_tmpUserName);
        _item.setName(_tmpName);
        _item.setArtworkThumb(_tmpArtworkThumb);
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        _item.setAccessLevel(_tmpAccessLevel);
        // Rows are appended in cursor order, which is likes descending; for likes 5, NULL and 9
        // the list holds 9, 5 and then the NULL row, because SQLite sorts NULL lowest.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception during mapping, so call never leaves the cursor open.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // The statement is released only when this callable is garbage-collected.
    statement.release();
  }
}
