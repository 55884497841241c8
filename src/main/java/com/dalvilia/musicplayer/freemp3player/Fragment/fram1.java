/*
 * Hosts the player page pager and drives an audio visualizer from the playing service's audio
 * session. onCreateView stores the activity and pager in static fields and sets up the adapter.
 * When Visualizer_fragment.randno is at most 1, it also increments Visualizer_fragment.flag and
 * schedules updateVisualizer on the view tagged vv_sea. updateVisualizer replaces the static
 * Visualizer and forwards waveform bytes to the given view, and onDestroyView releases it.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilia.musicplayer.freemp3player.Object.PlayerPagerAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.SeaBreathVisualizerView;
import com.dalvilia.musicplayer.freemp3player.Object.StaticViewPager;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.VisualizerView;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;

public class fram1 extends Fragment {
    public static PlayerPagerAdapter playerPagerAdapter;
    public static StaticViewPager playerPager;
   Bitmap stubBitmap;
    public static Visualizer visualizer;
    /**
     * Set in onCreateView; updateVisualizer reads it to check the service, so it must not run
     * before a view has been created.
     */
    public static Activity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment1, container, false);
        Log.e("count0","ghnfhfg");
        activity=getActivity();
        playerPager=(StaticViewPager)v.findViewById(R.id.player_view_pager);
        playerPagerAdapter=new PlayerPagerAdapter(getActivity());
        playerPager.setAdapter(playerPagerAdapter);
        if (Visualizer_fragment.randno <= 1){
            Visualizer_fragment.flag++;
            Handler handler = new Handler();
            // The 50 ms delay gives the pager time to build its pages before the view tagged
            // vv_sea is searched for.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Log.e("count0", String.valueOf(Visualizer_fragment.randno));
                    updateVisualizer((SeaBreathVisualizerView) playerPager.findViewWithTag("vv_sea"));

                }
            }, 50);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the static field keeps the next updateVisualizer from releasing an instance that
        // is already freed.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    /**
     * Releases any earlier Visualizer first. A new one is created only when SongService is running
     * and its player exists, and it is bound to that player's audio session id.
     */
    public static void updateVisualizer(final VisualizerView visualizerView) {
        if(visualizer != null){
            Log.e("visualizer12","visualizer");
            visualizer.release();
        }

        boolean serviceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), activity);
        if (serviceRunning && SongService.mp != null) {
            Log.e("visualizer","visualizer");
            visualizer = new Visualizer(SongService.mp.getAudioSessionId());
            // Index 1 of getCaptureSizeRange() is the largest capture size the platform allows.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

            // Requests waveform capture only (true, false) at half the maximum capture rate; each
            // waveform buffer is passed to visualizerView.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                    try {
                        visualizerView.updateVisualizer(bytes);
                    } catch (NullPointerException ne) {

                    }

                }

                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                }

            }, Visualizer.getMaxCaptureRate()/2, true, false);
            // Capture starts only once the Visualizer is enabled.
            visualizer.setEnabled(true);
        }

    }
}
