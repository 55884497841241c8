/*
 * Inflates the player's sound pane, wires a volume bar to the music stream and builds one label
 * and seek bar per equalizer band at run time. The bands read and write a shared Equalizer
 * obtained from equalizer(), which keeps it in static fields keyed by the player's audio session
 * id and rebuilds it when the session changes. Each bar maps a band's millibel range onto 0..max
 * by subtracting the lowest level, and any band the effect cannot report is labelled by number and
 * disabled.
 */
package com.dalvilia.musicplayer.freemp3player.Equelizer;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;

/**
 * Player pane with the music volume bar and one bar per equalizer band. The Equalizer is kept per
 * audio session, so band levels stay while the pane is closed; without a player the bands are
 * disabled.
 */
public class Equalizer_Fragment extends Fragment {
    public static SeekBar vol;
    public static AudioManager audioManager;
    private static Equalizer equalizer;
    private static int sessionId;

    public Equalizer_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equalizer_fragment, container, false);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        vol = (SeekBar) view.findViewById(R.id.volume_bar);
        vol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        vol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        vol.setOnSeekBarChangeListener(new Bar() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the volume, so the setProgress above and any later
                // programmatic update do not feed back into the stream; flag 0 shows no system
                // volume UI.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }
        });

        final Equalizer eq = equalizer();
        LinearLayout bands = (LinearLayout) view.findViewById(R.id.band_container);
        // EQUALIZER_SEEKBAR_COUNT bars are made whatever the device offers; a band index past the
        // effect's band count throws and lands in the catch, leaving that bar disabled.
        for (int i = 0; i < Constant.EQUALIZER_SEEKBAR_COUNT; i++) {
            final short band = (short) i;
            TextView label = new TextView(getActivity());
            label.setTextColor(Color.WHITE);
            SeekBar bar = new SeekBar(getActivity());
            bands.addView(label);
            bands.addView(bar);
            if (eq != null) {
                try {
                    // getCenterFreq reports milliHertz: 60000 becomes 60 Hz, while 14000000
                    // becomes 14000 Hz and is labelled "14.0 kHz".
                    int hz = eq.getCenterFreq(band) / 1000;
                    final short min = eq.getBandLevelRange()[0];
                    // Band levels are millibels; with a range of -1500..1500 the bar runs 0..3000,
                    // a flat band at 0 mB sits at progress 1500, and dragging to 2100 sets +600
                    // mB.
                    bar.setMax(eq.getBandLevelRange()[1] - min);
                    bar.setProgress(eq.getBandLevel(band) - min);
                    label.setText(hz < 1000 ? hz + " Hz" : String.format("%.1f kHz", hz / 1000f));
                    // The listener is attached after setProgress, so the initial position is not
                    // written back to the effect.
                    bar.setOnSeekBarChangeListener(new Bar() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            eq.setBandLevel(band, (short) (progress + min));
                        }
                    });
                    // Skips the disabled fallback below for a band that was set up.
                    continue;
                } catch (RuntimeException e) {
                    // the band does not exist or the effect lost control: shown disabled below
                }
            }
            label.setText("Band " + (band + 1));
            bar.setEnabled(false);
        }
        return view;
    }

    /**
     * The Equalizer on the player's current audio session, or null when there is no player or the
     * effect cannot be created.
     */
    private static Equalizer equalizer() {
        if (SongService.mp == null) {
            return null;
        }
        int id = SongService.mp.getAudioSessionId();
        // A new MediaPlayer brings a new session id, so a cached effect on the old session is
        // released and replaced; the same id reuses it and keeps band levels set earlier.
        if (equalizer == null || sessionId != id) {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
            try {
                // Priority 0; if creation fails the old effect is already released, the method
                // returns null, and every band shows disabled.
                Equalizer eq = new Equalizer(0, id);
                eq.setEnabled(true);
                equalizer = eq;
                sessionId = id;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return equalizer;
    }

    /**
     * Empty start and stop callbacks, so the listeners above only implement onProgressChanged.
     */
    private abstract static class Bar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
