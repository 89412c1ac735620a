/*
 * Defines the SQLite schema of the contest_entry table: column-name constants, a CREATE TABLE
 * string built from them, and create and upgrade hooks called with a plain SQLiteDatabase. Each
 * row is one entry, linked to its contest through contest_id. List-like fields such as
 * marketplaces, medias, albums_ids and tags each sit in a single TEXT column, so whatever writes
 * them must use an encoding that the reading code can decode.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class ContestEntryTable {

	public static final String NAME = "contest_entry";

	/**
	 * Column.NAME is the entry's name column. Inside the class body the unqualified NAME still
	 * means the table name, which is what DATABASE_CREATE uses.
	 */
	public interface Column {
		public static final String ID = "_id";
		public static final String CONTEST_ID = "contest_id";
		public static final String NAME = "name";
		public static final String IS_LIKED = "is_liked";
		public static final String LIKES_COUNT = "likes_count";
		public static final String VIEWS_COUNT = "views_count";
		public static final String SORT_POSITION = "sort_position";
		public static final String AUTHOR_ID = "author_id";
		public static final String AUTHOR_NAME = "author_name";
		public static final String AUTHOR_PIC = "author_pic";
		public static final String AUTHOR_USERNAME = "author_username";
		public static final String UPDATED_AT = "updated_at";
		public static final String CONTRACT = "contract";
		public static final String MARKETPLACES = "marketplaces";
		public static final String MEDIAS = "medias";
		public static final String SHARELINK = "share_link";
		public static final String IS_VERIFIED = "is_verified";
		public static final String ALBUMS_IDS = "albums_ids";
		public static final String IS_WINNER = "is_winner";
		public static final String IS_LEADER = "is_leader";
		public static final String MARKET_URL = "market_url";
		public static final String TITLE = "title";
		public static final String DESCRIPTION = "description";
		public static final String TAGS = "tags";
		public static final String PRICE_SET = "price_set";
		public static final String AUTHOR_FOLLOWED = "author_followed";
		public static final String AUTHOR_ACCESS_LEVEL = "author_access_level";
	}

	/**
	 * likes_count, views_count and author_id are declared TEXT, not INTEGER. Because of ON
	 * CONFLICT REPLACE on _id, storing an entry again replaces the whole row, and any column left
	 * out of the new insert becomes NULL.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE " + NAME + " ("
					+ Column.ID + " INTEGER,"
					+ Column.CONTEST_ID + " INTEGER,"
					+ Column.NAME + " TEXT,"
					+ Column.IS_LIKED + " INTEGER,"
					+ Column.LIKES_COUNT + " TEXT,"
					+ Column.VIEWS_COUNT + " TEXT,"
					+ Column.SORT_POSITION + " INTEGER,"
					+ Column.AUTHOR_ID + " TEXT,"
					+ Column.AUTHOR_NAME + " TEXT,"
					+ Column.AUTHOR_PIC + " TEXT,"
					+ Column.AUTHOR_USERNAME + " TEXT,"
					+ Column.UPDATED_AT + " TEXT,"
					+ Column.CONTRACT + " TEXT,"
					+ Column.MARKETPLACES + " TEXT,"
					+ Column.MEDIAS + " TEXT,"
					+ Column.SHARELINK + " TEXT,"
					+ Column.IS_VERIFIED + " INTEGER,"
					+ Column.ALBUMS_IDS + " TEXT,"
					+ Column.IS_WINNER + " INTEGER,"
					+ Column.IS_LEADER + " INTEGER,"
					+ Column.MARKET_URL + " TEXT,"
					+ Column.TITLE + " TEXT,"
					+ Column.DESCRIPTION + " TEXT,"
					+ Column.TAGS + " TEXT,"
					+ Column.PRICE_SET + " TEXT,"
					+ Column.AUTHOR_FOLLOWED + " INTEGER,"
					+ Column.AUTHOR_ACCESS_LEVEL + " INTEGER,"
					+ " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Drops contest_entry whatever the two versions are, then rebuilds it empty through onCreate.
	 * Cached entries are therefore lost on every upgrade.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(database);
	}
}
