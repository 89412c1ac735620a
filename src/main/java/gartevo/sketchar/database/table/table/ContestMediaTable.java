/*
 * Defines the SQLite schema of the contest_medias table: column-name constants, a CREATE TABLE
 * string built from them, and create and upgrade hooks called with a plain SQLiteDatabase. Rows
 * are keyed by _id with replace-on-conflict, and an upgrade drops and recreates the table.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class ContestMediaTable {

	public static final String NAME = "contest_medias";

	public interface Column {
		public static final String ID = "_id";
		public static final String AUTHOR_ID = "author_id";
		public static final String URL = "url";
		public static final String TYPE = "type";
		public static final String DURATION = "duration";
		public static final String IMAGE_URL = "image_url";
		public static final String THUMB_URL = "thumb_url";
		public static final String PREVIEW_URL = "preview_url";
		public static final String PREVIEW_URL_MP4 = "preview_url_mp4";
		public static final String IS_DELETED = "is_deleted";
		public static final String CREATED_AT = "created_at";
		public static final String UPDATED_AT = "updated_at";
		public static final String COLLECTION_IDS = "collection_ids";
	}

	/**
	 * Three columns carry defaults, which fill in any insert that leaves them out: author_id
	 * becomes -1, duration 0 and is_deleted 0. Other omitted columns become NULL. A re-insert with
	 * the same _id replaces the whole row.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE " + NAME + " ("
					+ Column.ID + " INTEGER,"
					+ Column.AUTHOR_ID + " INTEGER DEFAULT -1,"
					+ Column.URL + " TEXT,"
					+ Column.TYPE + " TEXT,"
					+ Column.DURATION + " INTEGER DEFAULT 0,"
					+ Column.IMAGE_URL + " TEXT,"
					+ Column.THUMB_URL + " TEXT,"
					+ Column.PREVIEW_URL + " TEXT,"
					+ Column.PREVIEW_URL_MP4 + " TEXT,"
					+ Column.IS_DELETED + " INTEGER DEFAULT 0,"
					+ Column.CREATED_AT + " TEXT,"
					+ Column.UPDATED_AT + " TEXT,"
					+ Column.COLLECTION_IDS + " TEXT,"
					+ " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Ignores both version numbers: every upgrade empties this table by dropping it and creating
	 * it again.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(database);
	}
}
