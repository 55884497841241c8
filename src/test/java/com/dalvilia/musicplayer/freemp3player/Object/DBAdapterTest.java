/*
 * Checks the DBAdapter playlist and folder-song tables over a fixed setup: two playlists, Road
 * with two songs and Home with one, where Home's song shares a path with one of Road's. Reads are
 * checked by playlist name, and the duplicate check by path within one playlist. Deleting a folder
 * song by path also removes that path from every playlist, and deleting a playlist leaves other
 * playlists' songs alone.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playlist and folder-song rules of DBAdapter as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private DBAdapter db;

    @Before
    public void open() {
        // Home's song has the same path, /m/one.mp3, as Road's first song, so path-based deletes
        // can be told apart from playlist-based ones.
        db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertPlaylisname("Road");
        db.insertPlaylisname("Home");
        db.insertPlaylistSong("1", "One", "1000", "A", "X", "Road", "/m/one.mp3", "7", "10");
        db.insertPlaylistSong("2", "Two", "2000", "B", "Y", "Road", "/m/two.mp3", "8", "20");
        db.insertPlaylistSong("1", "One", "1000", "A", "X", "Home", "/m/one.mp3", "7", "10");
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Closes the cursor after counting, so the one-line asserts leave no cursor open.
     */
    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void playlistSongsAreReadBackByPlaylistName() {
        Cursor c = db.getPlaylistSong("Road");
        assertEquals(2, c.getCount());
        assertEquals("One", c.getString(c.getColumnIndex("audio_name")));
        c.close();
        assertEquals(2, count(db.getPlaylist()));
        // getPlaylist lists both names, while getPlaylist_name finds just the one matching row.
        assertEquals(1, count(db.getPlaylist_name("Home")));
    }

    @Test
    public void duplicateCheckMatchesPathWithinOnePlaylist() {
        // The duplicate check matches path and playlist together: two.mp3 is in Road only.
        assertEquals(1, count(db.getPlaylistSongDATA("/m/two.mp3", "Road")));
        assertEquals(0, count(db.getPlaylistSongDATA("/m/two.mp3", "Home")));
    }

    @Test
    public void deletingAFolderSongRemovesItFromEveryPlaylist() {
        // The folder row is stored under folder m. Deleting by path removes that row and the path
        // from both playlists, leaving Road with one song and Home with none.
        db.insertFolderSong("1", "One", "1000", "A", "X", "m", "/m/one.mp3", "7", "10");
        assertEquals(1, count(db.getFolderSongData("m")));
        db.deleteFolderSong("/m/one.mp3");
        assertEquals(0, count(db.getFolderSong("/m/one.mp3")));
        assertEquals(1, count(db.getPlaylistSong("Road")));
        assertEquals(0, count(db.getPlaylistSong("Home")));
    }

    @Test
    public void deletingAPlaylistRemovesItAndOnlyItsSongs() {
        // Deleting Road removes its name row and its songs; Home's copy of the same path stays.
        db.deleteAllPlylistSong("Road");
        assertEquals(0, count(db.getPlaylist_name("Road")));
        assertEquals(0, count(db.getPlaylistSong("Road")));
        assertEquals(1, count(db.getPlaylistSong("Home")));
    }
}
