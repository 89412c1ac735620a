/*
 * Defines the SQLite schema of the courses table: column-name constants, a CREATE TABLE string
 * built from them, and create and upgrade hooks called with a plain SQLiteDatabase. The lesson ids
 * and theme ids of a course each sit in one TEXT column, keyed by _id with replace-on-conflict.
 */
package gartevo.sketchar.database.table.table;

import android.database.sqlite.SQLiteDatabase;

public class CoursesTable {

	public static final String NAME = "courses";

	public interface Column {
		public static final String ID = "_id";
		public static final String POSITION = "position";
		public static final String LOCKED = "locked";
		public static final String DESCRIPTION = "description";
		public static final String IMAGE_URL = "image_url";
		/**
		 * ENABLED maps to the column "enable" and SKILLID to "skill_lvl_id". Queries must use
		 * these constants, since the names differ from the column text.
		 */
		public static final String ENABLED = "enable";
		public static final String NAME = "name";
		public static final String LESSONIDS = "lessonids";
		public static final String SKILLID = "skill_lvl_id";
		public static final String THEMES_IDS = "themes_ids";
		public static final String NEW = "new";
	}

	/**
	 * locked, enable and new are INTEGER columns. Re-inserting a course with an existing _id
	 * replaces the whole row.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE " + NAME + " ("
					+ Column.ID + " INTEGER,"
					+ Column.POSITION + " INTEGER,"
					+ Column.LOCKED + " INTEGER,"
					+ Column.DESCRIPTION + " TEXT,"
					+ Column.IMAGE_URL + " TEXT,"
					+ Column.ENABLED + " INTEGER,"
					+ Column.NAME + " TEXT,"
					+ Column.LESSONIDS + " TEXT,"
					+ Column.SKILLID + " INTEGER,"
					+ Column.THEMES_IDS + " TEXT,"
					+ Column.NEW + " INTEGER,"
					+ " PRIMARY KEY (" + Column.ID + ") ON CONFLICT REPLACE );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Every upgrade drops courses and recreates it empty, regardless of the version numbers.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(database);
	}
}
