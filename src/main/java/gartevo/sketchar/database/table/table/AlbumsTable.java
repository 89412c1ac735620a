/*
 * Defines the SQLite schema of the albums table through plain SQLiteDatabase calls. It holds
 * column-name constants, a CREATE TABLE string built from them, and create and upgrade hooks.
 * onUpgrade drops the table and creates it again, so an upgrade between any two versions discards
 * every stored album row.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class AlbumsTable {

	public static final String NAME = "albums";

	/**
	 * Column names used both by the CREATE statement and by code that reads or writes this table,
	 * so both spell them the same way.
	 */
	public interface Column {
		public static final String ID = "_id";
		public static final String POSITION = "position";
		public static final String TITLE = "title";
		public static final String DESCRIPTION = "description";
		public static final String AUTHOR_ID = "author_id";
		public static final String AUTHOR_NAME = "author_name";
		public static final String AUTHOR_PIC = "author_pic";
		public static final String AUTHOR_USERNAME = "author_username";
		public static final String IMAGE_URL = "image_url";
		public static final String IS_FEATURED = "is_featured";
		public static final String ENTRIES_COUNT = "entries_count";
		public static final String CREATED_AT = "created_at";
	}

	/**
	 * _id is the primary key with ON CONFLICT REPLACE. Inserting an album whose _id already exists
	 * deletes the old row and stores the new one instead of failing.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE " + NAME + " ("
					+ Column.ID + " INTEGER,"
					+ Column.POSITION + " INTEGER,"
					+ Column.TITLE + " TEXT,"
					+ Column.DESCRIPTION + " TEXT,"
					+ Column.AUTHOR_ID + " INTEGER,"
					+ Column.AUTHOR_NAME + " TEXT,"
					+ Column.AUTHOR_PIC + " TEXT,"
					+ Column.AUTHOR_USERNAME + " TEXT,"
					+ Column.IMAGE_URL + " TEXT,"
					+ Column.IS_FEATURED + " INTEGER,"
					+ Column.ENTRIES_COUNT + " INTEGER,"
					+ Column.CREATED_AT + " TEXT,"
					+ " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Ignores oldVersion and newVersion: every upgrade is a full drop and recreate, with onCreate
	 * run again.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(database);
	}
}
