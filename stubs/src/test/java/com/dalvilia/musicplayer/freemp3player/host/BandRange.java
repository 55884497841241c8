// Stand-in for the phone's equalizer: Robolectric's Equalizer answers only the number of bands, which
// Equelizer.Equalizer_Fragment reads with each band's level range, centre frequency and level.
// Registered for every run in robolectric.properties; levels that are set stay in Robolectric's store.
package com.dalvilia.musicplayer.freemp3player.host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/** The host's Equalizer answers the band limits and frequencies a phone reports. */
@Implements(Equalizer.class)
public class BandRange extends ShadowEqualizer {
    private static final int[] CENTER_HZ = {60, 230, 910, 3600, 14000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        ByteBuffer in = param.duplicate().order(ByteOrder.nativeOrder());
        int code = in.getInt(0);
        ByteBuffer out;
        if (code == Equalizer.PARAM_LEVEL_RANGE) {
            out = answer(4).putShort((short) -1500).putShort((short) 1500);
        } else if (code == Equalizer.PARAM_BAND_LEVEL) {
            out = answer(2).putShort((short) 0);
        } else if (code == Equalizer.PARAM_CENTER_FREQ) {
            // Equalizer reports centre frequencies in milliHertz, so band 2 answers 910000. A band
            // index past 4 throws here.
            out = answer(4).putInt(CENTER_HZ[in.getInt(4)] * 1000);
        } else {
            return super.getDefaultParameter(param);
        }
        out.rewind();
        return Optional.of(out);
    }

    private static ByteBuffer answer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }
}
