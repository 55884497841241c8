/*
 * Drives AudioPlayerActivity the way a user reaches it. The test launches with the sample library,
 * taps an All Songs row, waits for SongService to play, taps the now-playing bar and builds the
 * player from the intent that tap started. Helpers click a view or choose a popup item and then
 * run the main looper's pending work, so each assertion sees the state after the tap is handled.
 * Playback is checked on the shadow of SongService.mp, by comparing its data source with a library
 * path.
 */
package com.dalvilia.musicplayer.freemp3player.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The player screen opened from the now-playing bar after a song plays from All Songs (jobs 6 and
 * 13): its buttons, seek bar, times and popup menu, the rating dialog and the interstitial count.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * Kept as fields so tearDown can stop the player's executor and a test can drive the
     * activity's lifecycle through the controller.
     */
    private AudioPlayerActivity player;
    private ActivityController<AudioPlayerActivity> controller;

    @Before
    public void setUp() {
        Host.freshProcess();
    }

    @After
    public void stopServer() {
        SponsoredServer.stop();
        if (player != null) {
            player.myScheduledExecutorService.shutdownNow(); // the host ends the player's poll with the test
        }
    }

    /** Start, tap "Amber Highway" (row 1 after the first sponsored row), tap the now-playing bar. */
    private void openPlayer() throws Exception {
        openPlayer(null, 1);
    }

    /** As above, but with the All Songs search set to query (when given) and the given row tapped. */
    private void openPlayer(String query, int row) throws Exception {
        MainActivity main = Host.start(Host.SAMPLE);
        if (query != null) {
            // Setting the query without submitting filters the All Songs list, so the row number
            // indexes the filtered list.
            AllSong_Fragment.searchView.setQuery(query, false);
        }
        ListView list = (ListView) main.findViewById(R.id.listViewMusic);
        // The row's view comes from the adapter, so the click works before the list is laid out;
        // the id passed is the row number.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.waitFor(() -> SongService.mp != null && SongService.mp.isPlaying());
        // Clears the activities started so far, so the next read returns only the one the bar tap
        // started.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.linearLayoutPlayingSong).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        player = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** The first view shown, the second gone. */
    private void assertSwapped(int shown, int gone) {
        assertEquals(View.VISIBLE, player.findViewById(shown).getVisibility());
        assertEquals(View.GONE, player.findViewById(gone).getVisibility());
    }

    private static void assertPlaying(String path) {
        assertEquals(DataSource.toDataSource(path), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
    }

    private void menu(int id) {
        click(R.id.imgmenu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the chosen item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    @Test
    public void playerButtonsSeekBarAndTimesDrivePlayback() throws Exception {
        openPlayer();
        assertEquals("Amber Highway", text(R.id.textNowPlaying));
        // The duration text is minutes and seconds with spaces around the colon and a trailing
        // space.
        assertEquals("03 : 21 ", text(R.id.textDuration));
        assertSwapped(R.id.btnPause, R.id.btnPlay);

        click(R.id.btnPause);
        assertFalse(SongService.mp.isPlaying());
        assertSwapped(R.id.btnPlay, R.id.btnPause);
        click(R.id.btnPlay);
        assertTrue(SongService.mp.isPlaying());
        assertSwapped(R.id.btnPause, R.id.btnPlay);

        // Next moves from queue index 1 to index 2, and back returns to index 1; each restarts
        // playback on that file.
        click(R.id.btnNext);
        assertEquals("Blue Hour", text(R.id.textNowPlaying));
        assertPlaying(PlayerConstants.SONGS_LIST.get(2).getPath());
        click(R.id.btnBack);
        assertEquals("Amber Highway", text(R.id.textNowPlaying));
        assertPlaying(PlayerConstants.SONGS_LIST.get(1).getPath());

        // Each toggle shows its filled button and hides the plain one, and tapping the filled one
        // toggles back.
        click(R.id.btnShuffle);
        assertTrue(SongService.shuffle);
        assertSwapped(R.id.btnShuffle_fill, R.id.btnShuffle);
        click(R.id.btnShuffle_fill);
        assertFalse(SongService.shuffle);
        assertSwapped(R.id.btnShuffle, R.id.btnShuffle_fill);
        click(R.id.btnRepeat);
        assertTrue(PlayerConstants.SONG_REPEAT);
        assertSwapped(R.id.btnRepeat_fill, R.id.btnRepeat);
        click(R.id.btnRepeat_fill);
        assertFalse(PlayerConstants.SONG_REPEAT);
        assertSwapped(R.id.btnRepeat, R.id.btnRepeat_fill);

        SeekBar bar = (SeekBar) player.findViewById(R.id.progressBar);
        // A user change to 60000 on the seek bar seeks the player to 60000 ms, which is 60
        // seconds.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        idle();
        assertEquals(60, SongService.mp.getCurrentPosition() / 1000);
        // Advancing the clock three seconds lets the time label update. Both 1:02 and 1:03 pass
        // because the player's position and the label's tick need not line up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Arrays.asList("01 : 02 ", "01 : 03 ").contains(text(R.id.textBufferDuration)));
    }

    @Test
    public void shuffledOneSongQueueReplaysItsSongAndClosingThePlayerEndsItsPoll() throws Exception {
        // "bloom" leaves one matching row, and tapping it gives a one-song queue.
        openPlayer("bloom", 0);
        String path = PlayerConstants.SONGS_LIST.get(0).getPath();
        assertEquals(1, PlayerConstants.SONGS_LIST.size());
        click(R.id.btnShuffle);
        // With shuffle on and only one song, next and back both keep the same file playing.
        click(R.id.btnNext);
        assertEquals("Static Bloom", text(R.id.textNowPlaying));
        assertPlaying(path);
        click(R.id.btnBack);
        assertPlaying(path);

        // Pausing, stopping and destroying the player must shut down its scheduled executor.
        controller.pause().stop().destroy();
        assertTrue(player.myScheduledExecutorService.isShutdown());
    }

    @Test
    public void popupMenuShowsDetailSharesSetsRingtoneAndDeletes() throws Exception {
        openPlayer();
        String path = PlayerConstants.SONGS_LIST.get(1).getPath();

        menu(R.id.SongDetail);
        TextView song = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text);
        assertEquals("Song : Amber Highway", song.getText().toString());

        shadowOf(player).clearNextStartedActivities();
        menu(R.id.Share);
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));

        menu(R.id.Setasringtone);
        // The ringtone setting holds the media store content URI built from the song's row id.
        assertEquals("content://media/external/audio/media/" + rowId(path),
                Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE));

        menu(R.id.DeleteSongFile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !new File(path).exists());
        idle();
        // The media store row is removed along with the file.
        assertNull(rowId(path));
        // Another song plays; which one depends on when the list reloads (the delete's worker thread
        // moves on both before and after it).
        assertNotEquals(DataSource.toDataSource(path), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
    }

    private String rowId(String path) {
        // Looks up the media store row whose _data column equals the path, and returns null when
        // there is none.
        try (Cursor c = player.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{path}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void secondNextShowsRatingDialogAndFifteenthTapRequestsInterstitial() throws Exception {
        openPlayer();
        Dialog before = ShadowDialog.getLatestDialog();
        // Preset so that two next taps reach 15, the count at which the test expects an
        // interstitial.
        GlobalClass.globalvar = 13;

        click(R.id.btnNext);
        // The first next tap opens no new dialog and creates no interstitial.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(player.interstitialAds);

        click(R.id.btnNext);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotSame(before, rating);
        assertTrue(rating.isShowing());
        assertEquals("Love Music Player?", ((TextView) rating.findViewById(R.id.title1)).getText().toString());
        // Each next tap raised the counter by one.
        assertEquals(15, GlobalClass.globalvar);
        assertNotNull(player.interstitialAds);
        assertEquals("ca-app-pub-3940256099942544/1033173712", player.interstitialAds.getAdUnitId());
    }
}
