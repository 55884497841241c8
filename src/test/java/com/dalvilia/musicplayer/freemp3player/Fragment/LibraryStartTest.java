/*
 * Checks what the start with the sample library puts into the All Songs list. The test runs
 * Host.start and reads the rows back through the list's adapter. One test counts the requests
 * SponsoredServer receives and looks at the sponsored rows placed among the songs, including where
 * a tap on one leads. The other test rebuilds the sorted title list from the sample file and
 * compares it with the ordinary rows. Each test leaves a stopped server behind for the next one.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start (Host.start with the sample index) as it reaches the All Songs list. */
@RunWith(RobolectricTestRunner.class)
public class LibraryStartTest {

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    /**
     * Reads the rows through the adapter rather than the child views, so rows scrolled out of
     * sight are counted too.
     */
    private static List<MediaItem> allSongsRows(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listViewMusic)).getAdapter();
        List<MediaItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((MediaItem) adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void sponsoredFetchPutsServerAppsAmongAllSongs() throws Exception {
        // The post count is read before the start, so the check below counts only the one request
        // this start makes.
        int posts = SponsoredServer.posts();
        MainActivity activity = Host.start(Host.SAMPLE);
        List<MediaItem> rows = allSongsRows(activity);

        assertEquals(posts + 1, SponsoredServer.posts());
        // There are 11 rows: the sample's songs plus two sponsored rows at 0 and 7, marked by
        // isSelected 1. A sponsored row keeps a package name as its path.
        assertEquals(11, rows.size());
        assertEquals(1, rows.get(0).isSelected());
        assertEquals("Trail Notes", rows.get(0).getTitle());
        assertEquals("com.example.sponsored.trailnotes", rows.get(0).getPath());
        assertEquals(1, rows.get(7).isSelected());
        assertEquals("Pocket Tuner", rows.get(7).getTitle());

        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        // A click on a sponsored row starts a view intent for that package's store page instead of
        // playing anything.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sponsored.trailnotes&hl=en",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void libraryLoadReachesAllSongs() throws Exception {
        List<String> expected = new ArrayList<>();
        // Lines starting with # are skipped, and the second tab-separated field of each other line
        // is the title.
        for (String line : Files.readAllLines(Host.SAMPLE.toPath())) {
            if (!line.startsWith("#")) {
                expected.add(line.split("\t")[1]);
            }
        }
        // This is natural String order, which is case-sensitive. All Songs must match it once the
        // sponsored rows (isSelected 1) are dropped.
        expected.sort(null);

        List<String> titles = new ArrayList<>();
        for (MediaItem row : allSongsRows(Host.start(Host.SAMPLE))) {
            if (row.isSelected() == 0) {
                titles.add(row.getTitle());
            }
        }
        assertEquals(expected, titles);
        // Pins the first two titles, so the equality above cannot pass on two empty lists.
        assertEquals(Arrays.asList("Amber Highway", "Blue Hour"), titles.subList(0, 2));
    }
}
