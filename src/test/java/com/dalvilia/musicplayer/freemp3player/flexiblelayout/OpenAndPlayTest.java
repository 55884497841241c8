/*
 * Drives the app under Robolectric through Host: each test starts MainActivity over the sample
 * song index, moves the ViewPager to a tab, clicks a grid cell and builds the flexibleactivity
 * that the click started from the captured intent. Robolectric does not launch started activities
 * or services itself, so each test builds the screens and runs the recorded service starts by
 * hand. The checks then read the static PlayerConstants queue, SongService.mp and the values saved
 * through Utils.
 */
package com.dalvilia.musicplayer.freemp3player.flexiblelayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Fragment.Album_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Artist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Folder_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.GenresFragment;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A cell of the Album, Artist, Genre and Folder tabs opens flexibleactivity (types 1 to 4);
 * a row there plays its song with that screen's list as the queue and saves position, type and id.
 * Opening the screen leaves the playing queue whole, and coming back from the player keeps its own rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAndPlayTest {
    /**
     * The shadow of this application records the activities and services the app starts, and the
     * tests read those starts from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Player state lives in static fields, and the tests share one JVM, so without this reset
        // a test would see the queue and flags left by the one before.
        Host.freshProcess();
    }

    @After
    public void stopServer() {
        // Host.start starts the sponsored-apps server in every test, so every test stops it here.
        SponsoredServer.stop();
    }

    @Test
    public void tabCellOpensListAndRowPlaysFromIt() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Pager page number type shows tabs.get(type - 1), so page 1 is Album and page 4 is
        // Folder.
        List<Class<?>> tabs = Arrays.asList(Album_Fragment.class, Artist_Fragment.class, GenresFragment.class,
                Folder_Fragment.class);
        // Expected queue titles for the second cell of each tab, in list order; the Folder list
        // holds four songs.
        List<List<String>> songs = Arrays.asList(Arrays.asList("Low Frequency", "Neon Rain", "Static Bloom"),
                Arrays.asList("Amber Highway", "City Limits", "Paper Maps"),
                Arrays.asList("Salt and Cedar", "Tidewater", "Blue Hour"),
                Arrays.asList("Blue Hour", "Low Frequency", "Neon Rain", "Static Bloom"));
        for (int type = 1; type <= 4; type++) {
            pager.setCurrentItem(type);
            shadowOf(Looper.getMainLooper()).idle();
            // All four tabs name their grid listViewAlbum, so tab() first finds the page by
            // fragment class.
            AdapterView<?> grid = (AdapterView<?>) tab(activity, tabs.get(type - 1)).findViewById(R.id.listViewAlbum);
            // The cell is read before the click so that the id saved later can be compared with
            // it.
            MediaItem cell = (MediaItem) grid.getAdapter().getItem(1);
            grid.performItemClick(null, 1, 0);
            // The start can be posted, so time is stepped until an intent is waiting; peek leaves
            // it queued for getNextStartedActivity to take.
            Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(type, intent.getIntExtra("type", 0));

            // setup runs create, start and resume on the screen built from the captured intent.
            flexibleactivity screen = Robolectric.buildActivity(flexibleactivity.class, intent).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.list);
            // The adapter is set only after the background load ends.
            Host.waitFor(() -> list.getAdapter() != null);
            // Position 2 is expected to play queue index 1 and to save position 1; for type 1 that
            // song is Neon Rain.
            list.performItemClick(null, 2, 0);
            // The click only records a service start; running it creates SongService, which sets
            // SongService.mp.
            Host.runStartedServices();

            assertEquals(songs.get(type - 1), titles(PlayerConstants.SONGS_LIST));
            MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            assertEquals(songs.get(type - 1).get(1), song.getTitle());
            // Host.loadSongs registered each path through DataSource.toDataSource, so the same
            // conversion is used for the comparison.
            assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(SongService.mp).getDataSource());
            assertEquals(1, Utils.getPosition(app, "position"));
            assertEquals(type, Utils.getTypeData(app, "type"));
            // Genres (type 3) save the cell's album id as text, and the other types save the
            // cell's album string.
            assertEquals(type == 3 ? String.valueOf(cell.getAlbumId()) : cell.getAlbum(), Utils.getID(app, "id"));
            // The screen is finished so that the next pass starts its own.
            screen.finish();
        }
    }

    @Test
    public void openingAListKeepsThePlayingQueueAndComingBackFromThePlayerKeepsTheListsRows() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        // Playing from the all-songs list fills the queue from the whole library.
        songs.performItemClick(null, 1, 0);
        Host.runStartedServices();
        // This keeps the list object itself, so the size check catches a clear or change of that
        // list, not a new list stored in the field.
        List<MediaItem> queue = PlayerConstants.SONGS_LIST;

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = (AdapterView<?>) tab(activity, Album_Fragment.class).findViewById(R.id.listViewAlbum);
        grid.performItemClick(null, 1, 0);
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        flexibleactivity screen = Robolectric.buildActivity(flexibleactivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(11, queue.size());

        // The row count is taken before the player opens and compared after coming back.
        int rows = list.getAdapter().getCount();
        screen.findViewById(R.id.playLayout).performClick();
        // playLayout starts the player for a result, which the shadow records rather than
        // launches.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class, open).setup();
        player.get().onBackPressed();
        // The result code the back press set is handed to the screen's onActivityResult.
        shadowOf(screen).receiveResult(open, shadowOf(player.get()).getResultCode(), null);
        // Work posted while the result was handled runs before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list.getAdapter().getCount());
        // The player's lifecycle is ended here.
        player.pause().stop().destroy();
    }

    /**
     * Gives the view of the first attached fragment of that class, or null when none is attached.
     */
    private static View tab(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
