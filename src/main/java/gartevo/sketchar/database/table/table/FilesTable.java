/*
 * Defines the SQLite schema of the files table: column-name constants, a CREATE TABLE string built
 * from them, and create and upgrade hooks called with a plain SQLiteDatabase. Each row is one file
 * in a section, with light and dark URL and thumbnail pairs. Rows are keyed by _id with
 * replace-on-conflict.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class FilesTable {

	public static final String NAME = "files";

	public interface Column {
		public static final String ID = "_id";
		public static final String POSITION = "position";
		public static final String SECTION_ID = "section_id";
		/**
		 * Holds the id of the section's parent, stored next to section_id so rows can be filtered
		 * by either level.
		 */
		public static final String SECTION_PARENT_ID = "section_parent_id";
		public static final String URL = "url";
		public static final String THUMB_URL = "thumb_url";
		public static final String ENABLE = "enable";
		public static final String CREATED_AT = "created_at";
		public static final String UPDATED_AT = "updated_at";
		public static final String DARK_URL = "dark_url";
		public static final String DARK_THUMB_URL = "dark_thumb_url";
	}

	/**
	 * Storing a file whose _id already exists deletes the old row and inserts the new one, so
	 * every column must be supplied again.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE " + NAME + " ("
					+ Column.ID + " INTEGER,"
					+ Column.POSITION + " INTEGER,"
					+ Column.SECTION_ID + " INTEGER,"
					+ Column.SECTION_PARENT_ID + " INTEGER,"
					+ Column.URL + " TEXT,"
					+ Column.THUMB_URL + " TEXT,"
					+ Column.ENABLE + " INTEGER,"
					+ Column.CREATED_AT + " TEXT,"
					+ Column.UPDATED_AT + " TEXT,"
					+ Column.DARK_URL + " TEXT,"
					+ Column.DARK_THUMB_URL + " TEXT,"
					+ " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Drops the files table whatever the versions are, then rebuilds it empty through onCreate.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(database);
	}
}
