/*
 * Checks SongService playback on Robolectric's shadow media player. The play helper sets the
 * static queue in PlayerConstants and starts the service with the same list under the Array extra.
 * It builds the notification, has the host run the recorded start, and idles the main looper. The
 * tests then check the notification's title and actions and press its pause and next buttons. They
 * advance the looper clock past a song's length to reach the next song or the repeat, toggle
 * shuffle and repeat, and step over a sponsored row. Media durations registered in setUp drive the
 * timing.
 */
package com.dalvilia.musicplayer.freemp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * SongService started as the app starts it (the AllSong_Fragment intent, run by the host), its
 * notification and buttons, and going on at the end of a song; plus the shuffle/repeat and
 * sponsored-row rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private static final String PATH_A = "/music/a.mp3";
    private static final String PATH_B = "/music/b.mp3";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MediaItem songA = item("Song A", PATH_A, 0);
    private final MediaItem songB = item("Song B", PATH_B, 0);

    @Before
    public void setUp() {
        // Registers 5000 ms and 7000 ms lengths for the two paths, so the shadow player can
        // prepare them and report completion once that much looper time has passed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH_A), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH_B), new ShadowMediaPlayer.MediaInfo(7000, 0));
        Host.freshProcess();
    }

    @Test
    public void startedServicePlaysCurrentSongWithPauseNotification() {
        play(0, songA, songB);

        assertPlaying(PATH_A);
        Notification notification = notification();
        assertEquals("Song A", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(action(notification, R.string.pause));
    }

    @Test
    public void notificationButtonsPauseAndGoToNextSong() throws Exception {
        play(0, songA, songB);

        // Sending the Pause action's pending intent pauses playback, sets SONG_PAUSED and swaps
        // the action for Play.
        action(notification(), R.string.pause).actionIntent.send();
        idle();
        assertFalse(SongService.mp.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertNotNull(action(notification(), R.string.play));

        // Next is looked up by its literal title, not by a string resource.
        action(notification(), "Next").actionIntent.send();
        idle();
        assertPlaying(PATH_B);
        assertEquals("Song B", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void endOfSongPlaysNextOrRepeatsIt() {
        play(0, songA, songB);

        // 5100 ms passes Song A's 5000 ms length, so completion moves to row 1 and plays Song B.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertPlaying(PATH_B);

        // With repeat on, B's 7000 ms completion replays B at row 1. A position under 1000 ms
        // shows it restarted rather than running on.
        SongService.setRepeat();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertPlaying(PATH_B);
        assertTrue(SongService.mp.getCurrentPosition() < 1000);
    }

    @Test
    public void shuffleAndRepeatTogglesAreMirroredIntoPlayerConstants() {
        // Each setter toggles: the first call turns its flags on and a second call turns them off
        // again.
        SongService.setShuffle();
        SongService.setRepeat();
        assertTrue(SongService.shuffle && PlayerConstants.SHUFFLE && PlayerConstants.SONG_REPEAT);

        SongService.setShuffle();
        SongService.setRepeat();
        assertFalse(SongService.shuffle || PlayerConstants.SHUFFLE || PlayerConstants.SONG_REPEAT);
    }

    @Test
    public void sponsoredRowIsSkipped() {
        // The queue is [sponsored, A, B] positioned at B, the last row. Next wraps to sponsored
        // row 0 and steps over it to row 1, Song A.
        play(2, item("Sponsored", "com.example.app", 1), songA, songB);

        Controls.nextControl(app);
        idle();
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertPlaying(PATH_A);
    }

    /** What AllSong_Fragment does on a tap, then the host runs the recorded start. */
    private void play(int position, MediaItem... songs) {
        // The service reads this static queue. The same list also goes into the Array extra, and
        // the notification is built before the host runs the recorded start.
        PlayerConstants.SONGS_LIST = new ArrayList<>(Arrays.asList(songs));
        PlayerConstants.SONG_PAUSED = false;
        PlayerConstants.SONG_NUMBER = position;
        Intent intent = new Intent(app, SongService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Array", PlayerConstants.SONGS_LIST);
        intent.putExtras(bundle);
        app.startService(intent);
        new CustomNotification(app).GenerateCustomNotification();
        Host.runStartedServices();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlaying(String path) {
        assertEquals(DataSource.toDataSource(path), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
    }

    /**
     * Reads the notification last posted under CustomNotification.NOTIFICATION_ID.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(CustomNotification.NOTIFICATION_ID);
    }

    private Notification.Action action(Notification notification, int titleRes) {
        return action(notification, app.getString(titleRes));
    }

    /**
     * Returns the action whose title matches the text, or null, which callers check with
     * assertNotNull.
     */
    private static Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                return action;
            }
        }
        return null;
    }

    /**
     * selected 1 marks a sponsored row; the play helper's callers use 0 for ordinary songs.
     */
    private static MediaItem item(String title, String path, int selected) {
        MediaItem item = new MediaItem();
        item.setTitle(title);
        item.setArtist("Artist");
        item.setPath(path);
        item.setSelected(selected);
        return item;
    }
}
