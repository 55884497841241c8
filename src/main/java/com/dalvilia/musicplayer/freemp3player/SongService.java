/*
 * Plays the song at PlayerConstants.SONG_NUMBER in PlayerConstants.SONGS_LIST through the static
 * MediaPlayer mp, which onCreate builds and onDestroy releases and nulls. A start command may fill
 * an empty queue from the intent, then plays and puts the service in the foreground. Later song
 * changes arrive as any message on SONG_CHANGE_HANDLER, which plays the song and then refreshes
 * the screens and notification. A main-thread loop reports position and duration to
 * PROGRESSBAR_HANDLER once a second. When a song ends, the completion listener replays it or hands
 * off to Controls.nextControl.
 */
package com.dalvilia.musicplayer.freemp3player;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.Fragment.RoundView_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.TabFragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Visualizer_fragment;
import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Plays PlayerConstants.SONGS_LIST[SONG_NUMBER] on the one shared MediaPlayer mp, which lives
 * from onCreate to onDestroy; SONG_CHANGE_HANDLER plays the current song and refreshes the screens.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {

    public static MediaPlayer mp;
    public static Random rand = new Random();
    public static boolean shuffle;
    public static RemoteControlClient remoteControlClient;
    public static boolean currentVersionSupportLockScreenControls;

    static String LOG_CLASS = "SongService";

    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms whether it reported, skipped or threw, so the loop runs from
     * onCreate until onDestroy removes it. It sends only while mp is playing and a progress
     * handler is set.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (mp != null && mp.isPlaying() && PlayerConstants.PROGRESSBAR_HANDLER != null) {
                    int position = mp.getCurrentPosition();
                    PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER
                            .obtainMessage(0, new Integer[]{position, mp.getDuration(), position}));
                }
            } catch (Exception e) {
                Log.e(LOG_CLASS, String.valueOf(e));
            }
            progressHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Flips the service's flag and copies it to PlayerConstants.SHUFFLE, so both hold the same
     * value.
     */
    public static void setShuffle() {
        shuffle = !shuffle;
        PlayerConstants.SHUFFLE = shuffle;
    }

    public static void setRepeat() {
        PlayerConstants.SONG_REPEAT = !PlayerConstants.SONG_REPEAT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound; callers start it and reach it through
        // its static fields and SONG_CHANGE_HANDLER.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
        // Built on the main looper, so playSong and refreshScreens run on the UI thread whatever
        // thread sends; the message's content is ignored.
        PlayerConstants.SONG_CHANGE_HANDLER = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                playSong();
                refreshScreens();
            }
        };
        if (UtilFunctions.currentVersionSupportLockScreenControls()) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            mediaButtonReceiver = new ComponentName(this, NotificationBroadcast.class);
            // NotificationBroadcast receives media button presses, and the same component is the
            // target of the PendingIntent the RemoteControlClient fires.
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mediaButtonIntent.setComponent(mediaButtonReceiver);
            remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
            audioManager.registerRemoteControlClient(remoteControlClient);
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                    | RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                    | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
            // playSong reads this flag before touching remoteControlClient, so where the version
            // check fails the client is never used.
            currentVersionSupportLockScreenControls = true;
        }
        progressHandler.post(progressUpdater);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent's "Array" extra fills the queue only when the queue is empty. A queue the
        // screens already set is kept, and a null intent leaves the queue as it is.
        if (PlayerConstants.SONGS_LIST.isEmpty() && intent != null) {
            ArrayList<MediaItem> array = (ArrayList<MediaItem>) intent.getSerializableExtra("Array");
            if (array != null) {
                PlayerConstants.SONGS_LIST = array;
            }
        }
        playSong();
        // Cleared after playSong, so the screens refreshed next see the playing state.
        PlayerConstants.SONG_PAUSED = false;
        refreshScreens();
        startForeground(CustomNotification.NOTIFICATION_ID, new CustomNotification(this).GenerateCustomNotification());
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // With repeat on, start() on the completed player plays the same file again from its
        // beginning; otherwise the next-song control picks and plays the following song.
        if (PlayerConstants.SONG_REPEAT) {
            mp.start();
        } else {
            Controls.nextControl(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        // Stopped first so no pending tick touches mp after it is released.
        progressHandler.removeCallbacks(progressUpdater);
        mp.release();
        // Nulled so playSong and the progress loop find no player and return early.
        mp = null;
        currentVersionSupportLockScreenControls = false;
        if (remoteControlClient != null) {
            audioManager.unregisterRemoteControlClient(remoteControlClient);
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            remoteControlClient = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    private static void playSong() {
        ArrayList<MediaItem> songs = PlayerConstants.SONGS_LIST;
        if (mp == null || songs.isEmpty()) {
            return;
        }
        int size = songs.size();
        // Wraps any index into 0..size-1, negatives included: with 5 songs, -1 becomes (-1 % 5 +
        // 5) % 5 = 4, and 7 becomes 2.
        PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER % size + size) % size;
        // A song whose isSelected() is 1 is passed over by one step, wrapping: with 5 songs, index
        // 4 moves to 0.
        if (songs.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
            PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + 1) % size;
        }
        try {
            // reset puts the player back in its idle state, which setDataSource needs after any
            // earlier song; prepare then loads the file synchronously before start.
            mp.reset();
            mp.setDataSource(songs.get(PlayerConstants.SONG_NUMBER).getPath());
            mp.prepare();
            mp.start();
            if (currentVersionSupportLockScreenControls) {
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            }
        } catch (Exception e) {
            // A file that fails to load is logged, and the call returns with the reset player not
            // playing.
            Log.e(LOG_CLASS, String.valueOf(e));
        }
    }

    private void refreshScreens() {
        // Each screen update has its own try, so an exception from one does not skip the ones
        // after it.
        try {
            TabFragment.changeUI();
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            AudioPlayerActivity.changeUI();
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            flexibleactivity.updateUI();
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            flexibleactivity.changeButton();
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            Visualizer_fragment.changeButton();
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            RoundView_Fragment.updateImage();
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            // The seek bars' maximum is the duration in milliseconds, the same unit the progress
            // loop sends.
            AudioPlayerActivity.progressBar.setMax(mp.getDuration());
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        try {
            Visualizer_fragment.progressBar.setMax(mp.getDuration());
        } catch (Exception e) {
            Log.e(LOG_CLASS, String.valueOf(e));
        }
        // Rebuilds the notification for the new song; this call is outside any try, so its
        // exceptions reach the caller.
        new CustomNotification(this).GenerateCustomNotification();
    }
}
