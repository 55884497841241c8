/*
 * Shows the music visualizer screen: the seek bar, elapsed and total time labels, play, pause,
 * next, previous, shuffle and repeat buttons, and a frame that holds one of two visualizer child
 * fragments. The views are kept in static fields, so the static changeButton and other classes can
 * update them; each new view overwrites them. A child fragment is picked at random from randno,
 * every 15 s and on the two switch buttons. Time labels are refreshed by a 200 ms executor tick
 * handed to monitorHandler, while run() moves the seek bar once a second on its own thread.
 * Playback state is shared through SongService.mp and the PlayerConstants flags.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import co.mobiwise.playerview.MusicPlayerView;

import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerPagerAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.SeaBreathVisualizerView;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;

import java.util.IllegalFormatConversionException;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Visualizer_fragment extends Fragment implements SeekBar.OnSeekBarChangeListener, Runnable {

    View view;
    /**
     * Static so the static changeButton and code outside this class can reach the widgets; every
     * onCreateView replaces them with the newest view's widgets.
     */
    public static ImageButton button, buttonpre, btnPre, btnPause, btnNext, btnPlay, btnshuffle, btn_repeat, btn_repeat_fill, btn_shuffle_fill,full_screen;
    public static SeekBar progressBar;
    static TextView textBufferDuration, textDuration;
    static Context context;
    /**
     * True while this fragment has hidden the activity's layouts. The auto-hide task, the touch
     * handler and the full-screen toggle read it to decide whether the play_layout control row is
     * shown.
     */
    public static boolean fullscreen = false;
    public static Random rnd;
    /**
     * randno holds a value from rnd.nextInt(9), so 0 to 8, and picks the child fragment. flag is
     * only written by the buttonpre handler: 1 for fram2, 0 for fram1.
     */
    public static int randno,flag=0;
    ScheduledExecutorService myScheduledExecutorService;
    /**
     * Runs the auto-hide task mRunnable. It is posted 2 s after init and again on each buttonpre
     * click.
     */
    public static Handler mHandler = new Handler();
    /**
     * Runs the 15 s visualizer rotation posted in init. onDestroyView clears it.
     */
    public static Handler change_visualizer=new Handler();
    /**
     * Last child fragment created by show_layout or the switch buttons. Because it is static and
     * shared, a branch that assigns nothing leaves the previous instance here.
     */
    public static Fragment fragment = null;
    CustomNotification customNotification;
    FrameLayout frameLayout ;
    /**
     * Whether the overlay buttons (full screen and both switch buttons) are currently shown. The
     * touch handler and mRunnable flip it.
     */
    public static boolean isVisible = true;
    public static Runnable mRunnable;
    public static LinearLayout linearLayout;
    Activity activity;
    /**
     * Captured once in init. run() reads it to decide whether to read a start position at all.
     */
    boolean isServiceRunning;
    /**
     * Inflates the layout, then calls init before click. The order matters because click schedules
     * on the executor created in init and sets listeners on views found there.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.visualizerfragment, container, false);
        activity =  getActivity();
        init();
        click();

        return view;
    }

    public void init() {

        // Decides whether the seek bar gets a maximum from the player below. The same snapshot is
        // later read by run().
        isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
        context = getActivity();
        customNotification = new CustomNotification(getActivity());

        progressBar = (SeekBar) view.findViewById(R.id.progressBar);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setProgress(0);
        // The seek bar works in milliseconds, because its max is the track duration. With no
        // service running, the max is left at the layout's value.
        if (isServiceRunning) {
            progressBar.setMax(SongService.mp.getDuration());
        }

        textBufferDuration = (TextView) view.findViewById(R.id.textBufferDuration);
        textDuration = (TextView) view.findViewById(R.id.textDuration);
        linearLayout=(LinearLayout)view.findViewById(R.id.play_layout);
        // The play control row starts hidden. It only becomes visible in full-screen mode.
        linearLayout.setVisibility(View.GONE);
        btnPre = (ImageButton) view.findViewById(R.id.btnBack);
        btnPause = (ImageButton) view.findViewById(R.id.btnPause);
        btnNext = (ImageButton) view.findViewById(R.id.btnNext);
        btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        btnshuffle = (ImageButton) view.findViewById(R.id.btnShuffle);
        btn_repeat = (ImageButton) view.findViewById(R.id.btnRepeat);
        btn_shuffle_fill = (ImageButton) view.findViewById(R.id.btnShuffle_fill);
        btn_repeat_fill = (ImageButton) view.findViewById(R.id.btnRepeat_fill);
        button = (ImageButton) view.findViewById(R.id.btnnext1);
        buttonpre = (ImageButton) view.findViewById(R.id.btnPrevious);

        // Needs every button assigned above, so it must stay after the findViewById calls.
        changeButton();
        frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        full_screen=(ImageButton)view.findViewById(R.id.fullScreen);


        rnd = new Random();
        // First visualizer choice. show_layout below turns it into fram1 for 0 or 1 and fram2 for
        // 2 to 8.
        randno = rnd.nextInt(9);
        Log.e("RandomNumber", String.valueOf(randno));
        show_layout();
        // Single-thread scheduler for the 200 ms time-label tick set up in click. It is shut down
        // in onDestroyView.
        myScheduledExecutorService = Executors.newScheduledThreadPool(1);


        // Auto-hide task. When isVisible is true it hides the full-screen and visualizer-switch
        // buttons and clears isVisible, so the next tap shows them. The play controls row is shown
        // only in full-screen mode, in both branches.
        mRunnable = new Runnable() {
            public void run() {
                if (isVisible) {
                    isVisible = false;
                    full_screen.setVisibility(View.GONE);
                    buttonpre.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    if(fullscreen) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {
                    full_screen.setVisibility(View.VISIBLE);
                    buttonpre.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    if(fullscreen) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        // First auto-hide after 2 s. mRunnable does not re-post itself, so this fires once unless
        // buttonpre posts it again.
        mHandler.postDelayed(mRunnable, 2000);

        // Starts run() on a new thread to advance the seek bar. The next and previous handlers
        // start another one after each track change.
        new Thread(this).start();

        // Self-reposting rotation: every 15 s a new randno is drawn and the frame is replaced. For
        // example, a draw of 1 shows fram1 and a draw of 5 shows fram2.
        change_visualizer.postDelayed(new Runnable() {
            @Override
            public void run() {
                randno=rnd.nextInt(9);
                show_layout();
                change_visualizer.postDelayed(this,15000);
            }
        },15000);
    }

    /**
     * Replaces the contents of R.id.frame with a new child chosen from randno: 0 or 1 gives fram1,
     * 2 to 8 gives fram2, so fram1 is chosen 2 times in 9. Used by init and the 15 s timer.
     * Exceptions are only logged, so a timer tick that fires while the fragment is detached or its
     * state is saved does not propagate.
     */
    public void show_layout(){
        try
        {
            if(randno <=1){
                fragment=new fram1();
            }
            else {
                fragment=new fram2();
            }

            if (fragment != null){
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                Log.e("Fragment","fragment");
            }
        }
        catch (NullPointerException e){
            Log.e("AllSong_Fragment", "Error in creating fragment" + "   " + e);
        }
        catch (IllegalStateException e){
            Log.e("AllSong_Fragment12", "Error in creating fragment" + "   " + e);
        }
        catch (Exception e){

        }
    }


    /**
     * Builds a dialog from the lout_rate layout, styled through a ContextThemeWrapper, with the
     * app name in its title. The positive button opens this package's store page with an
     * ACTION_VIEW intent. Both buttons close the dialog. It is shown each time full-screen mode is
     * entered.
     */
    public void displayRatingDialogue() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.lout_rate, null);

        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.Alert_Dialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(wrapper);
        alertDialogBuilder.setView(promptsView);

        TextView title1 = (TextView) promptsView.findViewById(R.id.title1);
        title1.setText("Love " + getResources().getString(R.string.app_name) + "?");

        alertDialogBuilder.setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                dialog.cancel();
            }
        }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // AlertDialog only creates its buttons once shown, so the coloring has to come after
        // show().
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    /**
     * Shows exactly one button of each pair (play/pause, repeat/filled repeat, shuffle/filled
     * shuffle) from the PlayerConstants flags. With the service running, a paused song shows play.
     * With no service running, the pause/play mapping is the reverse, and repeat and shuffle are
     * mapped the same way in both cases. A NullPointerException, for example when called before
     * init assigns the buttons, is swallowed.
     */
    public static void changeButton() {
        try {

            boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

            if (isServiceRunning) {

                if (PlayerConstants.SONG_PAUSED) {
                    btnPause.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                } else {
                    btnPause.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.GONE);
                }

                if (PlayerConstants.SONG_REPEAT) {
                    btn_repeat.setVisibility(View.GONE);
                    btn_repeat_fill.setVisibility(View.VISIBLE);
                } else {
                    btn_repeat.setVisibility(View.VISIBLE);
                    btn_repeat_fill.setVisibility(View.GONE);
                }

                if (PlayerConstants.SHUFFLE) {
                    btnshuffle.setVisibility(View.GONE);
                    btn_shuffle_fill.setVisibility(View.VISIBLE);
                } else {
                    btnshuffle.setVisibility(View.VISIBLE);
                    btn_shuffle_fill.setVisibility(View.GONE);
                }


            } else {

                if (PlayerConstants.SONG_PAUSED) {
                    btnPause.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.GONE);

                } else {
                    btnPause.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                }

                if (PlayerConstants.SONG_REPEAT) {
                    btn_repeat.setVisibility(View.GONE);
                    btn_repeat_fill.setVisibility(View.VISIBLE);
                } else {
                    btn_repeat.setVisibility(View.VISIBLE);
                    btn_repeat_fill.setVisibility(View.GONE);
                }

                if (PlayerConstants.SHUFFLE) {
                    btnshuffle.setVisibility(View.GONE);
                    btn_shuffle_fill.setVisibility(View.VISIBLE);
                } else {
                    btnshuffle.setVisibility(View.VISIBLE);
                    btn_shuffle_fill.setVisibility(View.GONE);
                }

            }
        } catch (NullPointerException e) {

        }

    }

    /**
     * Receives each 200 ms message sent from the executor thread and runs mediaPlayerMonitor on
     * this handler's thread, so the TextViews are not touched from the executor thread.
     */
    Handler monitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }
    };

    /**
     * Updates the elapsed and total time labels, but only while SongService.mp exists and is
     * playing. When paused, the labels keep their last text.
     */
    private void mediaPlayerMonitor() {
        try {
            if (SongService.mp == null) return;
            if (SongService.mp.isPlaying()) {

                int mediaDuration = SongService.mp.getDuration();
                int mediaPosition = SongService.mp.getCurrentPosition();
                Log.e("musictime", String.valueOf(mediaDuration+"  "+mediaPosition));

                int start = mediaPosition;
                // Example: a position of 125,400 ms gives 125 % 60 = 5 seconds and 125400 / 60000
                // = 2.09, truncated to 2 minutes, so the label reads "02 : 05 ". Minutes wrap at
                // 60 because of the % 60f.
                int seconds = (int) (mediaPosition / 1000f) % 60 ;
                int minutes = (int) (mediaPosition / 60000f % 60f);
                Log.e("starttime", String.valueOf(start/40f  + " " + mediaDuration + " " + mediaPosition));
                // The outer String.format gets the already formatted text as its pattern. Since
                // that text holds no %, it passes through unchanged.
                textBufferDuration.setText(String.format(String.format("%02d : %02d ", minutes,seconds)));
                textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
            }
        } catch (IllegalFormatConversionException e) {
        }
    }


    /**
     * Starts the time-label ticks and sets listeners on the overlay, the view and every control
     * button. It must run after init, which creates the executor and finds the views.
     */
    public void click(){
        // The first tick comes after 200 ms, then every 200 ms after the previous one ends, until
        // onDestroyView shuts the executor down.
        myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                monitorHandler.sendMessage(monitorHandler.obtainMessage());
            }
        }, 200, 200, TimeUnit.MILLISECONDS);

        // Toggles full-screen mode, using whether the activity's Upper_layout is shown as the
        // current state. If fram1 is the current choice (randno 0 or 1), its pager adapter is
        // rebuilt and its sea-breath visualizer reattached first. A NullPointerException from any
        // of these static references is ignored.
        full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("fbdfjumjn ", String.valueOf(randno));
                    if(randno <= 1) {
                        Log.e("count0hfghfgh", String.valueOf(randno));
                        fram1.playerPagerAdapter = new PlayerPagerAdapter(getActivity());
                        fram1.playerPager.setAdapter(fram1.playerPagerAdapter);
                        fram1.updateVisualizer((SeaBreathVisualizerView)fram1.playerPager.findViewWithTag("vv_sea"));
                    }
                    // Entering full screen: sets the flag, shows the rating dialog, swaps the
                    // window flags, and hides the activity's upper, equalizer and play layouts
                    // along with this fragment's overlay buttons and control row.
                    if (AudioPlayerActivity.Upper_layout.isShown()) {
                        fullscreen = true;
                        displayRatingDialogue();
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        full_screen.setVisibility(View.GONE);
                        AudioPlayerActivity.Upper_layout.setVisibility(View.GONE);
                        AudioPlayerActivity.equalizer_layout.setVisibility(View.GONE);
                        AudioPlayerActivity.Play_layout.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.GONE);
                        buttonpre.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                    }
             else {
                        // Leaving full screen: reverses the window flags and shows the full-screen
                        // button and the activity's three layouts again. The control row is hidden
                        // because fullscreen is now false.
                        fullscreen = false;
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        full_screen.setVisibility(View.VISIBLE);
                        if(fullscreen){
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            linearLayout.setVisibility(View.GONE);
                        }
                        AudioPlayerActivity.Upper_layout.setVisibility(View.VISIBLE);
                        AudioPlayerActivity.equalizer_layout.setVisibility(View.VISIBLE);
                        AudioPlayerActivity.Play_layout.setVisibility(View.VISIBLE);

                    }
                }
                catch (NullPointerException ignored){

                }
            }
        });

       // On each ACTION_DOWN, the overlay is flipped between shown and hidden. Returning true
       // consumes every touch event on this view.
       view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch","ontouch");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isVisible) {
                        //if control is visible than hide it
                        full_screen.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                        buttonpre.setVisibility(View.GONE);
                       linearLayout.setVisibility(View.GONE);
                        isVisible = false;
                        // Cancels a pending auto-hide so it cannot flip the state back right after
                        // the manual toggle.
                        mHandler.removeCallbacks(mRunnable);
                    } else {
                        //if control is invisible
                        isVisible = true;
                        full_screen.setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                        buttonpre.setVisibility(View.VISIBLE);
                      if(fullscreen) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                     else {
                        linearLayout.setVisibility(View.GONE);
                    }
                        // Showing the overlay here does not post mRunnable again, so the buttons
                        // stay until the next tap or a buttonpre click.
                        mHandler.removeCallbacks(mRunnable);
                    }
                }
                return true;
            }

        });

        // Draws a new randno: 0 gives fram1 and 1 to 8 gives fram2, so fram1 comes up 1 time in 9.
        // The fragment is then put into R.id.frame. This fragment's rotation timer keeps running
        // on its own.
        button.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                    Log.e("count", String.valueOf(randno));
                    randno = rnd.nextInt(9);
                    if(randno == 0){
                        fragment=new fram1();
                    }
                    else if(randno >=1) {
                        if(randno < 9) {
                            Log.e("count?>>", String.valueOf(randno));
                            fragment = new fram2();
                        }
                        else {
                            fragment=new fram1();
                        }
                    }
                    if (fragment != null){
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                        Log.e("Fragment","fragment");
                    }
                    else{
                        Log.e("AllSong_Fragment", "Error in creating fragment");
                    }


            }
        });
        // Posts the auto-hide again in 2 s, then draws a new randno. 3 to 8 gives fram2 with flag
        // 1, and 0 or 1 gives fram1 with flag 0. A draw of 2 matches neither branch, so fragment
        // and flag keep their previous values and that same instance is committed into R.id.frame
        // again.
        buttonpre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                randno = rnd.nextInt(9);
                mHandler.postDelayed(mRunnable, 2000);
                    if(randno>2){
                        flag = 1;
                        Log.e("count........1", String.valueOf(randno));
                        fragment = new fram2();

                    }
                    else if(randno<=1){
                        flag = 0;
                        if(randno>=0) {
                            Log.e("count........", String.valueOf(randno));
                            fragment = new fram1();
                        }

                    }

                    if (fragment != null){
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                        Log.e("Fragment","fragment");
                    }
                    else{
                        Log.e("AllSong_Fragment", "Error in creating fragment");
                    }

            }
        });

        // Switches shuffle in SongService and refreshes the activity's buttons. This fragment's
        // pair is swapped directly here instead of through changeButton. The filled-shuffle
        // handler below does the reverse swap.
        btnshuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                Log.e("repeat","repeat");
                SongService.setShuffle();
                AudioPlayerActivity.changeButton();
                btn_shuffle_fill.setVisibility(View.VISIBLE);
                btnshuffle.setVisibility(View.GONE);
            }
        });

        btn_shuffle_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                SongService.setShuffle();
                AudioPlayerActivity.changeButton();
                btn_shuffle_fill.setVisibility(View.GONE);
                btnshuffle.setVisibility(View.VISIBLE);

            }
        });

        // Same pattern as shuffle, for repeat: SongService.setRepeat switches the mode, the
        // activity's buttons are refreshed, and the repeat pair is swapped here.
        btn_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                Log.e("repeat","repeat");
                SongService.setRepeat();
                AudioPlayerActivity.changeButton();
                btn_repeat_fill.setVisibility(View.VISIBLE);
                btn_repeat.setVisibility(View.GONE);

            }
        });

        btn_repeat_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                SongService.setRepeat();
                AudioPlayerActivity.changeButton();
                btn_repeat_fill.setVisibility(View.GONE);
                btn_repeat.setVisibility(View.VISIBLE);
            }
        });

        // Moves to the previous track through Controls, then saves the song index, list type and
        // that song's album id through Utils. It resets the seek bar to the new track's duration
        // and starts a fresh run() thread, since the earlier one stopped at the old track's
        // length.
        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                Controls.previousControl(getActivity());
                Utils.savePosition(getActivity(), "position", PlayerConstants.SONG_NUMBER);
                Utils.saveType(getActivity(), "type", flexibleactivity.type);
                Utils.saveID(getActivity(), "id", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getAlbum());
                progressBar.setProgress(0);
                progressBar.setMax(SongService.mp.getDuration());
                new Thread(Visualizer_fragment.this).start();
            }
        });

        // Stops the round player view's rotation if it is turning, changes playback through
        // SongService.mp, then rebuilds the notification and refreshes the buttons both here and
        // in the activity.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MusicPlayerView.isRotating){
                    RoundView_Fragment.mpv.stop();
                }
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                String playButtonText = getActivity().getResources().getString(R.string.pause);
                if (playButtonText.equalsIgnoreCase(getActivity().getResources().getString(R.string.play))) {
                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("try", "false");

                    if (SongService.currentVersionSupportLockScreenControls) {
                    }

                    SongService.mp.start();

                } else if (playButtonText.equalsIgnoreCase(getActivity().getResources().getString(R.string.pause))) {
                    PlayerConstants.SONG_PAUSED = true;
                    Log.e("try", "true");

                    if (SongService.currentVersionSupportLockScreenControls) {
                    }
                    if (SongService.mp != null) {
                        SongService.mp.pause();
                    }

                }
                customNotification.GenerateCustomNotification();
                changeButton();
                AudioPlayerActivity.changeButton();
            }
        });
        // Starts the round player view's rotation if it is not turning; a NullPointerException
        // there is ignored. The service is started if it is not running, then the notification and
        // both button sets are refreshed.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(!MusicPlayerView.isRotating){
                        RoundView_Fragment.mpv.start();
                    }
                }
                catch (NullPointerException ignored){

                }
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                // playButtonText is read from R.string.play, the same resource the next line
                // compares against, so the first branch is the one taken.
                String playButtonText = getActivity().getResources().getString(R.string.play);
                boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
                if (playButtonText.equalsIgnoreCase(getActivity().getResources().getString(R.string.play))) {
                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("try", "false");
                    if (!isServiceRunning) {  // Here we start the service:
                        Intent intent = new Intent(getActivity(), SongService.class);

                        getActivity().startService(intent);
                    }

                    if (SongService.currentVersionSupportLockScreenControls) {
                    }
                    // mp.start() is posted on a new Handler with a 1000 ms delay, after the
                    // startService request above, instead of being called at once.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SongService.mp.start();
                        }
                    }, 1000);

                } else if (playButtonText.equalsIgnoreCase(getActivity().getResources().getString(R.string.pause))) {
                    PlayerConstants.SONG_PAUSED = true;
                    Log.e("try", "true");
                    if (!isServiceRunning) {

                        Intent intent = new Intent(getActivity(), SongService.class);
                        getActivity().startService(intent);

                    }
                    if (SongService.currentVersionSupportLockScreenControls) {
                    }
                    SongService.mp.pause();
                }
                customNotification.GenerateCustomNotification();
                changeButton();
                AudioPlayerActivity.changeButton();
            }
        });

        // Advances to the next track. With shuffle on, a random index different from the current
        // one is stored first, then Controls.nextControl is called. After that, the index, type
        // and album id are saved, the seek bar is reset, and a new run() thread is started. Any
        // NullPointerException on this path is swallowed.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                    if (SongService.shuffle) {
                        Log.e("shuffleSong", String.valueOf(SongService.shuffle));
                        int newSong = PlayerConstants.SONG_NUMBER;
                        // pick a different song, unless there is only one to pick from
                        while (newSong == PlayerConstants.SONG_NUMBER && PlayerConstants.SONGS_LIST.size() > 1) {
                            // Example: with 5 songs and current index 2, draws of 2 repeat until,
                            // say, 4 comes up. With a single song, the loop is skipped and the
                            // index stays 2.
                            newSong = SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
                        }

                        PlayerConstants.SONG_NUMBER = newSong;
                        Controls.nextControl(getActivity());

                    } else {
                        Controls.nextControl(getActivity());
                    }
                    Utils.savePosition(getActivity(), "position", PlayerConstants.SONG_NUMBER);
                    Utils.saveType(getActivity(), "type", flexibleactivity.type);
                    Utils.saveID(getActivity(), "id", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getAlbum());
                    progressBar.setProgress(0);
                    progressBar.setMax(SongService.mp.getDuration());
                    new Thread(Visualizer_fragment.this).start();

                } catch (NullPointerException e) {

                }

            }
        });
    }
    /**
     * Reacts only to drags by the user. It seeks SongService.mp to progress, which is in
     * milliseconds because the max is the track duration. If there is no player, the bar is
     * snapped back to 0. Any exception is logged.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (SongService.mp != null) {
                if (fromUser) {
                    Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                    int mediaDuration = SongService.mp.getDuration();
                    int mediaPosition = SongService.mp.getCurrentPosition();
                    Log.e("musictimeghsufeghh", String.valueOf(mediaDuration+"  "+mediaPosition));

                    int start = mediaPosition;
                    int seconds = (int) (mediaPosition / 1000f) % 60 ;
                    int minutes = (int) (mediaPosition / 60000f % 60f);
                    Log.e("starttime", String.valueOf(start / 40f + " " + mediaDuration + " " + mediaPosition));
                    progressBar.setProgress(progress);
                    SongService.mp.seekTo(progress);
                    // mediaPosition was read before seekTo, so the label first shows the old
                    // position until mediaPlayerMonitor rewrites it on a later tick while playing.
                    textBufferDuration.setText(UtilFunctions.getDuration(mediaPosition));
                    new Thread(this).stop();
                }
            } else if (SongService.mp == null) {
                seekBar.setProgress(0);
            }
        } catch (Exception e) {
            Log.e("seek bar", "" + e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Stops the 200 ms time ticks and removes the pending 15 s visualizer rotation, so neither
     * outlives this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myScheduledExecutorService.shutdown();
        change_visualizer.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * When the service is running, it re-syncs the button states and moves the seek bar to the
     * player's current position and duration when returning to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

        if (isServiceRunning) {
            changeButton();
            progressBar.setProgress(SongService.mp.getCurrentPosition());
            progressBar.setMax(SongService.mp.getDuration());
        }

    }

    // Moves the seek bar once a second until the song reaches its end
    @Override
    public void run() {
        // The end point is fixed from the duration read at start. With no service running, total
        // stays -1, so 0 < -1 is false and the thread ends at once. Example: at 30,000 of 180,000
        // ms the loop makes about 150 one-second steps. It also stops if mp becomes null, the
        // thread is interrupted, or any call throws.
        int currentPosition = 0;
        int total = -1;
        if (isServiceRunning) {
            currentPosition = SongService.mp.getCurrentPosition();
            total = SongService.mp.getDuration();
        }

        while (SongService.mp != null && currentPosition < total) {
            try {
                Thread.sleep(1000);
                currentPosition = SongService.mp.getCurrentPosition();
                progressBar.setProgress(currentPosition);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

}
