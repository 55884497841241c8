/*
 * Checks how TabFragment.getPreferenceData rebuilds PlayerConstants.SONGS_LIST and SONG_NUMBER
 * from the saved type, id and position. The restore helper writes those three preferences as the
 * list screens do and runs the restore. The first test walks types 0 to 5 plus an unknown type
 * over the sample library and a playlist added to the database. The other tests save a position
 * past the end before the start, and check that searching and a pause/resume cycle do not replace
 * a queue started from a tap.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;

import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TabFragment.getPreferenceData restores the saved queue by saved type, after the start; a stale
 * saved position still lets every tab load; searching and resuming leave the playing queue alone.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueRestoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from a fresh process state, so static queue fields and saved
        // preferences do not carry over.
        Host.freshProcess();
    }

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    @Test
    public void savedTypeRestoresItsListAndPosition() throws Exception {
        // The start loads the sample library. The rows added next give type 5 a playlist, Road,
        // with two songs.
        Host.start(Host.SAMPLE);
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylistSong("3", "Paper Maps", "224000", "Nora Vale", "Open Roads", "Road", "/m/p.mp3", "1", "0");
        db.insertPlaylistSong("5", "Tidewater", "198000", "The Lanterns", "Harbor Lights", "Road", "/m/t.mp3", "4", "0");
        db.close();
        // Type 5 finds its playlist through this saved name; the id passed to restore is empty.
        Utils.saveplaylist(app, "playlist", "Road");
        // Type 3 is restored by genre id, so the id of Electronic is looked up in the media store.
        Cursor genre = app.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "name = ?", new String[]{"Electronic"}, null);
        genre.moveToFirst();

        // Type 0 gives All Songs with its sponsored rows, 11 in all. Saved position 7 comes back
        // as SONG_NUMBER 8, Salt and Cedar.
        List<String> all = restore(0, "", 7);
        assertEquals(11, all.size());
        assertEquals(8, PlayerConstants.SONG_NUMBER);
        assertEquals("Salt and Cedar", all.get(8));
        assertEquals(Arrays.asList("Salt and Cedar", "Tidewater", "Blue Hour"), restore(1, "Harbor Lights", 2));
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        assertEquals(Arrays.asList("Low Frequency", "Neon Rain", "Static Bloom"), restore(2, "Kito Marsh", 1));
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertEquals(Arrays.asList("Low Frequency", "Neon Rain"), restore(3, genre.getString(0), 1));
        assertEquals(Arrays.asList("Blue Hour", "Low Frequency", "Neon Rain", "Static Bloom"),
                restore(4, "Late Night", 3));
        assertEquals(3, PlayerConstants.SONG_NUMBER);
        assertEquals(Arrays.asList("Paper Maps", "Tidewater"), restore(5, "", 1));
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        // Unknown type 9 falls back to the full list at position 0, ignoring the saved id and the
        // saved position 5.
        assertEquals(all, restore(9, "Harbor Lights", 5));
        assertEquals(0, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void savedPositionPastTheEndStillFillsEveryTab() throws Exception {
        // Position 14 lies past the 11 rows type 0 yields. It is saved before the start, so the
        // start's own restore meets it.
        Utils.saveType(app, "type", 0);
        Utils.savePosition(app, "position", 14);
        MainActivity activity = Host.start(Host.SAMPLE);
        assertEquals(11, ((ListView) activity.findViewById(R.id.listViewMusic)).getAdapter().getCount());
        List<Class<?>> tabs = Arrays.asList(Album_Fragment.class, Artist_Fragment.class, GenresFragment.class,
                Folder_Fragment.class);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tabs.contains(fragment.getClass())) {
                // Each grid tab must hold more than one entry, which shows the stale position did
                // not stop it from loading.
                assertTrue(((AdapterView<?>) fragment.getView().findViewById(R.id.listViewAlbum)).getCount() > 1);
            }
        }
    }

    @Test
    public void searchingAndResumingKeepTheQueueOfTheTappedSong() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        // Row 1 is Amber Highway, because row 0 is a sponsored row.
        songs.performItemClick(null, 1, 0);
        Host.runStartedServices();
        // Filtering the shown list with a mixed-case query must leave the playing queue and its
        // current song untouched.
        AllSong_Fragment.searchView.setQuery("eR", false);
        assertEquals("Amber Highway", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getTitle());
        // The pause and resume lifecycle callbacks must not rebuild the queue from the filtered
        // list either, so it keeps all 11 rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, PlayerConstants.SONGS_LIST.size());
        assertEquals("Amber Highway", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getTitle());
    }

    /** Saves the queue preferences as the list screens do, then runs the restore. */
    private List<String> restore(int type, String id, int position) {
        Utils.saveType(app, "type", type);
        Utils.saveID(app, "id", id);
        Utils.savePosition(app, "position", position);
        // SONG_NUMBER is cleared to -1, so each assert sees a value the restore set rather than
        // one left over from the previous call.
        PlayerConstants.SONG_NUMBER = -1;
        TabFragment.getPreferenceData();
        List<String> titles = new ArrayList<>();
        for (MediaItem item : PlayerConstants.SONGS_LIST) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
