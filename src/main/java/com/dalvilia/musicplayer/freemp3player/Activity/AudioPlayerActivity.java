/*
 * Runs the now-playing screen. It picks the shared queue PlayerConstants.SONGS_LIST from the
 * launching extras or from saved preferences, shows the entry at PlayerConstants.SONG_NUMBER, and
 * drives the static player SongService.mp through the play, pause, next, previous, shuffle, repeat
 * and seek controls. Views, the activity and the context sit in static fields, so other classes
 * can call changeButton, updateUI and changeUI without a reference to the instance. Progress is
 * refreshed three ways: a 200 ms scheduled task posts to monitorHandler for the time labels; a
 * background loop in run(), started after play, next and previous, moves the seek bar once a
 * second; and PROGRESSBAR_HANDLER handles Integer arrays sent to it. Nearly every tap goes through
 * counterdisplay, which counts taps and may load an interstitial ad, and the lower panel swaps
 * equalizer, visualizer and round views between two frames, one shown at a time.
 */
package com.dalvilia.musicplayer.freemp3player.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import co.mobiwise.playerview.MusicPlayerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.Equelizer.Equalizer_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.RoundView_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Visualizer_fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.fram1;
import com.dalvilia.musicplayer.freemp3player.Fragment.fram2;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.Functions;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.Object.preferences;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements the seek bar listener so drags on progressBar seek the player, and Runnable so this
 * instance can be handed to new Thread(this) as the progress loop. Each start creates an
 * independent loop, so several play, next and previous taps can leave several loops running until
 * their exit conditions hold.
 */
@SuppressLint("NewApi")
public class AudioPlayerActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, Runnable {

	/**
	 * Last created instance as a Context; the menu actions and the playlist branch of
	 * getPreferenceData use it.
	 */
	static Context context;

	/**
	 * Connectivity result from getViews, null until that runs; updateUI reads it as the first test
	 * of its entry-skipping rule.
	 */
	public static Boolean conn = null;
	/**
	 * Static so that updateUI, a static method, can write the title and artist text.
	 */
	static TextView textNowPlaying;
	static TextView textAlbumArtist;
	/**
	 * Seek bar whose scale is milliseconds: its max is set to the player's duration and its
	 * progress to the player's position.
	 */
	public static SeekBar progressBar;
	/**
	 * Play and pause are two separate buttons with one visible at a time, chosen by changeButton
	 * and the click handlers.
	 */
	public static ImageButton btnPause, btnPlay;
	ImageButton btnPre, btnNext;
	/**
	 * Launch extra: 0 restores the queue from preferences unless PlayerConstants.isIntent is set;
	 * any other value takes the queue from a list screen.
	 */
	int value;

	/**
	 * Header area whose tap closes the screen just like the back arrow.
	 */
	static LinearLayout back_layout;
	/**
	 * Public so other code can hide these sections; onBackPressed shows all three again when
	 * leaving full screen.
	 */
	public static LinearLayout equalizer_layout;
	public static  RelativeLayout Upper_layout;
	ImageButton equalizer_view, visualizer_view,circle_view;
	public static LinearLayout Play_layout;

	/**
	 * fragment holds the panel for the equalizer frame, or in onBackPressed the panel for
	 * R.id.frame; fragment_other holds the panel for the other frame.
	 */
	Fragment fragment,fragment_other;
	ImageView back;
	ImageView image_menu;
	/**
	 * Two frames for the lower panel; the icon handlers show one and hide the other.
	 */
	FrameLayout frameLayout1, frameLayout2;
	static LinearLayout linearLayoutPlayer;

	/**
	 * Counts next taps in this instance; the rating dialog appears on the second tap, when the
	 * count is still 1.
	 */
	int next_count = 0;

