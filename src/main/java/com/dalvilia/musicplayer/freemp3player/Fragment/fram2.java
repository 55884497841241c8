/*
 * Builds the visual shown for the current Visualizer_fragment.randno. Values 2 to 8 each pick a
 * DrawingPanel with its own first numeric argument, and 9 inflates a layout showing the current
 * song's album art with an animation. The chosen view gets a touch listener that toggles the
 * visibility of Visualizer_fragment's shared static controls and cancels its pending mRunnable.
 * Those static fields must therefore be set before a touch arrives.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.R;

public class fram2 extends Fragment {
    ImageView imageView;
    boolean isVisible = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // randno chooses the view; for example, 3 gives DrawingPanel(activity, 16, 0, 0, true),
        // and any value outside 2 to 9 leaves v null.
        View v = null;if (Visualizer_fragment.randno == 2) {
            v = new DrawingPanel(getActivity(), 10, 0, 0, true);
        } else if (Visualizer_fragment.randno == 3) {
            v = new DrawingPanel(getActivity(), 16, 0, 0, true);
        } else if (Visualizer_fragment.randno == 4) {
            v = new DrawingPanel(getActivity(), 13, 0, 0, true);
        } else if (Visualizer_fragment.randno == 5) {
            v = new DrawingPanel(getActivity(), 15, 0, 0, true);
        } else if (Visualizer_fragment.randno == 6) {
            v = new DrawingPanel(getActivity(), 12, 0, 0, true);
        } else if (Visualizer_fragment.randno == 7) {
            v = new DrawingPanel(getActivity(), 17, 0, 0, true);
        } else if (Visualizer_fragment.randno == 8) {
            v = new DrawingPanel(getActivity(), 18, 0, 0, true);
        } else if (Visualizer_fragment.randno == 9) {
            v = inflater.inflate(R.layout.fragment2, container, false);
            imageView = (ImageView) v.findViewById(R.id.albumart);
            Bitmap stubBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_album_art)).getBitmap();
            // Art is looked up by the album id of the song at PlayerConstants.SONG_NUMBER in
            // SONGS_LIST; a null result falls back to the bundled default album art.
            Bitmap tempBitmap = UtilFunctions.getAlbumart(getActivity(), PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getAlbumId());
            if (tempBitmap != null) {
                imageView.setImageBitmap(tempBitmap);
            } else
                imageView.setImageBitmap(stubBitmap);
            if (Visualizer_fragment.flag == 0) {
            }
            // Starts the clockwise animation resource on the image view alone, not on the whole
            // layout.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.clockwise);
            imageView.startAnimation(animation);

        }
        // If v is null, setOnTouchListener throws NullPointerException, which is caught here, and
        // the method returns null.
        try {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.e("onTouch11", "ontouch");

                    // Only ACTION_DOWN toggles, so one tap flips the state once rather than again
                    // on move or up events.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (Visualizer_fragment.isVisible) {
                            Visualizer_fragment.isVisible = false;
                            Visualizer_fragment.full_screen.setVisibility(View.GONE);
                            Visualizer_fragment.button.setVisibility(View.GONE);
                            Visualizer_fragment.buttonpre.setVisibility(View.GONE);
                            Visualizer_fragment.linearLayout.setVisibility(View.GONE);
                            // mRunnable is removed in both branches, which cancels any run already
                            // scheduled on mHandler.
                            Visualizer_fragment.mHandler.removeCallbacks(Visualizer_fragment.mRunnable);
                        } else {
                            Visualizer_fragment.isVisible = true;
                            Visualizer_fragment.full_screen.setVisibility(View.VISIBLE);
                            Visualizer_fragment.button.setVisibility(View.VISIBLE);
                            Visualizer_fragment.buttonpre.setVisibility(View.VISIBLE);
                            // When the controls are shown again, linearLayout reappears only if
                            // fullscreen is set, while the other three controls always return.
                            if (Visualizer_fragment.fullscreen) {
                                Visualizer_fragment.linearLayout.setVisibility(View.VISIBLE);
                            } else {
                                Visualizer_fragment.linearLayout.setVisibility(View.GONE);
                            }
                            Visualizer_fragment.mHandler.removeCallbacks(Visualizer_fragment.mRunnable);
                        }
                    }
                    // Returning true consumes the touch, so the rest of the gesture keeps arriving
                    // at this listener.
                    return true;
                }
            });
        }catch (NullPointerException NE){

        }
    return  v;
    }
}
