/*
 * Defines the SQLite schema of the contests table through plain SQLiteDatabase calls: column-name
 * constants, a CREATE TABLE string built from them, and create and upgrade hooks. Each row holds
 * one contest with its author fields, template and zip URLs, challenge flags, and start and end
 * times. _id is the primary key with replace-on-conflict, and onUpgrade drops and recreates the
 * table, losing stored contests.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class ContestTable {

	public static final String NAME = "contests";

	public interface Column {
		public static final String ID = "_id";
		public static final String NAME = "name";
		/**
		 * The DESCRIPTION constant maps to the column "descr", not "description". Queries must go
		 * through the constant instead of spelling the column name.
		 */
		public static final String DESCRIPTION = "descr";
		public static final String IS_LIKED = "is_liked";
		public static final String LIKES_COUNT = "likes_count";
		public static final String VIEWS_COUNT = "views_count";
		public static final String SORT_POSITION = "sort_position";
		public static final String AUTHOR_ID = "author_id";
		public static final String AUTHOR_NAME = "author_name";
		public static final String AUTHOR_PIC = "author_pic";
		public static final String AUTHOR_USERNAME = "author_username";
		public static final String UPDATED_AT = "updated_at";
		public static final String TYPES_ALLOWED = "types_allowed";
		public static final String THEMES_IDS = "themes_ids";
		public static final String ACCESS_LEVEL = "access_level";
		public static final String URL = "url";
		public static final String TEMPLATE_URL = "template_url";
		public static final String TEMPLATE_THUMB_URL = "template_thumb_url";
		public static final String ANALYTICS_NAME = "analytics_name";
		public static final String SHARE_URL = "share_url";
		public static final String TOOL_SET = "tool_set";
		/**
		 * starts_at, ends_at, created_at and updated_at are TEXT columns, so SQL comparisons or
		 * ORDER BY on them compare strings, not numbers.
		 */
		public static final String STARTS_AT = "starts_at";
		public static final String ENDS_AT = "ends_at";
		public static final String IS_ACTIVE_CHALLENGE = "is_active_challenge";
		public static final String IS_CHALLENGE = "is_challenge";
		public static final String COLOR = "color";
		public static final String CONTEST_TYPE = "contest_type";
		public static final String ZIP_URL = "zip_url";
		public static final String CREATED_AT = "created_at";
		public static final String PARTICIPANTS_COUNT = "participants_count";
	}

	/**
	 * Here author_id is INTEGER, while the entry tables store it as TEXT. List-like values such as
	 * types_allowed, themes_ids and tool_set each sit in one TEXT column. Storing a contest whose
	 * _id already exists replaces the whole row.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE " + NAME + " ("
					+ Column.ID + " INTEGER,"
					+ Column.NAME + " TEXT,"
					+ Column.DESCRIPTION + " TEXT,"
					+ Column.IS_LIKED + " INTEGER,"
					+ Column.LIKES_COUNT + " TEXT,"
					+ Column.VIEWS_COUNT + " TEXT,"
					+ Column.SORT_POSITION + " INTEGER,"
					+ Column.AUTHOR_ID + " INTEGER,"
					+ Column.AUTHOR_NAME + " TEXT,"
					+ Column.AUTHOR_PIC + " TEXT,"
					+ Column.AUTHOR_USERNAME + " TEXT,"
					+ Column.UPDATED_AT + " TEXT,"
					+ Column.TYPES_ALLOWED + " TEXT,"
					+ Column.THEMES_IDS + " TEXT,"
					+ Column.ACCESS_LEVEL + " INTEGER,"
					+ Column.URL + " TEXT,"
					+ Column.TEMPLATE_URL + " TEXT,"
					+ Column.TEMPLATE_THUMB_URL + " TEXT,"
					+ Column.ANALYTICS_NAME + " TEXT,"
					+ Column.SHARE_URL + " TEXT,"
					+ Column.TOOL_SET + " TEXT,"
					+ Column.STARTS_AT + " TEXT,"
					+ Column.ENDS_AT + " TEXT,"
					+ Column.IS_ACTIVE_CHALLENGE + " INTEGER,"
					+ Column.IS_CHALLENGE + " INTEGER,"
					+ Column.COLOR + " TEXT,"
					+ Column.CONTEST_TYPE + " TEXT,"
					+ Column.ZIP_URL + " TEXT,"
					+ Column.CREATED_AT + " TEXT,"
					+ Column.PARTICIPANTS_COUNT + " INTEGER,"
					+ " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Drops contests whatever the versions are, then rebuilds it empty through onCreate.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(database);
	}
}
