/*
 * Shows the current song's cover in a rotating MusicPlayerView and lets a press-and-hold on it
 * pause playback. updateImage reads PlayerConstants.SONGS_LIST at SONG_NUMBER, loads that album's
 * art or falls back to the default image, and starts the rotation when SongService's player is
 * playing. The view and the activity are static, so updateImage can be called from elsewhere once
 * onCreateView has set them. Touch down pauses SongService.mp and touch up resumes it, and each
 * refreshes the player button and the custom notification.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import co.mobiwise.playerview.MusicPlayerView;

import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;

public class RoundView_Fragment extends Fragment {
    View view;
    /**
     * Static so updateImage can reach it; it points at the view of the last created instance.
     */
    public static MusicPlayerView mpv;
    public static Activity activity;
    CustomNotification customNotification;

    public RoundView_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.roundlayout,container,false);
        activity=getActivity();
        customNotification=new CustomNotification(getActivity());
        mpv = (MusicPlayerView) view.findViewById(R.id.mpv);
        // The default cover is set first, so the view has an image even if updateImage fails and
        // its exception is caught.
        mpv.setCoverDrawable(R.drawable.default_album_art);
        updateImage();
        mpv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing pauses the shared player, flags the song as paused, updates the button
                // in AudioPlayerActivity and stops the cover rotation.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if (SongService.mp != null) {
                        PlayerConstants.SONG_PAUSED = true;
                        SongService.mp.pause();
                        AudioPlayerActivity.changeButton();
                        if (SongService.currentVersionSupportLockScreenControls) {

                        }
                        mpv.stop();

                    }
                    customNotification.GenerateCustomNotification();
                    // Returning true consumes the down event, which lets this listener receive the
                    // matching ACTION_UP.
                    return true;
                }
                // Releasing undoes the pause by clearing the flag and restarting playback and
                // rotation.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (SongService.mp != null) {
                        PlayerConstants.SONG_PAUSED = false;
                        SongService.mp.start();
                        AudioPlayerActivity.changeButton();
                        if (SongService.currentVersionSupportLockScreenControls) {

                        }
                        mpv.start();
                    }

                  customNotification.GenerateCustomNotification();
                    return true;
                }
                // Other actions, such as moves, are left unhandled.
                return false;
            }
        });
       return view;
    }

    /**
     * Static method that needs activity and mpv set by onCreateView. Any failure in the cover
     * lookup, such as an index outside SONGS_LIST, is caught and printed and leaves the previous
     * cover in place.
     */
    public static void  updateImage() {
        try {


            int currentSongIndex = PlayerConstants.SONG_NUMBER;
            Bitmap albumImage = UtilFunctions.getAlbumart(activity,PlayerConstants.SONGS_LIST.get(currentSongIndex).getAlbumId());
            Log.e("album id", String.valueOf(albumImage));

            if(albumImage!=null )

            {

                Drawable d = new BitmapDrawable(activity.getResources(), albumImage);
                mpv.setCoverDrawable(d);}
            else
                mpv.setCoverDrawable(R.drawable.default_album_art);
                // With no braces around the else, this line runs after either branch, so the
                // rotation is refreshed for both a found cover and the default one.
                mpv.updateCoverRotate();

        } catch(Exception e) {
            e.printStackTrace();
        }
        try{
            // The maximum and the rotation change only while the player is playing; a paused or
            // absent player leaves mpv unchanged.
            if (SongService.mp != null && SongService.mp.isPlaying()) {


                // The view's maximum is taken from the player's getDuration value.
                mpv.setMax(SongService.mp.getDuration());
                if (SongService.mp != null) {
                    SongService.mp.start();

                    mpv.start();
                } else {
                    SongService.mp.stop();

                    mpv.stop();
                }

            }

        }
        catch (Exception exception){

        }
    }
    /**
     * Appends the album id as the last path segment of the media store albumart URI (id 42 adds
     * /42), opens that URI read-only and decodes the image. Returns null when no descriptor comes
     * back or when any Exception or Error, out-of-memory included, is thrown.
     */
    public static Bitmap getAlbumart(Context context,Long album_id)
    {
        Bitmap bm = null;
        // Default options, so the image is decoded at its full size.
        BitmapFactory.Options options = new BitmapFactory.Options();

        try
        {
            final Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);


                ParcelFileDescriptor pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");

                if (pfd != null)
                {
                    bm = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);


            }
        }catch (Error ee){}
        catch (Exception e) {}

        return bm;
    }


}
