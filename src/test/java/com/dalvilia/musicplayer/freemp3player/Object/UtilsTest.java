/*
 * Checks the preference getters of Utils: the values they give on a fresh install with nothing
 * saved, and that values written through the matching setters are read back.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-launch defaults the library screen rests on, and a saved value read back. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallReadsFirstLaunchDefaults() {
        // Nothing is saved yet, so each getter returns its default: 15 for both type keys, 100 for
        // the fetch count, 0 for the position and [] for the song data.
        assertEquals(15, Utils.getTypeData(context, Constant.ISFIRSTTIME));
        assertEquals(15, Utils.getTypeData(context, Constant.TYPE));
        assertEquals(100, Utils.getGetData(context, Constant.GETDATA_COUNT));
        assertEquals(0, Utils.getPosition(context, Constant.POSITON));
        assertEquals("[]", Utils.getSongData(context));
    }

    @Test
    public void savedValuesAreReadBack() {
        // Robolectric gives each test fresh preferences, so these saves cannot reach the defaults
        // test.
        Utils.saveType(context, Constant.TYPE, 3);
        Utils.saveGetData(context, Constant.GETDATA_COUNT, 2);
        Utils.setSongData(context, "[{}]");
        assertEquals(3, Utils.getTypeData(context, Constant.TYPE));
        assertEquals(2, Utils.getGetData(context, Constant.GETDATA_COUNT));
        assertEquals("[{}]", Utils.getSongData(context));
    }
}
