// Stand-in for the phone's audio-effect limits: Robolectric's Visualizer reports no capture size
// range, which Fragment.fram1 reads. Registered for every run in robolectric.properties.
package com.dalvilia.musicplayer.freemp3player.host;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/** The host's Visualizer answers the capture limits a phone reports. */
@Implements(Visualizer.class)
public class CaptureRange extends ShadowVisualizer {
    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        // The rate is in milliHertz: 20000 is 20 captures a second.
        return 20000;
    }
}
