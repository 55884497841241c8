package com.dalvilia.musicplayer.freemp3player.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Another app opens a library song's file:// URI with MainActivity, which plays it. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    @Before
    public void reset() {
        Host.freshProcess();
    }

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    @Test
    public void viewIntentOnLibraryFilePlaysIt() throws Exception {
        Host.registerMediaStore();
        // Each loaded row is an array whose first element is the file path; row 7 is the song
        // opened here.
        String path = Host.loadSongs(Host.SAMPLE).get(7)[0];
        SponsoredServer.start(SponsoredServer.JSON);
        // Granted before launch so the library loads without a permission request.
        Host.grantFirstLaunchPermissions();
        Host.startBackgroundAfterMainThread();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "audio/*");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        Host.settle();

        assertEquals(DataSource.toDataSource(path), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
        assertEquals("Neon Rain", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
        // The current queue entry, not just the player, holds the opened path.
        assertEquals(path, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getPath());
    }
}
