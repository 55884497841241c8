/*
 * Builds and posts the playback notification from the shared PlayerConstants state and returns it
 * to the caller. The current song is looked up by index with a bounds check, and its album art is
 * loaded with a default fallback. Each button is a PendingIntent broadcast to
 * NotificationBroadcast carrying one of its action strings. Posting always uses NOTIFICATION_ID,
 * so each call replaces the previous notification instead of adding another.
 */
package com.dalvilia.musicplayer.freemp3player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;

/**
 * The player notification for SONGS_LIST[SONG_NUMBER], posted under one fixed id with previous,
 * pause or play (by SONG_PAUSED) and next actions broadcast to NotificationBroadcast.
 */
public class CustomNotification {

    static final int NOTIFICATION_ID = 1;

    private final Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public Notification GenerateCustomNotification() {
        MediaItem song = null;
        // An out-of-range SONG_NUMBER, for example -1 or any index into an empty list, leaves song
        // null, and the notification falls back to the app name, no artist text and the default
        // art.
        if (PlayerConstants.SONG_NUMBER >= 0 && PlayerConstants.SONG_NUMBER < PlayerConstants.SONGS_LIST.size()) {
            song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        }
        Bitmap albumArt = null;
        if (song != null) {
            albumArt = UtilFunctions.getAlbumart(context, song.getAlbumId());
        }
        if (albumArt == null) {
            albumArt = UtilFunctions.getDefaultAlbumArt(context);
        }

        // Ongoing only while playing, so a paused notification can be swiped away; the middle
        // action below also follows SONG_PAUSED, offering play when paused and pause when playing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(albumArt)
                .setContentTitle(song != null ? song.getTitle() : context.getString(R.string.app_name))
                .setContentText(song != null ? song.getArtist() : null)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0))
                .setOngoing(!PlayerConstants.SONG_PAUSED)
                .addAction(R.drawable.ic_previous, "Previous", broadcast(NotificationBroadcast.ACTION_PREVIOUS));
        if (PlayerConstants.SONG_PAUSED) {
            builder.addAction(R.drawable.ic_play, context.getString(R.string.play), broadcast(NotificationBroadcast.ACTION_PLAY));
        } else {
            builder.addAction(R.drawable.ic_pause, context.getString(R.string.pause), broadcast(NotificationBroadcast.ACTION_PAUSE));
        }
        builder.addAction(R.drawable.ic_next, "Next", broadcast(NotificationBroadcast.ACTION_NEXT));

        Notification notification = builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        return notification;
    }

    /**
     * All buttons use request code 0 and flags 0, but their intents differ by action, so each one
     * gets its own PendingIntent rather than sharing a single one.
     */
    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(context, NotificationBroadcast.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
