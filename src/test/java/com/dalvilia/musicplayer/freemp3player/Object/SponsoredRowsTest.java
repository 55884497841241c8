/*
 * Checks how UtilFunctions.listOfSongs mixes saved sponsored entries into the sample's songs.
 * Entries are saved under indexed preference keys, and getdata_count limits which indices are
 * used. The list is rebuilt three times, each time after the connection state is copied into
 * AllSong_Fragment.conn: online with two entries allowed, online with one, and offline. The
 * expected row count and number of sponsored rows are checked for each.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** UtilFunctions.listOfSongs puts a saved sponsored entry before every sixth song, online and fetched only. */
@RunWith(RobolectricTestRunner.class)
public class SponsoredRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promoRowEverySixthSongOnlyOnlineAndWithinFetchedCount() throws Exception {
        Host.registerMediaStore();
        Host.loadSongs(Host.SAMPLE);
        // Entries are saved under index-prefixed keys: entry 0 has only a title, entry 1 has a
        // title and a package id.
        Utils.saveTitle(app, "0title", "Trail Notes");
        Utils.saveTitle(app, "1title", "Pocket Tuner");
        Utils.saveAutoID(app, "1auto_id", "com.example.tuner");
        // With getdata_count 1, entries 0 and 1 are used. The 9 songs plus 2 rows give 11:
        // sponsored row 0, six songs, sponsored row 7, three songs.
        Utils.saveGetData(app, "getdata_count", 1);

        List<MediaItem> rows = listOfSongs();
        assertEquals(11, rows.size());
        assertEquals(2, promos(rows));
        assertEquals("Trail Notes", rows.get(0).getTitle());
        assertEquals(1, rows.get(7).isSelected());
        assertEquals("Pocket Tuner", rows.get(7).getTitle());
        assertEquals("com.example.tuner", rows.get(7).getPath());

        // Count 0 leaves only entry 0, so the list has 10 rows.
        Utils.saveGetData(app, "getdata_count", 0);
        rows = listOfSongs();
        assertEquals(10, rows.size());
        assertEquals(1, promos(rows));

        // With no active network, no sponsored row is placed and only the 9 songs remain.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rows = listOfSongs();
        assertEquals(9, rows.size());
        assertEquals(0, promos(rows));
    }

    /** What AllSong_Fragment does: the connection state into its conn, then the list. */
    private List<MediaItem> listOfSongs() {
        // The connection state is set again before each build, so each call sees the network state
        // the test just arranged.
        AllSong_Fragment.conn = new ConnectionDetector(app).isConnectingToInternet();
        return UtilFunctions.listOfSongs(app);
    }

    private static long promos(List<MediaItem> rows) {
        // Counts the rows marked sponsored with isSelected 1.
        return rows.stream().filter(r -> r.isSelected() == 1).count();
    }
}
