/*
 * Wraps a SQLite database with three tables: playlist names, songs assigned to playlists, and
 * songs grouped by folder name. The nested helper creates the tables on first use; callers
 * construct the adapter, call open() before any insert, query or delete, and close() afterwards,
 * since each of those methods uses the db field that open() sets. Song rows have no id column of
 * their own, and the lookups select by playlist name, folder name or file path, returning distinct
 * rows with the cursor already moved to its first row.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	private static final String DATABASE_NAME = "Music_Player";
	private static final int DATABASE_VERSION = 1;
	private static final String PLAYLIST = "playlist";
	private static final String PLAYLIST_SONG = "playlist_song";
	private static final String FOLDER_SONG = "folder_song";
	private static final String TAG = "DBAdapter";
	/**
	 * The no_of_song column has no declared type, which SQLite accepts; insertPlaylisname never
	 * sets it, so it stays null.
	 */
	private static final String DATABASE_PLAYLIST = "create table playlist (id integer primary key autoincrement,playlist_name text not null,no_of_song);";
	/**
	 * Every column is NOT NULL, so an insert with any null argument is rejected and
	 * SQLiteDatabase.insert returns -1.
	 */
	private static final String DATABASE_PLAYLIST_SONG = "create table playlist_song (audio_id text not null,audio_name text not null,audio_duration text not null,artist text not null,album_name text not null,playlist_name text not null,data text not null,album_id text not null,size text not null);";
	private static final String DATAABSE_FOLDER_SONG = "create table folder_song (audio_id text not null,audio_name text not null,audio_duration text not null,artist text not null,album_name text not null,folder_name text not null,data text not null,album_id text not null,size text not null);";
	private final Context context;
	/**
	 * Created in the constructor, but no database is opened until open() is called.
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not yet exist, creating all three tables in one
		 * pass.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(DATABASE_PLAYLIST);
			db.execSQL(DATABASE_PLAYLIST_SONG);
			db.execSQL(DATAABSE_FOLDER_SONG);
			Log.e("error:", "Table create");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}

	/**
	 * Must be called before any other method, since they all use db; the database from the second
	 * call is the one kept.
	 */
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		db = DBHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database; open() must be called again before further use.
	 */
	public void close() {
		DBHelper.close();
	}

	public long insertPlaylisname(String playlistname) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("playlist_name", playlistname);
		Log.e("error:", "inserting");
		// playlist_name has no uniqueness constraint, so the same name can be inserted twice;
		// getPlaylist_name can be used to check first.
		return db.insert(PLAYLIST, null, initialValues);
	}

	public long insertPlaylistSong(String id, String name, String duration,
			String artist, String album_name, String playlistname,
			String data, String albumid, String size) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("audio_id", id);
		initialValues.put("audio_name", name);
		initialValues.put("audio_duration", duration);
		initialValues.put("artist", artist);
		initialValues.put("album_name", album_name);
		initialValues.put("playlist_name", playlistname);
		initialValues.put("data", data);
		initialValues.put("album_id", albumid);
		initialValues.put("size", size);
		return db.insert(PLAYLIST_SONG, null, initialValues);
	}

	public long insertFolderSong(String id, String name, String duration,
			String artist, String album_name, String foldername,
			String data, String albumid, String size) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("audio_id", id);
		initialValues.put("audio_name", name);
		initialValues.put("audio_duration", duration);
		initialValues.put("artist", artist);
		initialValues.put("album_name", album_name);
		initialValues.put("folder_name", foldername);
		initialValues.put("data", data);
		initialValues.put("album_id", albumid);
		initialValues.put("size", size);
		return db.insert(FOLDER_SONG, null, initialValues);
	}

	/**
	 * An empty cursor means no playlist has this name; callers should check getCount() before
	 * reading columns, since the moveToFirst result is discarded.
	 */
	public Cursor getPlaylist_name(String name) {
		Cursor mCursor = db.query(true, PLAYLIST, new String[] { "id",
				"playlist_name" }, "playlist_name=?",
				new String[] { String.valueOf(name) }, null,
				null, null, null);
		// Query is distinct; moveToFirst lets callers read the first row at once, and the caller
		// must close the returned cursor.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor getPlaylist() {
		Cursor mCursor = db.query(true, PLAYLIST, new String[] { "id",
				"playlist_name" }, null, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Matches on playlist_name.
	 */
	public Cursor getPlaylistSong(String playlistName) {
		Cursor mCursor = db
				.query(true, PLAYLIST_SONG, new String[] { "audio_id",
						"audio_name", "audio_duration", "artist",
						"album_name", "playlist_name", "data", "album_id",
						"size" }, "playlist_name=?",
						new String[] { String.valueOf(playlistName) }, null,
						null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Matches one file path within one playlist, so a non-empty result means that file is already
	 * in that playlist.
	 */
	public Cursor getPlaylistSongDATA(String path, String play_name) {
		Cursor mCursor = db
				.query(true, PLAYLIST_SONG, new String[] { "audio_id",
						"audio_name", "audio_duration", "artist",
						"album_name", "playlist_name", "data", "album_id",
						"size" }, "data=? AND playlist_name=?",
						new String[] { String.valueOf(path), String.valueOf(play_name) },
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Selects folder rows by file path; getFolderSongData below selects by folder name instead.
	 */
	public Cursor getFolderSong(String path) {
		Cursor mCursor = db
				.query(true, FOLDER_SONG, new String[] { "audio_id",
						"audio_name", "audio_duration", "artist",
						"album_name", "folder_name", "data", "album_id",
						"size" }, "data=?", new String[] { String.valueOf(path) },
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor getFolderSongData(String folderName) {
		Cursor mCursor = db
				.query(true, FOLDER_SONG, new String[] { "audio_id",
						"audio_name", "audio_duration", "artist",
						"album_name", "folder_name", "data", "album_id",
						"size" }, "folder_name=?",
						new String[] { String.valueOf(folderName) }, null,
						null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Deletes by audio_id alone, so the song leaves every playlist that holds it, not just one.
	 */
	public void deletePlylistSong(String id) {
		db.delete(PLAYLIST_SONG, "audio_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Removes the path from the folder table and from every playlist, so no playlist keeps a row
	 * for that file.
	 */
	public void deleteFolderSong(String path) {
		Log.e("deletevalue", path);
		db.delete(FOLDER_SONG, "data=?", new String[] { String.valueOf(path) });
		db.delete(PLAYLIST_SONG, "data=?", new String[] { String.valueOf(path) });
	}

	/**
	 * Removes the playlist's name row and then all song rows filed under that name.
	 */
	public void deleteAllPlylistSong(String playlistName) {
		db.delete(PLAYLIST, "playlist_name=?", new String[] { String.valueOf(playlistName) });
		db.delete(PLAYLIST_SONG, "playlist_name=?", new String[] { String.valueOf(playlistName) });
	}
}
