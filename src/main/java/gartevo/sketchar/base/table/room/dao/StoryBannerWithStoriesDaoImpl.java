/*
 * Stores story banners and their story pages in two SQLite tables through Room, and reads them
 * back. Writes bind entity fields onto insert adapters and shared statements made once, or onto
 * statements built for each call. Reads look up cursor columns by name and turn each row into a
 * StoryBanner or StoryPage. Nullable Booleans go to and from 0/1 integers. Banners are marked seen
 * or soft-deleted through flag columns, and the banner list hides soft-deleted rows and puts
 * unseen ones first. The combined getAll and insertAll hand off to the interface's default bodies
 * inside one transaction.
 */
package gartevo.sketchar.base.table.room.dao;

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
import java.util.List;

import gartevo.sketchar.base.table.room.entity.StoryBanner;
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories;
import gartevo.sketchar.base.table.room.entity.StoryPage;

/**
 * Room-backed implementation of StoryBannerWithStoriesDao. Each write statement is built once in
 * the constructor and reused, while each read builds its query per call. Every write runs between
 * __db.beginTransaction() and __db.endTransaction(), and __db.setTransactionSuccessful() is reached only when the work finishes without throwing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryBannerWithStoriesDaoImpl implements StoryBannerWithStoriesDao {
    // Database that every statement, query and transaction here goes through; it is given once by
    // the caller and never replaced.
    private final RoomDatabase __db;

    // Reused page insert; its OR REPLACE rule makes a page that clashes with a stored row on a
    // unique constraint overwrite that row instead of failing.
    private final EntityInsertionAdapter<StoryPage> __insertionAdapterOfStoryPage;

    // Bulk banner insert with OR IGNORE: a clashing banner is dropped, and the stored row,
    // including its isSeen and isDeleted flags, stays as it was.
    private final EntityInsertionAdapter<StoryBanner> __insertionAdapterOfStoryBanner;

    // Single-banner insert with OR REPLACE; it binds the same seven columns as the adapter above,
    // but a clashing stored row is overwritten with every bound value, flags included.
    private final EntityInsertionAdapter<StoryBanner> __insertionAdapterOfStoryBanner_1;

    // Clears the whole page table in one statement; banner rows are not touched by it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllStories;

    // Rewrites title, image and both timestamps of one banner, and leaves isSeen and isDeleted as
    // they are stored.
    private final SharedSQLiteStatement __preparedStmtOfUpdateStoryBanner;

    // Sets isSeen to 1 for one id. Apart from a REPLACE insert of the whole banner, no statement
    // here sets it back.
    private final SharedSQLiteStatement __preparedStmtOfSetSeenStoryBanner;

    // Soft delete: sets isDeleted to 1 so that getAllBanners filters the banner out, while the row
    // itself stays and getBannerById still finds it.
    private final SharedSQLiteStatement __preparedStmtOfSetDeleteStoryBanner;

    // Creates the three insert adapters and four shared statements; each one gives its SQL through
    // createQuery(), and the bind code below depends on that SQL's column order.
    public StoryBannerWithStoriesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStoryPage = new EntityInsertionAdapter<StoryPage>(__db) {
            @Override
            public String createQuery() {
                // The nine listed columns and the nine bind positions below must stay in the same
                // order: position 1 is id and position 9 is buttonLink.
                return "INSERT OR REPLACE INTO `StoryPage` (`id`,`parent_id`,`position`,`header`,`description`,`buttonText`,`image`,`video`,`buttonLink`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StoryPage entity) {
                // A null id is bound as SQL NULL rather than as a number; parent_id and position
                // are primitives and are always bound as integers.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // parent_id links the page to a banner id; getStoriesForBanner selects pages by
                // this value and sorts them on position.
                statement.bindLong(2, entity.getParent_id());
                statement.bindLong(3, entity.getPosition());
                // Each optional text field maps null to SQL NULL; the same pattern repeats for
                // description, buttonText, image, video and buttonLink at positions 5 to 9.
                if (entity.getHeader() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getHeader());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescription());
                }
                if (entity.getButtonText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getButtonText());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImage());
                }
                if (entity.getVideo() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getVideo());
                }
                if (entity.getButtonLink() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getButtonLink());
                }
            }
        };
        this.__insertionAdapterOfStoryBanner = new EntityInsertionAdapter<StoryBanner>(__db) {
            @Override
            public String createQuery() {
                // Seven columns, bound at positions 1 to 7 in this order below.
                return "INSERT OR IGNORE INTO `StoryBanner` (`id`,`title`,`image`,`isSeen`,`isDeleted`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StoryBanner entity) {
                // id is a primitive long here, so it is always bound as a number and never as
                // NULL.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImage());
                }
                // Nullable Boolean to integer: true becomes 1, false becomes 0 and null stays
                // NULL, so the column keeps three states; for example isSeen() == false binds 0,
                // while an unset value binds NULL.
                final Integer _tmp;
                if (entity.isSeen() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isSeen() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                // isDeleted goes through the same three-state conversion and is bound at position
                // 5.
                final Integer _tmp_1;
                if (entity.isDeleted() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                // Both timestamps are primitive longs, so they are bound without any null check.
                statement.bindLong(6, entity.getCreatedAt());
                statement.bindLong(7, entity.getUpdatedAt());
            }
        };
        this.__insertionAdapterOfStoryBanner_1 = new EntityInsertionAdapter<StoryBanner>(__db) {
            @Override
            public String createQuery() {
                // Differs from the adapter above only in OR REPLACE. The bind body is a copy, so a
                // change to any column has to be made in both.
                return "INSERT OR REPLACE INTO `StoryBanner` (`id`,`title`,`image`,`isSeen`,`isDeleted`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StoryBanner entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImage());
                }
                final Integer _tmp;
                if (entity.isSeen() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isSeen() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                if (entity.isDeleted() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                statement.bindLong(6, entity.getCreatedAt());
                statement.bindLong(7, entity.getUpdatedAt());
            }
        };
        this.__preparedStmtOfDeleteAllStories = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM StoryPage";
            }
        };
        this.__preparedStmtOfUpdateStoryBanner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters: 1 title, 2 image, 3 createdAt, 4 updatedAt, 5 id; updateStoryBanner
                // binds them in exactly this order.
                return "UPDATE StoryBanner SET title = ?, image = ?, createdAt = ?, updatedAt = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfSetSeenStoryBanner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE StoryBanner SET isSeen = 1 WHERE id = ?";
            }
        };
        this.__preparedStmtOfSetDeleteStoryBanner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE StoryBanner SET isDeleted = 1 WHERE id = ?";
            }
        };
    }

    // Deletes every banner whose id is not in bannerIds. For example, ids [4, 9] give NOT IN (?,?)
    // bound to 4 and 9, so every other banner row goes. Only StoryBanner rows are removed; pages
    // stay.
    @Override
    public void deleteAllExcept(final ArrayList<Long> bannerIds) {
        __db.assertNotSuspendingTransaction();
        // The SQL text depends on the list length, so it is built and compiled on each call
        // instead of coming from a shared statement.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM StoryBanner WHERE id NOT IN (");
        final int _inputSize = bannerIds.size();
        // Appends _inputSize comma-separated '?' marks; with an empty list nothing is appended and
        // the text ends in NOT IN ().
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : bannerIds) {
            // A null element is bound as NULL. Under SQL three-valued logic, a NULL in a NOT IN
            // list means the test is never true, so a single null in the list leads to no row
            // being deleted.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // beginTransaction() is called after compiling and binding but before the try, so the
        // endTransaction() in finally only ever pairs with a beginTransaction() that has already returned.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties StoryPage for every banner at once. The banners remain, so getStoriesForBanner then
    // returns an empty list for each of them.
    @Override
    public void deleteAllStories() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken from the shared one and handed back in finally, after endTransaction(),
        // whether or not execution threw. The other shared-statement writes follow the same order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStories.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllStories.release(_stmt);
        }
    }

    @Override
    public List<StoryBannerWithStories> getAll() {
        __db.beginTransaction();
        try {
            // The interface's default body does the actual reading. Running it inside the transaction
            // keeps all of its queries inside one bracket, and setTransactionSuccessful() is skipped if it throws.
            final List<StoryBannerWithStories> _result = StoryBannerWithStoriesDao.DefaultImpls.getAll(this);
            __db.setTransactionSuccessful();
            // The list is held while setTransactionSuccessful() runs; endTransaction() in finally
            // then ends the transaction before the caller receives the list.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns banners that are not soft-deleted. isSeen sorts ascending, with NULL before 0 and 0
    // before 1, and each group is sorted newest createdAt first. For example, (isSeen 0, createdAt
    // 10), (1, 20), (null, 5) and (0, 30) come back as null/5, 0/30, 0/10, 1/20.
    @Override
    public List<StoryBanner> getAllBanners() {
        // A row with isDeleted 1 or any other non-zero value is excluded; both NULL and 0 count as
        // not deleted.
        final String _sql = "SELECT * FROM StoryBanner WHERE isDeleted IS NULL OR isDeleted = 0 ORDER BY isSeen, createdAt DESC";
        // The query has zero bind arguments; the pooled query object is released in finally after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are looked up by name, so a missing column throws before any row is read,
            // while reordered columns from SELECT * do not matter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            // The cursor's row count sets the list's initial size; an empty table gives an empty
            // list, never null.
            final List<StoryBanner> _result = new ArrayList<StoryBanner>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                // id, createdAt and updatedAt are read as plain longs, without the null check used
                // for the text and flag columns.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final Boolean _tmpIsSeen;
                final Integer _tmp;
                // Integer to Boolean: NULL stays null, 0 becomes false and any other value becomes
                // true; for example, a stored 2 reads as true.
                if (_cursor.isNull(_cursorIndexOfIsSeen)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                }
                if (_tmp == null) {
                    _tmpIsSeen = null;
                } else {
                    _tmpIsSeen = _tmp != 0;
                }
                final Boolean _tmpIsDeleted;
                final Integer _tmp_1;
                // isDeleted is read back with the same three-state conversion.
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                if (_tmp_1 == null) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _tmp_1 != 0;
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                // Every field of the banner comes from this row, passed to the seven-argument
                // constructor in column order.
                _result.add(new StoryBanner(_tmpId, _tmpTitle, _tmpImage, _tmpIsSeen, _tmpIsDeleted, _tmpCreatedAt, _tmpUpdatedAt));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up one banner by id with no isDeleted filter, so a soft-deleted banner is still
    // returned here even though getAllBanners hides it.
    @Override
    public StoryBanner getBannerById(final long id) {
        final String _sql = "SELECT * FROM StoryBanner WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final StoryBanner _result;
            // moveToFirst() is false when no row matches, and the method then returns null rather
            // than throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final Boolean _tmpIsSeen;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSeen)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                }
                if (_tmp == null) {
                    _tmpIsSeen = null;
                } else {
                    _tmpIsSeen = _tmp != 0;
                }
                final Boolean _tmpIsDeleted;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                if (_tmp_1 == null) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _tmp_1 != 0;
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result = new StoryBanner(_tmpId, _tmpTitle, _tmpImage, _tmpIsSeen, _tmpIsDeleted, _tmpCreatedAt, _tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the pages whose parent_id equals bannerId, sorted by position; for example, pages
    // stored at positions 3, 1 and 2 come back as 1, 2, 3. An id with no pages gives an empty
    // list.
    @Override
    public List<StoryPage> getStoriesForBanner(final long bannerId) {
        final String _sql = "SELECT * FROM StoryPage WHERE parent_id = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bannerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfButtonLink = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLink");
            final List<StoryPage> _result = new ArrayList<StoryPage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StoryPage _item;
                // Unlike banners, each page is built empty and then filled through its setters,
                // one column at a time.
                _item = new StoryPage();
                final Long _tmpId;
                // id is nullable on StoryPage, so a NULL column becomes null instead of a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final long _tmpParent_id;
                // parent_id and position are primitives and are read without a null check.
                _tmpParent_id = _cursor.getLong(_cursorIndexOfParentId);
                _item.setParent_id(_tmpParent_id);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final String _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfHeader)) {
                    _tmpHeader = null;
                } else {
                    _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
                }
                _item.setHeader(_tmpHeader);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpButtonText;
                if (_cursor.isNull(_cursorIndexOfButtonText)) {
                    _tmpButtonText = null;
                } else {
                    _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
                }
                _item.setButtonText(_tmpButtonText);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _item.setImage(_tmpImage);
                final String _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _tmpVideo = null;
                } else {
                    _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
                }
                _item.setVideo(_tmpVideo);
                final String _tmpButtonLink;
                if (_cursor.isNull(_cursorIndexOfButtonLink)) {
                    _tmpButtonLink = null;
                } else {
                    _tmpButtonLink = _cursor.getString(_cursorIndexOfButtonLink);
                }
                _item.setButtonLink(_tmpButtonLink);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Stores banners with their pages through the interface's default body. Because all of it runs
    // in one transaction, a throw partway through rolls back every row written before it.
    @Override
    public void insertAll(final ArrayList<StoryBannerWithStories> stories) {
        __db.beginTransaction();
        try {
            // As with getAll, if the default body throws partway through, setTransactionSuccessful() is skipped
            // before endTransaction() runs.
            StoryBannerWithStoriesDao.DefaultImpls.insertAll(this, stories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts the whole list in one transaction through the IGNORE adapter. A banner that clashes
    // with a stored row is skipped, so flags set by setSeenStoryBanner or setDeleteStoryBanner
    // survive a re-insert.
    @Override
    public void insertAllStoryBanners(final ArrayList<StoryBanner> banners) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoryBanner.insert(banners);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts every page in one transaction through the REPLACE adapter; if one insert throws, the
    // transaction ends without being marked successful and none of the list is kept.
    @Override
    public void insertAllStoryPages(final ArrayList<StoryPage> pages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoryPage.insert(pages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts one banner through the REPLACE adapter. Unlike insertAllStoryBanners, a clashing
    // stored row is overwritten, flags included; for example, a banner with isSeen null replaces
    // one stored with isSeen 1.
    @Override
    public void insertStoryBanner(final StoryBanner banner) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoryBanner_1.insert(banner);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Sets isDeleted to 1 for the id. An id that matches no row changes nothing, and the method
    // gives no sign of that because the update count is dropped.
    @Override
    public void setDeleteStoryBanner(final long bannerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDeleteStoryBanner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bannerId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetDeleteStoryBanner.release(_stmt);
        }
    }

    // Sets isSeen to 1, which moves the banner behind unseen ones in getAllBanners' order; a
    // second call leaves the same state.
    @Override
    public void setSeenStoryBanner(final long bannerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSeenStoryBanner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bannerId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSeenStoryBanner.release(_stmt);
        }
    }

    // Returns the number of rows changed. For example, updating id 7 when only ids 1 and 2 exist
    // returns 0 and inserts nothing, so the caller can detect the miss.
    @Override
    public int updateStoryBanner(final long bannerId, final String title, final String imageUrl,
            final long createdAt, final long updatedAt) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStoryBanner.acquire();
        int _argIndex = 1;
        // A null title binds NULL and so clears the stored title; the same holds for imageUrl at
        // position 2.
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        // _argIndex is set explicitly for each position, matching the five parameters of the
        // prepared UPDATE.
        _argIndex = 2;
        if (imageUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, imageUrl);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, createdAt);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, bannerId);
        __db.beginTransaction();
        try {
            // The count is kept before setTransactionSuccessful(); endTransaction() and the
            // statement release in finally both run before the value reaches the caller.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStoryBanner.release(_stmt);
        }
    }
}