	/**
	 * Decodes the saved JSON song list in the playlist branch of getPreferenceData.
	 */
	public static Gson gson = new Gson();
	/**
	 * The anonymous TypeToken subclass keeps the List<MediaItem> element type that a plain class
	 * literal would lose, so Gson builds MediaItem objects rather than generic maps.
	 */
	public static Type songListType = new TypeToken<List<MediaItem>>() {
	}.getType();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_player);
		// context and activity are set before init because changeButton, which getViews can call,
		// looks up the running service through the static activity.
		context = this;
		activity = this;
		// The extras must be present: getExtras() is dereferenced here, and getViews later reads
		// the serializable "array" extra from them.
		value = getIntent().getExtras().getInt("value");
		type = getIntent().getExtras().getInt("type");
		init();
	}

	private void init() {
		// Views and listeners come first because the handler and the progress thread write to
		// views found by getViews.
		getViews();
		setListeners();

		// Created on the main thread during onCreate, so messages sent from any thread are handled
		// there. msg.obj must be an Integer[] of at least three: indexes 0 and 1 go through
		// UtilFunctions.getDuration into the elapsed and total labels, and index 2 becomes the
		// seek bar progress.
		PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Integer i[] = (Integer[]) msg.obj;
				Log.e("inhandler", "inaudiohandler");
				textBufferDuration.setText(UtilFunctions.getDuration(i[0]));
				textDuration.setText(UtilFunctions.getDuration(i[1]));
				progressBar.setProgress(i[2]);
			}
		};

		// A player left from an earlier screen gets a progress loop at once; otherwise the loop
		// starts on play, next or previous.
		if (SongService.mp != null)
			new Thread(this).start();

	}

	/**
	 * Elapsed and total time labels, written by the monitor, the handler, the seek listener and
	 * the track buttons.
	 */
	static TextView textBufferDuration, textDuration;
	/**
	 * Each toggle has an outline and a filled button; the filled one shows while the mode is on.
	 */
	public static ImageButton btn_shuffle_fill, btnshuffle, btn_repeat_fill,
			btn_repeat;

	ConnectionDetector detectorconn;

	/**
	 * Static handle to the current instance, read by changeButton to query the service.
	 */
	public static Activity activity;

	/**
	 * Rebuilt after play and pause so the notification matches the new state.
	 */
	CustomNotification customNotification;
	int type;
	int Count_value = 0;

	/**
	 * Service state sampled once in getViews; run() only logs it.
	 */
	boolean isServiceRunning;

	@SuppressLint("NewApi")
	private void getViews() {

		// Connectivity is sampled once per creation and kept in the static conn.
		detectorconn = new ConnectionDetector(getApplicationContext());
		conn = detectorconn.isConnectingToInternet();
		btnPre = (ImageButton) findViewById(R.id.btnBack);
		btnPause = (ImageButton) findViewById(R.id.btnPause);
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		textNowPlaying = (TextView) findViewById(R.id.textNowPlaying);

		linearLayoutPlayer = (LinearLayout) findViewById(R.id.linearLayoutPlayer);

		textAlbumArtist = (TextView) findViewById(R.id.textAlbumArtist);
		progressBar = (SeekBar) findViewById(R.id.progressBar);
		textBufferDuration = (TextView) findViewById(R.id.textBufferDuration);
		textDuration = (TextView) findViewById(R.id.textDuration);

		btnshuffle = (ImageButton) findViewById(R.id.btnShuffle);
		btn_repeat = (ImageButton) findViewById(R.id.btnRepeat);
		back_layout = (LinearLayout) findViewById(R.id.text_layout);
		back = (ImageView) findViewById(R.id.btn_back);
		image_menu = (ImageView) findViewById(R.id.imgmenu);

		progressBar.setProgress(0);
		// A TextView's marquee scrolls only while it is selected, so these labels can scroll long
		// titles when the layout enables that ellipsize mode.
		textNowPlaying.setSelected(true);
		textAlbumArtist.setSelected(true);

		equalizer_view = (ImageButton) findViewById(R.id.equalizer_icon);
		visualizer_view = (ImageButton) findViewById(R.id.visualizer_icon);
		circle_view = (ImageButton) findViewById(R.id.circle_icon);


		equalizer_layout = (LinearLayout) findViewById(R.id.equalizer_view);
		Play_layout = (LinearLayout) findViewById(R.id.play_layout);
		Upper_layout = (RelativeLayout) findViewById(R.id.upperLayout);

		btn_shuffle_fill = (ImageButton) findViewById(R.id.btnShuffle_fill);

		btn_repeat_fill = (ImageButton) findViewById(R.id.btnRepeat_fill);

		frameLayout1 = (FrameLayout) findViewById(R.id.equalizer_frame);
		frameLayout2 = (FrameLayout) findViewById(R.id.other_frame);


		 // With the service up, the bar's max becomes the track length in milliseconds, so later
		 // setProgress calls with player positions line up on the same scale.
		 isServiceRunning =UtilFunctions.isServiceRunning(SongService.class.getName(), AudioPlayerActivity.this);
		if(isServiceRunning){
			progressBar.setMax(SongService.mp.getDuration());
			textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
		}

		// This activity handles seek events; see onProgressChanged.
		progressBar.setOnSeekBarChangeListener(this);

		// One thread is enough: its task only posts a message, and the real work runs on the main
		// thread.
		myScheduledExecutorService = Executors.newScheduledThreadPool(1);

		customNotification = new CustomNotification(getApplicationContext());

		// The equalizer panel is the default; the other frame stays hidden until the visualizer or
		// circle icon is tapped.
		frameLayout1.setVisibility(View.VISIBLE);
		frameLayout2.setVisibility(View.GONE);

		fragment = new Equalizer_Fragment();
		
		if (fragment != null) {
			FragmentManager fragmentMgr = getSupportFragmentManager();
			FragmentTransaction ft1 = fragmentMgr.beginTransaction();
			ft1.replace(R.id.equalizer_frame, fragment).commit();
		}

		// value 0 keeps the current queue when PlayerConstants.isIntent is set and otherwise
		// rebuilds it from preferences; a non-zero value takes the queue from the calling list
		// screen.
		if (value == 0) {
			if (!PlayerConstants.isIntent) {
			   getPreferenceData();
			}
		} else {
			// The old queue is dropped, not cleared, so a screen's list that it may be stays whole.
			PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
			// type 1 takes AllSong_Fragment.mediaItems by reference; other types ask
			// flexibleactivity to load its list first, then take getAllSongs.
			if (type == 1) {
				PlayerConstants.SONGS_LIST = AllSong_Fragment.mediaItems;
			} else {
				flexibleactivity.getIntentData();
				PlayerConstants.SONGS_LIST = flexibleactivity.getAllSongs;
			}
			// Entering from a list means a song was chosen to play, so the paused flag is cleared
			// before the buttons are drawn.
			PlayerConstants.SONG_PAUSED = false;
			PlayerConstants.SONG_NUMBER = Utils.getPosition(
					getApplicationContext(), "position");
			updateUI();
			changeButton();
		}
		// The "array" extra must hold a list because size() is called on it; a non-empty search
		// list replaces whichever queue was chosen above, including a restored one.
		Intent i = getIntent();
		Constant.SEARCH_LIST = (ArrayList<MediaItem>) i.getExtras()
				.getSerializable("array");
		if (Constant.SEARCH_LIST.size() != 0) {
			PlayerConstants.SONGS_LIST = Constant.SEARCH_LIST;
		}

		Log.e("allsongarrylist",
				String.valueOf(Constant.SEARCH_LIST.size()) + "    "
						+ Constant.SEARCH_LIST);


		// First run after 200 ms, then 200 ms after each run ends. Only a message is posted, so
		// mediaPlayerMonitor touches the views on the main thread's looper; onDestroy shuts the
		// executor down.
		myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				monitorHandler.sendMessage(monitorHandler.obtainMessage());
			}
		}, 200, 200, TimeUnit.MILLISECONDS);

		// An empty stored path means no picked image, so the stored drawable resource id is used.
		// Otherwise the path is parsed as a content URI, decoded to a bitmap and set as the
		// background; an IOException is logged and the layout keeps its previous background.
		if (preferences.getBackGroundImagePath(getApplicationContext(),
				"FILEIMAGE").equalsIgnoreCase("")) {
			linearLayoutPlayer.setBackgroundResource(preferences
					.getDrawableInt(getApplicationContext(), "DRAWABLEIMAGE"));
		} else {
			try {
				InputStream inputStream = getContentResolver()
						.openInputStream(
								Uri.parse(preferences.getBackGroundImagePath(
										getApplicationContext(), "FILEIMAGE")));
				Bitmap bmImg = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				BitmapDrawable background = new BitmapDrawable(bmImg);
				linearLayoutPlayer.setBackgroundDrawable(background);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}


	/**
	 * On return to the screen, the buttons and seek bar are synced to the player, which may have
	 * changed state while the screen was hidden; with no player nothing is refreshed.
	 */
	protected void onResume() {
		super.onResume();
		UtilFunctions.isServiceRunning(SongService.class.getName(), getApplicationContext());
		if(SongService.mp != null){
			changeButton();
			progressBar.setProgress(SongService.mp.getCurrentPosition());
			progressBar.setMax(SongService.mp.getDuration());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 200 ms ticker so no more monitor messages are posted once the screen is gone;
		// progress loops end themselves when isFinishing() is true.
		myScheduledExecutorService.shutdown();
	}

	/**
	 * Shows one button of each pair. With the service running, play versus pause follows the live
	 * player's isPlaying(); without it, the SONG_PAUSED flag decides. Repeat and shuffle follow
	 * PlayerConstants in both cases, and only the running case also asks Visualizer_fragment to
	 * sync. A NullPointerException, as when no screen has set the static views yet or the player
	 * is null, is ignored and the buttons stay as they were.
	 */
	public static void changeButton() {
        try{
			Log.d("TAG", "changeButton: "+ PlayerConstants.SONG_PAUSED);
		// Uses the static activity so the method works when called from other classes without an
		// instance.
		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), AudioPlayerActivity.activity);
		if(isServiceRunning) {
			if (SongService.mp.isPlaying()) {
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
			Visualizer_fragment.changeButton();
		}
		else {
			// A paused flag shows the Play button, as a paused player does in the branch above.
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
		}
        }catch (NullPointerException ignored){}
    }


	// Displaying song name
	public static void updateUI() {
		// Reads the entry at SONG_NUMBER and writes its title and "artist - album" to the static
		// labels. First, when online, the index is a multiple of 7 and the entry's isSelected() is
		// 1, an entry with a null artist is skipped by moving SONG_NUMBER forward one: index 14
		// with a null artist shows entry 15 and leaves SONG_NUMBER at 15. Both inner branches take
		// the same step. Any exception, such as an index past the end, is logged and the labels
		// keep their old text.
		try {
			String songName = "";
			Log.d("TAG", "updateUItabactivity: "+PlayerConstants.SONG_NUMBER);

				if(conn && PlayerConstants.SONG_NUMBER%7 ==0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected()==1) {
					Log.d("TAG", "updateUI: "+ PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist());
					if (PlayerConstants.ISALLSONGFRAGMENT || AllSong_Fragment.serch) {
						if (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist() == null) {
							PlayerConstants.SONG_NUMBER++;
						}
					}else {
						if (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist() == null) {
							PlayerConstants.SONG_NUMBER++;
						}
					}
				}
				Log.d("TAG", "updateUItabactivity: "+PlayerConstants.SONG_NUMBER);

			songName = PlayerConstants.SONGS_LIST.get(
					PlayerConstants.SONG_NUMBER).getTitle();
			String albumArtist = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER).getArtist();
			String albumName = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER).getAlbum();
			String composer = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER).getComposer();
			Log.e("songnamePlaying", songName);
			textNowPlaying.setText(songName);
			textAlbumArtist.setText(albumArtist + " - " + albumName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys set Equalizer_Fragment's volume bar to the music stream's current volume,
		// which needs that fragment's static fields set; the key is then passed on to super
		// unchanged.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			Equalizer_Fragment.vol.setProgress(Equalizer_Fragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every click handler here starts with counterdisplay, except next, which calls it only while
	 * PlayerConstants.isIntent is false.
	 */
	private void setListeners() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result code 15 lets the caller tell this exit from the system back key, which
				// returns RESULT_OK. The transition is set right after finish() to replace the
				// default exit animation.
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				getIntent();
				setResult(15);
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		});

		// Both shuffle buttons call the same SongService.setShuffle(); they differ only in which
		// icon is shown afterwards.
		btnshuffle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				v.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				Log.e("repeat", "repeat");
				SongService.setShuffle();
				Visualizer_fragment.changeButton();
				btn_shuffle_fill.setVisibility(View.VISIBLE);
				btnshuffle.setVisibility(View.GONE);

			}
		});

		// Same exit as the back arrow, with the same result code.
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				getIntent();
				setResult(15);
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		});

		btn_shuffle_fill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				v.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				SongService.setShuffle();
				Visualizer_fragment.changeButton();
				btn_shuffle_fill.setVisibility(View.GONE);
				btnshuffle.setVisibility(View.VISIBLE);
			}
		});

		// The repeat pair mirrors the shuffle pair, using SongService.setRepeat().
		btn_repeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				v.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				Log.e("repeat", "repeat");
				SongService.setRepeat();
				Visualizer_fragment.changeButton();
				btn_repeat_fill.setVisibility(View.VISIBLE);
				btn_repeat.setVisibility(View.GONE);
			}
		});

		btn_repeat_fill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				v.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				SongService.setRepeat();
				Visualizer_fragment.changeButton();
				btn_repeat_fill.setVisibility(View.GONE);
				btn_repeat.setVisibility(View.VISIBLE);
			}
		});
		
		btnPre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				v.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				// Previous is ignored while PlayerConstants.isIntent is set. In shuffle mode a
				// random index replaces SONG_NUMBER before Controls.previousControl runs.
				// Afterwards the position, the source type and the entry's album are saved under
				// "position", "type" and "id", which getPreferenceData reads to rebuild the queue
				// on a later start. Any exception is swallowed and skips the remaining steps.
				try {
					if (!PlayerConstants.isIntent) {
						if (SongService.shuffle) {
							Log.e("shuffleSong",
									String.valueOf(SongService.shuffle));
							// pick a random song other than the current one
							int num = PlayerConstants.SONG_NUMBER;
							// Draws until the index differs from the current one; a list of one
							// song or none keeps the index.
							while (num == PlayerConstants.SONG_NUMBER && PlayerConstants.SONGS_LIST.size() > 1) {
								num = SongService.rand
										.nextInt(PlayerConstants.SONGS_LIST
												.size());
							}
							PlayerConstants.SONG_NUMBER = num;
							Controls.previousControl(getApplicationContext());
						} else {
							Controls.previousControl(getApplicationContext());
						}
		
						Utils.savePosition(getApplicationContext(), "position",
								PlayerConstants.SONG_NUMBER);
						Utils.saveType(getApplicationContext(), "type",
								flexibleactivity.type);
						Utils.saveID(
								getApplicationContext(),
								"id",
								PlayerConstants.SONGS_LIST.get(
										PlayerConstants.SONG_NUMBER)
										.getAlbum());
						// The new track starts at zero; its duration sets both the label and the
						// bar's max, and a fresh progress loop follows it.
						progressBar.setProgress(0);
						textDuration.setText(UtilFunctions
								.getDuration(SongService.mp.getDuration()));
						progressBar.setMax(SongService.mp.getDuration());
						new Thread(AudioPlayerActivity.this).start();
		
					}
				} catch (Exception e) {
				}
			}
		});
		btnPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));

				// The round view's rotation stops on pause.
				if(MusicPlayerView.isRotating){
					MusicPlayerView.stop();
				}

				// tag comes from the pause string and is compared against the play and pause
				// strings: the play branch clears SONG_PAUSED and resumes the player, the pause
				// branch sets it and pauses.
				String tag = getApplicationContext().getResources().getString(
						R.string.pause);
				if (tag.equalsIgnoreCase(getApplicationContext().getResources()
						.getString(R.string.play))) {

					PlayerConstants.SONG_PAUSED = false;
					Log.e("try", "false");
					try {
						// Lock screen controls are updated only where the service reports support;
						// any failure there is ignored so the playback change still happens.
						if (SongService.currentVersionSupportLockScreenControls) {
							SongService.remoteControlClient
									.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
						}
					} catch (Exception e) {
					}
					SongService.mp.start();

				} else if (tag
						.equalsIgnoreCase(getApplicationContext().getResources()
								.getString(R.string.pause))) {
					PlayerConstants.SONG_PAUSED = true;
					Log.e("try", "true");

					try {
						if (SongService.currentVersionSupportLockScreenControls) {
							SongService.remoteControlClient
									.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
						}
					} catch (Exception e) {
					}
					if (SongService.mp != null) {
						SongService.mp.pause();
					}
				}
		
				// Notification and buttons are refreshed after either branch so both reflect the
				// new state.
				customNotification.GenerateCustomNotification();
				changeButton();

			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				try {
					// Starts the round view's rotation; a NullPointerException, as when that
					// fragment has not been created, is ignored.
					if (!RoundView_Fragment.mpv.isRotating) {
						RoundView_Fragment.mpv.start();
					}
				} catch (NullPointerException e) {
				}

				String tag = getApplicationContext().getResources().getString(
						R.string.play);

				boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), AudioPlayerActivity.this);

				if (tag.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.play))) {
					
					PlayerConstants.SONG_PAUSED = false;
					Log.e("try", "false");
					// With no service, it is started with the whole queue under "Array" and the
					// bar is reset. The buttons refresh after 500 ms, so changeButton runs once
					// the service has had time to start, not in the same step.
					if(!isServiceRunning) {
						Intent intent = new Intent(AudioPlayerActivity.this, SongService.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Array", PlayerConstants.SONGS_LIST);
						intent.putExtras(bundle);
						startService(intent);

						Log.e("proigressbarvalue1232", String.valueOf(progressBar.getProgress()));
						progressBar.setProgress(0);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								changeButton();
							}
						},500);
					}
					else {
						// With the service up, the existing player resumes, the bar's max is reset
						// to its duration and a new progress loop starts.
						SongService.mp.start();

						progressBar.setMax(SongService.mp.getDuration());
						Log.e("proigressbarvalue1232", String.valueOf(progressBar.getProgress()));

						new Thread(AudioPlayerActivity.this).start();
						changeButton();
					}
					if (SongService.currentVersionSupportLockScreenControls) {
						SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
					}
				} 		else {
					// The pause branch also starts the service if needed, then marks the lock
					// screen paused and pauses the player.
					if (tag.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.pause))) {
							
							PlayerConstants.SONG_PAUSED = true;
							Log.e("try", "true");
							if(!isServiceRunning) {
								Intent intent = new Intent(AudioPlayerActivity.this, SongService.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("Array", PlayerConstants.SONGS_LIST);
								intent.putExtras(bundle);
								startService(intent);
							}
							if (SongService.currentVersionSupportLockScreenControls) {
								SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
							}
							SongService.mp.pause();

					}
				}

				// Only the notification is refreshed here; changeButton runs in the play paths
				// above.
				customNotification.GenerateCustomNotification();

			}
		});


		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("TAG", "onClick: songsize  "+PlayerConstants.SONGS_LIST.size() +"    "+Constant.SEARCH_LIST.size());
				if (!PlayerConstants.isIntent) {
					try {
						// A non-empty search list becomes PLAY_LIST; any failure here is ignored.
						if (Constant.SEARCH_LIST.size() != 0) {
							Log.d("TAG", "getViews: size  "+AllSong_Fragment.search.size());
							PlayerConstants.PLAY_LIST = Constant.SEARCH_LIST;
						}
					} catch (Exception e) {
					}

					// The counter is checked before it increments, so the rating dialog appears on
					// the second next tap; counterdisplay runs after it.
					if (next_count == 1) {
						displayRatingDialogue();
					}
					next_count++;


					counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
							"purchase_item"));
					try {
						v.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.image_click));
		
						// Shuffle replaces SONG_NUMBER with a random different index before
						// Controls.nextControl runs.
						if (SongService.shuffle) {
							Log.e("shuffleSong",
									String.valueOf(SongService.shuffle));
							// pick a random song other than the current one
							int num = PlayerConstants.SONG_NUMBER;
							// Same draw-until-different loop as in previous.
							while (num == PlayerConstants.SONG_NUMBER && PlayerConstants.SONGS_LIST.size() > 1) {
								num = SongService.rand
										.nextInt(PlayerConstants.SONGS_LIST
												.size());
		
							}
		
							PlayerConstants.SONG_NUMBER = num;
		
							Controls.nextControl(getApplicationContext());
						} else {
							Controls.nextControl(getApplicationContext());
						}
		
						// Unlike previous, next saves only position and type and leaves the saved
						// "id" as it was.
						Utils.savePosition(getApplicationContext(), "position",
								PlayerConstants.SONG_NUMBER);
						Utils.saveType(getApplicationContext(), "type",
								flexibleactivity.type);
						progressBar.setProgress(0);
						textDuration.setText(UtilFunctions
								.getDuration(SongService.mp.getDuration()));
						progressBar.setMax(SongService.mp.getDuration());
						new Thread(AudioPlayerActivity.this).start();
		
					} catch (NullPointerException | IndexOutOfBoundsException e) {
					}
				}
			}
		});

		image_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				Log.e("menuclick", "menuclick");
				// The wrapper applies the PopupMenu style to the menu.
				ContextThemeWrapper wrapper = new ContextThemeWrapper(
						AudioPlayerActivity.this, R.style.PopupMenu);
				PopupMenu popup = new PopupMenu(wrapper, v);
				popup.getMenuInflater().inflate(R.menu.popup_menu,
						popup.getMenu());
				popup.show();
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Log.e("itemname", item + "    " + item.getTitle());
						item.getItemId();
						boolean flag = false;
						MediaItem imagedata = new MediaItem();
						// Each action works on the current queue entry; returning true marks the
						// item handled, false leaves it to default handling.
						switch (item.getItemId()) {
						case R.id.AddtoPlaylist:
							imagedata = PlayerConstants.SONGS_LIST
									.get(PlayerConstants.SONG_NUMBER);
							Functions.addtoplaylist(AudioPlayerActivity.this,
									imagedata, v);
							flag = true;
							break;

						case R.id.Setasringtone:
							imagedata = PlayerConstants.SONGS_LIST
									.get(PlayerConstants.SONG_NUMBER);
							Functions.SetAsRingtone(context, imagedata);
							flag = true;
							break;

						case R.id.SongDetail:
							imagedata = PlayerConstants.SONGS_LIST
									.get(PlayerConstants.SONG_NUMBER);
							Functions.showDialogOptions(context, imagedata);
							flag = true;
							break;

						case R.id.Share:
							Functions.share(
									context,
									PlayerConstants.SONGS_LIST
											.get(PlayerConstants.SONG_NUMBER)
											.getPath());
							flag = true;
							break;

						case R.id.DeleteSongFile:
							// Deletes the current file with mode 2, then builds a Functions whose
							// callback advances to the next song when Refresh is invoked.
							Functions.deleteSong(
									context,
									PlayerConstants.SONGS_LIST
											.get(PlayerConstants.SONG_NUMBER)
											.getPath(), 2);
		
							Functions.Callback callback = new Functions.Callback() {
		
								@Override
								public void Refresh() {
									Controls.nextControl(context);
								}
							};
							Functions ll = new Functions(callback);
							flag = true;
							break;

						default:
							break;
						}
						return flag;
					}
				});
			}
		});


		// Each tap puts a new Equalizer_Fragment in the equalizer frame and hides the other frame.
		equalizer_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				frameLayout2.setVisibility(View.GONE);
				frameLayout1.setVisibility(View.VISIBLE);
				view.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				fragment = new Equalizer_Fragment();

				if (fragment != null) {

					FragmentManager fragmentMgr = getSupportFragmentManager();
					FragmentTransaction ft1 = fragmentMgr.beginTransaction();
					ft1.replace(R.id.equalizer_frame, fragment).commit();

				}
			}
		});

		visualizer_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Each visualizer tap also opens the rating dialog, whatever next_count holds.
				Count_value=1;
				displayRatingDialogue();
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				frameLayout2.setVisibility(View.VISIBLE);
				frameLayout1.setVisibility(View.GONE);
				view.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				fragment_other = new Visualizer_fragment();

				if (fragment_other != null) {

					FragmentManager fragmentMgr = getSupportFragmentManager();
					FragmentTransaction ft1 = fragmentMgr.beginTransaction();
					ft1.replace(R.id.other_frame, fragment_other).commit();

				}

			}
		});

		// Works like the visualizer icon but loads RoundView_Fragment and shows no dialog.
		circle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Count_value=1;
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(),
						"purchase_item"));
				frameLayout2.setVisibility(View.VISIBLE);
				frameLayout1.setVisibility(View.GONE);
				view.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.image_click));
				fragment_other = new RoundView_Fragment();

				if (fragment_other != null) {

					FragmentManager fragmentMgr = getSupportFragmentManager();
					FragmentTransaction ft1 = fragmentMgr.beginTransaction();
					ft1.replace(R.id.other_frame, fragment_other).commit();

				}
			}
		});

	}

	/**
	 * Builds a themed dialog from the lout_rate layout with a title naming the app. The positive
	 * button opens this package's store page through ACTION_VIEW; the negative one only closes the
	 * dialog. Button colors are set after show() because the dialog's buttons are not available
	 * before it is shown.
	 */
	public void displayRatingDialogue() {


		LayoutInflater inflater = LayoutInflater.from(this);
		View promptsView = inflater.inflate(R.layout.lout_rate, null);

		final Context contextThemeWrapper = new ContextThemeWrapper(this,R.style.Alert_Dialog);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				contextThemeWrapper);
		alertDialogBuilder.setView(promptsView);

		TextView title1 = (TextView) promptsView.findViewById(R.id.title1);
		title1.setText("Love " + getResources().getString(R.string.app_name) + "?");
		alertDialogBuilder
				.setPositiveButton("Rate 5 star",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								final String RATE_LINK = "https://play.google.com/store/apps/details?id=" + getPackageName();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(RATE_LINK));
								startActivity(intent);
								dialog.cancel();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});

		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		negativeButton.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
		Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
	}


	public void getPreferenceData() {
		// Rebuilds the queue from saved preferences, restores the saved index, then redraws title
		// and buttons. The genre branch parses the saved id as a long, so a non-numeric id throws
		// NumberFormatException; that is a RuntimeException caught below, which leaves SONGS_LIST
		// as the empty list just set and skips updateUI and changeButton.
		try {
			Log.e("preferenceposition", "++++++U    " + Utils.getTypeData(getApplicationContext(), "type") + "      " + Utils.getID(getApplicationContext(), "id"));
			// The stored type picks the source: 0 all songs, 1 album, 2 artist, 3 genre, 4 folder,
			// 5 playlist. Any other value plays all songs from index 0. Each branch drops the old
			// list object before replacing it.
			if (Utils.getTypeData(getApplicationContext(), "type") == 0) {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				PlayerConstants.SONGS_LIST = UtilFunctions
						.listOfSongs(AudioPlayerActivity.this);
				PlayerConstants.SONG_NUMBER = Utils.getPosition(
						getApplicationContext(), "position");
			} else if (Utils.getTypeData(getApplicationContext(), "type") == 1) {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(
						AudioPlayerActivity.this,
						Utils.getID(getApplicationContext(), "id"));
				Log.e("dkjashjfgs1", String.valueOf(PlayerConstants.SONGS_LIST));
				PlayerConstants.SONG_NUMBER = Utils.getPosition(
						getApplicationContext(), "position");

			} else if (Utils.getTypeData(getApplicationContext(), "type") == 2) {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(
						AudioPlayerActivity.this,
						Utils.getID(getApplicationContext(), "id"));
				Log.e("dkjashjfgs2", String.valueOf(PlayerConstants.SONGS_LIST));
				PlayerConstants.SONG_NUMBER = Utils.getPosition(
						getApplicationContext(), "position");

			} else if (Utils.getTypeData(getApplicationContext(), "type") == 3) {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(
						AudioPlayerActivity.this,
						Long.parseLong(Utils
								.getID(getApplicationContext(), "id")));
				Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
				PlayerConstants.SONG_NUMBER = Utils.getPosition(
						getApplicationContext(), "position");

			} else if (Utils.getTypeData(getApplicationContext(), "type") == 4) {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(
						AudioPlayerActivity.this,
						Utils.getID(getApplicationContext(), "id"));
				Log.e("dkjashjfgs4", String.valueOf(PlayerConstants.SONGS_LIST));
				PlayerConstants.SONG_NUMBER = Utils.getPosition(
						getApplicationContext(), "position");

			} else if (Utils.getTypeData(getApplicationContext(), "type") == 5) {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				DBAdapter helper = new DBAdapter(AudioPlayerActivity.this);
				helper.open();
				Cursor cursor = helper.getPlaylistSong(Utils.getplaylist(
						getApplicationContext(), "playlist"));
				// A playlist with rows loads from the database. The size guard is always true
				// because the list was just emptied.
				if (cursor.getCount() > 0) {
					if (PlayerConstants.SONGS_LIST.size() <= 0) {
						PlayerConstants.SONGS_LIST = UtilFunctions
								.getPlylist_from_database(
										AudioPlayerActivity.this,
										Utils.getplaylist(
												getApplicationContext(),
												"playlist"));
					}

					Log.e("playlistname", Utils.getplaylist(
							getApplicationContext(), "playlist"));
				} else if ((Utils.getplaylist(context, "playlist")).equalsIgnoreCase(Utils
								.getDeletePlaylist(context, "DELETE_PLAYNAME"))) {
					// With no rows, a playlist name equal to the stored deleted-playlist name
					// falls back to the song list saved as JSON; any other name leaves the queue
					// empty.
					PlayerConstants.SONGS_LIST = (ArrayList<MediaItem>) gson
							.fromJson(Utils.getSongData(context), songListType);

				}
				// The index is restored whatever the list holds; an out-of-range index is then
				// caught inside updateUI.
				PlayerConstants.SONG_NUMBER = Utils.getPosition(
						getApplicationContext(), "position");
				// Closes the cursor and database opened for the row count.
				cursor.close();
				helper.close();

			} else {
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				PlayerConstants.SONGS_LIST = UtilFunctions
						.listOfSongs(AudioPlayerActivity.this);
				Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
				// An unknown type starts the full song list at index 0 and ignores the saved
				// position.
				PlayerConstants.SONG_NUMBER = 0;
			}

			updateUI();
			changeButton();

		}catch (RuntimeException  e){
			// Any RuntimeException ends the restore here with a log line, possibly leaving the
			// queue empty or only partly set.
			Log.d("TAG", "getPreferenceData: safa f ");
		}


	}

	/**
	 * Single-thread scheduler created in getViews and shut down in onDestroy.
	 */
	ScheduledExecutorService myScheduledExecutorService;

	/**
	 * Created with the activity on the main thread, so handleMessage and mediaPlayerMonitor run
	 * there.
	 */
	Handler monitorHandler = new Handler() {
		public void handleMessage(Message msg) {
			mediaPlayerMonitor();
		}
	};

	/**
	 * Writes elapsed time as "mm : ss " and refreshes the total, returning at once without a
	 * player. Position 125,400 ms is 125.4 s, so sec = 125 % 60 = 5 and minutes = 2, shown as "02
	 * : 05 ". Minutes wrap at 60, so 3,725,000 ms (62 min 5 s) also shows "02 : 05 ". Only
	 * IllegalFormatConversionException is caught.
	 */
	private void mediaPlayerMonitor() {
		try {
			if (SongService.mp == null)
				return;

			if (SongService.mp != null) {
				int duration = SongService.mp.getDuration();
				int position = SongService.mp.getCurrentPosition();
				int sec = (int) (position / 1000F) % 60;
				int minutes = (int) (((position / 1000F) / 60F) % 60);
				textBufferDuration.setText(String.format(String.format(
						"%02d : %02d ", minutes, sec)));
				textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
			}

		} catch (IllegalFormatConversionException e) {
		}

	}

	/**
	 * Ad created by counterdisplay and shown from its load listener.
	 */
	InterstitialAd interstitialAds;
	/**
	 * Counts back presses that leave the screen; only the first one sets RESULT_OK.
	 */
	int count = 0;

	@Override
	public void onBackPressed() {
		// Back first undoes the visualizer's full-screen mode and stays on this screen; only when
		// the upper layout is showing does it leave.
		changeButton();
		if (!Upper_layout.isShown()) {
			// leave the full-screen visualizer and restore the player layout
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// randno of 1 or less picks fram1 and a higher value picks fram2 for the R.id.frame
			// container.
			if (Visualizer_fragment.randno <= 1) {
				fragment = new fram1();

			} else {
				fragment = new fram2();
			}
			if (fragment != null) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.frame, fragment).commit();
				Log.e("Fragment", "fragment");
			} else {
				Log.e("AllSong_Fragment", "Error in creating fragment");
			}
			// Resets the visualizer's static flags and hides its full-screen controls; those
			// static views must exist, since the visualizer was shown.
			Visualizer_fragment.isVisible = false;
			Visualizer_fragment.fullscreen = false;
			Visualizer_fragment.full_screen.setVisibility(View.GONE);
			Upper_layout.setVisibility(View.VISIBLE);
			equalizer_layout.setVisibility(View.VISIBLE);
			Play_layout.setVisibility(View.VISIBLE);
			Visualizer_fragment.linearLayout.setVisibility(View.GONE);
			Visualizer_fragment.buttonpre.setVisibility(View.GONE);
			Visualizer_fragment.button.setVisibility(View.GONE);

		} else {
			count++;

			// The first exit through back returns RESULT_OK; later exits in this instance leave
			// the result as already set.
			if(count < 2) {
				setResult(RESULT_OK);
			}
			overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
			super.onBackPressed();

		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user moves seek; changes made by code, such as the progress loop, are ignored. The
		// bar's scale is milliseconds, so progress goes straight to seekTo: dragging to 90,000
		// seeks to 1:30. The elapsed label gets the position read before the seek, and the 200 ms
		// monitor overwrites it shortly after. Other values computed here are only logged, and
		// exceptions are logged.
		try
		{
			if (SongService.mp != null){
				if (fromUser) {
					Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
					int duration = SongService.mp.getDuration();
					int position = SongService.mp.getCurrentPosition();

					Log.e("musictimeghsufeghh", String.valueOf(duration+"  "+position));
					int sec = (int) (position / 1000F) % 60;
					int minutes = (int) (((position / 1000F) / 60F) % 60);
					float a = position / 40F;
					Log.e("starttime", String.valueOf(a +" "+duration+" " +position));

					SongService.mp.seekTo(progress);
					textBufferDuration.setText(UtilFunctions.getDuration(position));
		
				}
			} else if (SongService.mp == null) {

			}
		}
		catch (Exception e){
			Log.e("seek bar", ""+e);
		}
	}

	/**
	 * Nothing is needed when a drag starts or ends, because onProgressChanged seeks on every user
	 * move.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Background loop started after play, next and previous. It samples the player once a second
	 * until the position reaches the duration read at start or the screen finishes, then exits. A
	 * player call that throws ends the loop quietly, as does an interrupt.
	 */
	@Override
	public void run() {
		int currentPosition = 0;
		Log.e("isservicerunning", String.valueOf(isServiceRunning));
		if(SongService.mp != null) {
			currentPosition = SongService.mp.getCurrentPosition();

			int total = SongService.mp.getDuration();
			// SongService.mp is checked again on each pass because it is a shared static that
			// other code can clear.
			while (SongService.mp != null && currentPosition < total && !isFinishing()) {
				try {
					Thread.sleep(1000);
					currentPosition = SongService.mp.getCurrentPosition();
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					return;
				}

				// Progress is set after each one-second sleep, so the bar moves in one-second
				// steps while the time text updates every 200 ms.
				progressBar.setProgress(currentPosition);

			}
		}
	}

	/**
	 * Static entry for other classes after a track change: title first, then buttons.
	 */
	public static void changeUI() {
		updateUI();
		changeButton();
	}

	// Shows an interstitial ad on every 15th counted tap
	public void counterdisplay(String id) {
		// The counter is a static in GlobalClass and is never reset here: taps 15 and 30 each load
		// an ad, and the taps between do nothing. The id passed in is used as the ad unit id.
		// Loading is asynchronous, so the ad is shown from onAdLoaded and not here.
		GlobalClass.globalvar++;
		Log.e("counter value", "" + GlobalClass.globalvar);
		if (GlobalClass.globalvar % 15 == 0) {
			interstitialAds = new InterstitialAd(this);
			interstitialAds.setAdUnitId(id);
			Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
			interstitialAds.loadAd(new AdRequest.Builder().build());
			interstitialAds.setAdListener(new ToastAdListener(this) {
				@Override
				public void onAdLoaded() {

					super.onAdLoaded();
					// Shows the ad only once it reports loaded.
					if (interstitialAds.isLoaded()) {
						interstitialAds.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int i) {

					// A failed load only reaches the base listener; no ad is shown and counting
					// goes on.
					super.onAdFailedToLoad(i);
				}
			});
		}

	}
}
