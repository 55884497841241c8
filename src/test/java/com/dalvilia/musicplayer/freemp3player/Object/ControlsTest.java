/*
 * Checks Controls.nextControl and previousControl with a running SongService over a nine-row queue
 * where row 7 is sponsored. Online, a sponsored row is stepped over in either direction. Offline,
 * it is treated as a plain row. Going back from the first row wraps to the last, also when that
 * first row is sponsored.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Controls.nextControl/previousControl with SongService running: wrap-around and the sponsored skip. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshProcess();
        // Nine rows, /music/0.mp3 to /music/8.mp3; row 7 is the only one with selected 1, the
        // sponsored mark.
        for (int i = 0; i < 9; i++) {
            MediaItem item = new MediaItem();
            item.setPath("/music/" + i + ".mp3");
            item.setSelected(i == 7 ? 1 : 0);
            PlayerConstants.SONGS_LIST.add(item);
        }
        PlayerConstants.SONG_NUMBER = 1;
        // The service is started and run, so Controls has a running SongService to drive.
        app.startService(new Intent(app, SongService.class));
        Host.runStartedServices();
    }

    @Test
    public void sponsoredRowAtMultipleOfSevenIsSteppedOverOnlyWhenOnline() {
        // Online, next from 6 steps over sponsored row 7 to 8, and previous from 8 steps back over
        // it to 6.
        PlayerConstants.SONG_NUMBER = 6;
        Controls.nextControl(app);
        assertEquals(8, PlayerConstants.SONG_NUMBER);
        Controls.previousControl(app);
        assertEquals(6, PlayerConstants.SONG_NUMBER);

        // With no active network, the sponsored row counts as a normal one, so next from 6 lands
        // on 7.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Controls.nextControl(app);
        assertEquals(7, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void previousFromFirstWrapsToLast() {
        // Previous from row 0 wraps to the last index, 8.
        PlayerConstants.SONG_NUMBER = 0;
        Controls.previousControl(app);
        assertEquals(8, PlayerConstants.SONG_NUMBER);

        PlayerConstants.SONGS_LIST.get(0).setSelected(1); // a sponsored first row, as online lists have
        // From row 1, previous meets sponsored row 0, steps over it and wraps to 8.
        // previous_Control is held to the same result.
        PlayerConstants.SONG_NUMBER = 1;
        Controls.previousControl(app);
        assertEquals(8, PlayerConstants.SONG_NUMBER);
        PlayerConstants.SONG_NUMBER = 1;
        Controls.previous_Control(app);
        assertEquals(8, PlayerConstants.SONG_NUMBER);
    }
}
