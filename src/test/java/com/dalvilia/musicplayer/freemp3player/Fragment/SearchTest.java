/*
 * Checks the action bar search of each library tab. Typing a query into a tab's static search view
 * filters that tab's adapter, and the test compares the remaining names. For All Songs, a tap on a
 * filtered row must play that row's own path. The grid tabs are reached by paging the ViewPager to
 * pages 1 to 4 and finding the attached fragment of each class.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The action bar search view of each library tab filters that tab's list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void reset() {
        Host.freshProcess();
    }

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    @Test
    public void allSongsSearchFiltersByTitleAndPlaysAResult() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        // The match ignores case: eR keeps the three titles containing er. A sponsored row is not
        // kept, even one whose title contains er.
        AllSong_Fragment.searchView.setQuery("eR", false);
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        assertEquals(Arrays.asList("Amber Highway", "Paper Maps", "Tidewater"), names(list, false));

        // Row 1 of the filtered list is Paper Maps, and that path must be the one played, not row
        // 1 of the full list.
        list.performItemClick(null, 1, 0);
        Host.runStartedServices();
        assertEquals(DataSource.toDataSource(((MediaItem) list.getAdapter().getItem(1)).getPath()),
                shadowOf(SongService.mp).getDataSource());
    }

    @Test
    public void tabSearchesFilterTheirGridsByName() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        List<Class<?>> tabs = Arrays.asList(Album_Fragment.class, Artist_Fragment.class, GenresFragment.class,
                Folder_Fragment.class);
        // The suppliers read each static search view only after its page has been shown and idled.
        List<Supplier<SearchView>> views = Arrays.asList(() -> Album_Fragment.searchView,
                () -> Artist_Fragment.searchView, () -> GenresFragment.searchView, () -> Folder_Fragment.searchView);
        // Pages 1 to 4 hold the four grid tabs in the order of tabs, so page minus one indexes
        // tabs, views, queries and expected.
        String[] queries = {"LIGHTS", "an", "o", "trip"};
        List<List<String>> expected = Arrays.asList(Arrays.asList("Harbor Lights"), Arrays.asList("The Lanterns"),
                Arrays.asList("Electronic", "Folk", "Pop"), Arrays.asList("Road Trip"));
        for (int page = 1; page <= 4; page++) {
            // Idling after the page change lets the tab's fragment create its view and search view
            // before they are used.
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            views.get(page - 1).get().setQuery(queries[page - 1], false);
            AdapterView<?> grid = (AdapterView<?>) tab(activity, tabs.get(page - 1)).findViewById(R.id.listViewAlbum);
            assertEquals(expected.get(page - 1), names(grid, true));
        }
    }

    /**
     * Returns the view of the first attached fragment of that type, or null when none is attached.
     */
    private static View tab(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Grid entries carry their name in the album field, so album selects getAlbum over getTitle.
     */
    private static List<String> names(AdapterView<?> list, boolean album) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MediaItem item = (MediaItem) list.getAdapter().getItem(i);
            names.add(album ? item.getAlbum() : item.getTitle());
        }
        return names;
    }
}
