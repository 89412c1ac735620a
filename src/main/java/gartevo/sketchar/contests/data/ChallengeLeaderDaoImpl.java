/*
 * Room-based data access for the ChallengeLeader table: a bulk upsert, a delete by contest and two
 * ordered reads. Writes use an insertion adapter and a prepared delete statement, both created
 * once in the constructor and reused on every call. Each read builds and binds its own statement,
 * then passes it to r.a together with the table name and a cursor-mapping callable
 * (LeadersByContestCallable or AllLeadersCallable). Both writes call __db.b, then c, then w after
 * the work, with __db.g in a finally block.
 */
package gartevo.sketchar.contests.data;

import androidx.room.L;
import androidx.room.Q;
import androidx.room.W;
import androidx.room.r;
import androidx.room.v;
import androidx.sqlite.db.k;

import java.util.List;

import kotlinx.coroutines.flow.j;

import gartevo.sketchar.base.table.room.entity.ChallengeLeader;

public final class ChallengeLeaderDaoImpl implements ChallengeLeaderDao {
  private final L __db;

  private final v<ChallengeLeader> __insertionAdapterOfChallengeLeader;

  private final W __preparedStmtOfDeleteLeaders;

  public ChallengeLeaderDaoImpl(L __db) {
    this.__db = __db;
    this.__insertionAdapterOfChallengeLeader = new v<ChallengeLeader>(__db) {
      @Override
      public final String c() {
        // With INSERT OR REPLACE, a row that clashes with an existing key or unique constraint
        // replaces the old row instead of failing, so inserting the same leaders again overwrites
        // them.
        return "INSERT OR REPLACE INTO `ChallengeLeader` (`id`,`userId`,`artworkId`,`contestId`,`likes`,`userName`,`name`,`artworkThumb`,`createdAt`,`updatedAt`,`accessLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void e(k  statement, ChallengeLeader value) {
        // Placeholder indexes 1 to 11 follow the column order of the INSERT; a null field goes to
        // W0 with its index, numbers go to J0, and text goes to w0.
        if (value.getId() == null) {
          statement.W0(1);
        } else {
          statement.J0(1, value.getId());
        }
        if (value.getUserId() == null) {
          statement.W0(2);
        } else {
          statement.J0(2, value.getUserId());
        }
        if (value.getArtworkId() == null) {
          statement.W0(3);
        } else {
          statement.J0(3, value.getArtworkId());
        }
        if (value.getContestId() == null) {
          statement.W0(4);
        } else {
          statement.J0(4, value.getContestId());
        }
        if (value.getLikes() == null) {
          statement.W0(5);
        } else {
          // The Integer likes value goes through J0 like the Long fields; accessLevel at index 11
          // does the same.
          statement.J0(5, value.getLikes());
        }
        if (value.getUserName() == null) {
          statement.W0(6);
        } else {
          statement.w0(6, value.getUserName());
        }
        if (value.getName() == null) {
          statement.W0(7);
        } else {
          statement.w0(7, value.getName());
        }
        if (value.getArtworkThumb() == null) {
          statement.W0(8);
        } else {
          statement.w0(8, value.getArtworkThumb());
        }
        if (value.getCreatedAt() == null) {
          statement.W0(9);
        } else {
          statement.w0(9, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          statement.W0(10);
        } else {
          statement.w0(10, value.getUpdatedAt());
        }
        if (value.getAccessLevel() == null) {
          statement.W0(11);
        } else {
          statement.J0(11, value.getAccessLevel());
        }
      }
    };
    // Created once and reused by every deleteLeaders call, which obtains it through a and hands it
    // back through d.
    this.__preparedStmtOfDeleteLeaders = new W(__db) {
      @Override
      public final String c() {
        final String query = "DELETE FROM ChallengeLeader WHERE contestId = ?";
        return query;
      }
    };
  }

  /**
   * Static so the package-level callables can reach the private __db.
   */
  public static L getDatabase(ChallengeLeaderDaoImpl dao) {
    return dao.__db;
  }

  @Override
  public void insertLeaders(final List<ChallengeLeader> items) {
    __db.b();
    __db.c();
    try {
      // The whole list goes to the adapter inside the c and w bracket, and __db.g in the finally
      // block runs whether or not the insert throws.
      __insertionAdapterOfChallengeLeader.g(items);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteLeaders(final long contestId) {
    __db.b();
    final k  _stmt = __preparedStmtOfDeleteLeaders.a();
    int _argIndex = 1;
    // contestId is bound at index 1, the only ? in the DELETE.
    _stmt.J0(_argIndex, contestId);
    __db.c();
    try {
      _stmt.u();
      __db.w();
    } finally {
      __db.g();
      // The statement is handed back through d after __db.g on every path, including when u
      // throws.
      __preparedStmtOfDeleteLeaders.d(_stmt);
    }
  }

  @Override
  public j<List<ChallengeLeader>> getLeaders(final long contestId) {
    // Example: a contest whose rows have likes 12, 40, NULL and 7 yields 40, 12 and 7, because
    // SQLite ranks NULL lowest, so DESC puts it last and LIMIT 3 drops it.
    final String _sql = "SELECT * FROM ChallengeLeader WHERE contestId = ?  ORDER BY likes DESC LIMIT 3";
    // The first argument to Q.l equals the number of ? placeholders: 1 here and 0 in
    // getAllLeaders.
    final Q _statement = Q.l(1, _sql);
    int _argIndex = 1;
    _statement.J0(_argIndex, contestId);
    // The array names ChallengeLeader, the table this query reads; from here on the callable holds
    // _statement until its finalize runs.
    return r.a(__db, new String[]{"ChallengeLeader"}, new LeadersByContestCallable(this, _statement));
  }

  @Override
  public j<List<ChallengeLeader>> getAllLeaders() {
    // No filter and no LIMIT: leaders from every contest, highest likes first, with NULL likes
    // last.
    final String _sql = "SELECT * FROM ChallengeLeader ORDER BY likes DESC";
    final Q _statement = Q.l(0, _sql);
    return r.a(__db, new String[]{"ChallengeLeader"}, new AllLeadersCallable(this, _statement));
  }
}
