/*
 * Checks the screens as a user reaches them. MainActivity shows its six tab titles in order. The
 * drawer swaps the library for the Support page and back, with the search item shown only on the
 * library. The player opened from the now-playing bar switches between its equalizer, visualizer
 * and round panes. Panes are found by their frames in the player's fragment manager, and equalizer
 * bands by position in the band container. Main-looper work is run after each click so assertions
 * see the handled state.
 */
package com.dalvilia.musicplayer.freemp3player.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Equelizer.Equalizer_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.RoundView_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Support_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Visualizer_fragment;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;


/**
 * The screens as the app opens them: the start with its six tabs, the drawer's Support and Library,
 * the player with each pane.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshProcess();
        // The static menu is cleared so the search item checks read this test's menu.
        MainActivity.menu = null;
    }

    /**
     * Held so tearDown can shut down the player's executor when a test opened it.
     */
    private AudioPlayerActivity player;

    @After
    public void stopServer() {
        SponsoredServer.stop();
        if (player != null) {
            player.myScheduledExecutorService.shutdownNow(); // the host ends the player's poll with the test
        }
    }

    @Test
    public void startShowsTheSixTabs() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        SmartTabLayout tabLayout = (SmartTabLayout) activity.findViewById(R.id.viewpagertab);
        // Expected titles by tab index.
        String[] tabs = {"All Songs", "Album", "Artist", "Genre", "Folder", "Playlist"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((TextView) tabLayout.getTabAt(i)).getText().toString());
        }
        assertTrue(tabLayout.isShown());
    }

    @Test
    public void drawerSwitchesToSupportWithoutSearchAndBackToLibrary() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        // Kept so the test can check later that going back to the library reuses this same
        // fragment.
        Fragment library = content(activity);
        assertTrue(MainActivity.menu.findItem(R.id.menu_search).isVisible());

        // Drawer row 1 opens Support; the library fragment is hidden rather than removed, and the
        // search item is hidden.
        chooseInDrawer(activity, 1);
        assertTrue(content(activity) instanceof Support_Fragment && content(activity).isVisible());
        assertTrue(library.isHidden());
        assertFalse(MainActivity.menu.findItem(R.id.menu_search).isVisible());

        // Row 0 shows the held library fragment again and brings the search item back.
        chooseInDrawer(activity, 0);
        assertSame(library, content(activity));
        assertTrue(library.isVisible());
        assertTrue(MainActivity.menu.findItem(R.id.menu_search).isVisible());
    }

    @Test
    public void playerOpensFromNowPlayingBarWithEachPane() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        // Row 1 is clicked through its laid-out child view.
        songs.performItemClick(songs.getChildAt(1), 1, songs.getItemIdAtPosition(1));
        Host.waitFor(() -> SongService.mp != null && SongService.mp.isPlaying());
        idle();
        // While a song plays, the main screen's play/pause pair shows pause.
        assertTrue(activity.findViewById(R.id.btnPause).isShown());
        assertFalse(activity.findViewById(R.id.btnPlay).isShown());

        activity.findViewById(R.id.linearLayoutPlayingSong).performClick();
        // The bar tap started AudioPlayerActivity, and its intent is used to build the player.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), open.getComponent().getClassName());
        player = Robolectric.buildActivity(AudioPlayerActivity.class, open).setup().get();
        idle();
        // The equalizer pane shows by default.
        assertTrue(pane(player, R.id.equalizer_frame) instanceof Equalizer_Fragment);
        assertTrue(player.findViewById(R.id.equalizer_frame).isShown());
        SeekBar secondBand = band(player, 1);
        assertTrue(band(player, 0).isEnabled() && secondBand.isEnabled());
        // as a drag does, through the bar's listener
        shadowOf(secondBand).getOnSeekBarChangeListener().onProgressChanged(secondBand, 2000, true);

        player.findViewById(R.id.visualizer_icon).performClick();
        idle();
        assertTrue(pane(player, R.id.other_frame) instanceof Visualizer_fragment);
        Fragment visualizer = pane(player, R.id.other_frame);
        assertTrue(player.findViewById(R.id.other_frame).isShown());
        // Opening the visualizer hides the equalizer frame.
        assertFalse(player.findViewById(R.id.equalizer_frame).isShown());

        player.findViewById(R.id.equalizer_icon).performClick();
        idle();
        assertTrue(player.findViewById(R.id.equalizer_frame).isShown());
        // Going back to the equalizer builds a new band view, yet its progress is still the 2000
        // set earlier.
        assertNotSame(secondBand, band(player, 1));
        assertEquals(2000, band(player, 1).getProgress()); // the band level stays with the audio session

        player.findViewById(R.id.circle_icon).performClick();
        idle();
        assertTrue(pane(player, R.id.other_frame) instanceof RoundView_Fragment);
        // the replaced visualizer pane's poll ends with its view
        assertTrue(ReflectionHelpers.<ExecutorService>getField(visualizer, "myScheduledExecutorService").isShutdown());
    }

    private static void chooseInDrawer(MainActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
        idle();
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static SeekBar band(AudioPlayerActivity player, int band) {
        ViewGroup bands = (ViewGroup) pane(player, R.id.equalizer_frame).getView().findViewById(R.id.band_container);
        // Band 1 maps to child 3: its label is child 2 and its bar is child 3.
        return (SeekBar) bands.getChildAt(2 * band + 1); // each band: its label, then its bar
    }

    private static Fragment pane(AudioPlayerActivity player, int frame) {
        // Returns null if the frame holds no fragment.
        return player.getSupportFragmentManager().findFragmentById(frame);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
