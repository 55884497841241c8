// Stand-in for the system MediaStore provider (authority "media"), which Robolectric does not have.
// Registered by Host.registerMediaStore for the start and for tests.
package com.dalvilia.musicplayer.freemp3player.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Keeps the songs in one SQLite table, media, and answers the MediaStore URIs the app uses with SQL
 * views over it: audio (the media rows with album_id, artist_id and genre_id, each the smallest _id
 * sharing that album, artist or genre), albums, artists, genres and genres/#/members; playlists is
 * an empty table. Insert, update and delete act on media. Album art is never found.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ARTISTS = 4, GENRES = 5, MEMBERS = 6,
            PLAYLISTS = 7;
    private static final String[] VIEWS = {null, "audio", "audio", "albums", "artists", "genres", "audio",
            "playlists"};
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI("media", "*/audio/media", AUDIO);
        URIS.addURI("media", "*/audio/media/#", AUDIO_ID);
        URIS.addURI("media", "*/audio/albums", ALBUMS);
        URIS.addURI("media", "*/audio/artists", ARTISTS);
        URIS.addURI("media", "*/audio/genres", GENRES);
        URIS.addURI("media", "*/audio/genres/#/members", MEMBERS);
        URIS.addURI("media", "*/audio/playlists", PLAYLISTS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, artist TEXT,"
                        + " album TEXT, genre TEXT, composer TEXT, duration INTEGER,"
                        + " is_ringtone INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT)");
                db.execSQL("CREATE VIEW audio AS SELECT m.*, m._id AS audio_id,"
                        + " (SELECT MIN(_id) FROM media a WHERE a.album IS m.album) AS album_id,"
                        + " (SELECT MIN(_id) FROM media a WHERE a.artist IS m.artist) AS artist_id,"
                        + " (SELECT MIN(_id) FROM media a WHERE a.genre IS m.genre) AS genre_id FROM media m");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, artist_id,"
                        + " NULL AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                        + " FROM audio GROUP BY artist_id");
                db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio"
                        + " WHERE genre IS NOT NULL GROUP BY genre_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private int match(Uri uri) {
        int match = URIS.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(VIEWS[match]);
        if (match == AUDIO_ID) {
            builder.appendWhere("_id = " + ContentUris.parseId(uri));
        } else if (match == MEMBERS) {
            builder.appendWhere("genre_id = " + Long.parseLong(uri.getPathSegments().get(3)));
        }
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    private void writable(Uri uri) {
        // Only audio/media accepts writes in this stub; the system MediaStore also accepts new
        // playlists.
        if (match(uri) != AUDIO) {
            throw new UnsupportedOperationException("Read-only URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        writable(uri);
        File file = new File(values.getAsString("_data"));
        values = new ContentValues(values);
        if (!values.containsKey("_display_name")) {
            values.put("_display_name", file.getName());
        }
        if (!values.containsKey("_size")) {
            values.put("_size", file.length());
        }
        long id = helper.getWritableDatabase().insertOrThrow("media", null, values);
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        writable(uri);
        int rows = helper.getWritableDatabase().update("media", values, selection, selectionArgs);
        changed(uri);
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        writable(uri);
        int rows = helper.getWritableDatabase().delete("media", selection, selectionArgs);
        changed(uri);
        return rows;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /** Album art (content://media/external/audio/albumart/<id>) and every other file: not found. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every URI fails here, album art included, while the system MediaStore opens stored album
        // art.
        throw new FileNotFoundException("No file for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; the system MediaStore gives a MIME type for the URIs it knows.
        return null;
    }
}
