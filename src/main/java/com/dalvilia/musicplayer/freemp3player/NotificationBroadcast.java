/*
 * Receives broadcasts and routes them to the playback Controls. Media-button intents are first
 * reduced to one of the four action strings by key code. The same comparison chain used for
 * notification buttons then picks previousControl, playControl, pauseControl or nextControl with
 * the given context.
 */
package com.dalvilia.musicplayer.freemp3player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;

/**
 * Turns the notification's actions and media-button key presses into the matching Controls call;
 * play/pause and headset-hook keys play when SONG_PAUSED, else pause.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    public static final String ACTION_PREVIOUS = "com.dalvilia.musicplayer.freemp3player.PREVIOUS";
    public static final String ACTION_PLAY = "com.dalvilia.musicplayer.freemp3player.PLAY";
    public static final String ACTION_PAUSE = "com.dalvilia.musicplayer.freemp3player.PAUSE";
    public static final String ACTION_NEXT = "com.dalvilia.musicplayer.freemp3player.NEXT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the key-down half of a press is handled, so each press triggers once; an intent
            // without a key event is dropped.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    action = ACTION_PREVIOUS;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    action = ACTION_PLAY;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    action = ACTION_PAUSE;
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    action = ACTION_NEXT;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // Toggle keys decide from SONG_PAUSED at the moment of the press: when paused
                    // they play, when playing they pause.
                    action = PlayerConstants.SONG_PAUSED ? ACTION_PLAY : ACTION_PAUSE;
                    break;
                default:
                    // Other keys, such as volume or stop, are ignored.
                    return;
            }
        }
        // Any other action string matches no branch and does nothing.
        if (ACTION_PREVIOUS.equals(action)) {
            Controls.previousControl(context);
        } else if (ACTION_PLAY.equals(action)) {
            Controls.playControl(context);
        } else if (ACTION_PAUSE.equals(action)) {
            Controls.pauseControl(context);
        } else if (ACTION_NEXT.equals(action)) {
            Controls.nextControl(context);
        }
    }
}
