/*
 * Shows the songs of one album, artist, genre, folder or playlist under a collapsing header image,
 * and lets the user start playback from them. init reads the views and the launching intent's
 * extras, then runs MyPlayer: its background step fills getAllSongs through getIntentData and may
 * rebuild the shared queue from saved preferences, and its UI step binds the list adapter and
 * refreshes the now-playing bar. Row and FAB taps replace PlayerConstants.SONGS_LIST with this
 * screen's list and start SongService; a row tap also saves position, type and id so
 * getPreferenceData can restore that queue later. The static fields and static methods (refresh,
 * changeButton, updateUI) are reachable without an instance and assume init has already run.
 * onScrollChanged moves the header image, overlay, title and FAB as the list scrolls.
 */
package com.dalvilia.musicplayer.freemp3player.flexiblelayout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.Adapter.Album_list_Adapter;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.Fragment.TabFragment;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.Object.preferences;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity for the collapsing-header song list; it receives list scroll positions through
 * ObservableScrollViewCallbacks.
 */
public class flexibleactivity extends BaseActivity implements ObservableScrollViewCallbacks {
	ObservableListView listView;
	private int mFlexibleSpaceImageHeight;
	/**
	 * Set in onCreate; the static methods below use it as their Context, so they depend on an
	 * instance having been created first.
	 */
	public static Activity activity;
	/**
	 * Songs shown by this screen; replaced by getIntentData and handed to the adapter and, on
	 * play, to PlayerConstants.SONGS_LIST.
	 */
	public static ArrayList<MediaItem> getAllSongs;
	/**
	 * Created in MyPlayer.onPostExecute; refresh and onActivityResult use it and assume it already
	 * exists.
	 */
	static Album_list_Adapter albumList_adapter;
	private static ImageView mImageView;
	private View mOverlayView;
	private View mListBackgroundView;
	private int mActionBarSize;
	public static ImageView imageViewAlbumArt;
	ImageView imagreback;
	static DBAdapter dbAdapter;
	
	static ImageButton  btnPause,btnPlay;
	/**
	 * Header bitmap set by getIntentData for types 2 to 5; updateUI shows it, or a default image
	 * when it is null.
	 */
	static Bitmap albumArt = null;
	public static  String name;
	static long albumId;
	public static String album;
	static String albumart;
	CustomNotification customNotification;
	private TextView mTitleView;
	private View mFab;
	private int mFabMargin;
	private int mFlexibleSpaceShowFabOffset;
	private boolean mFabIsShown;
	/**
	 * Source of the list, read from the "type" extra: 1 album, 2 artist, 3 genre, 4 folder, 5
	 * playlist, matching the UtilFunctions lookup each value selects.
	 */
	public static int type;
	RelativeLayout relativeLayout;
	static long genreId;
	static Context context;
	/**
	 * 1 once the type-1 header image has been loaded by Picasso; the back handlers reset it to 0
	 * so the next opening loads it again.
	 */
	public static int count=0;
	/**
	 * Largest extra title scale: the title is drawn at up to 1.3 times its size while the header
	 * is expanded.
	 */
	private final static float MAX_TEXT_SCALE_DELTA = 0.3f;
	
	static TextView textNowPlaying, textAlbumArtist;
	private RelativeLayout flexible_layout;
	/**
	 * 0 until a song is started from this screen, then 1; chooses how the queue is rebuilt after
	 * the player screen returns and which "value" extra the player screen receives.
	 */
	int flag = 0;
	View view;

	InterstitialAd interstitialAds;

	/**
	 * Sets the layout, publishes this instance in the static activity field, then finds views and
	 * loads data in init before attaching the listeners in click.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("flexiblelistview", "flexiblelistview");
		setContentView(R.layout.flexibleimagelist);
		
		activity = this;
		
		init();
		click();
	}

	/**
	 * Finds the views, builds the list header and footer, reads the intent extras and background
	 * preference, then starts MyPlayer last. onPostExecute uses the views found here, so execute
	 * must stay after them.
	 */
	@SuppressWarnings("deprecation")
	public void init() {
		// Starts with an empty list so getAllSongs is never null before the background load
		// replaces it.
		getAllSongs = new ArrayList<MediaItem>();
		
		mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		mFlexibleSpaceShowFabOffset = getResources().getDimensionPixelSize(R.dimen.flexible_space_show_fab_offset);
		mActionBarSize = getActionBarSize();
		mImageView = (ImageView) findViewById(R.id.image_flexible);
		mOverlayView = findViewById(R.id.overlay);
		listView = (ObservableListView) findViewById(R.id.list);
		listView.setScrollViewCallbacks(this);

		listView.setFastScrollEnabled(true);
		customNotification = new CustomNotification(getApplicationContext());
		relativeLayout = (RelativeLayout) findViewById(R.id.playLayout);
		textNowPlaying = (TextView) findViewById(R.id.textNowPlaying1);
		textAlbumArtist = (TextView) findViewById(R.id.textArtist1);

		btnPause =  (ImageButton) findViewById(R.id.btnPause);
		btnPlay =  (ImageButton) findViewById(R.id.btnPlay);
		
		imagreback = (ImageView) findViewById(R.id.back);
		// Set padding view for ListView. This is the flexible space.
		View paddingView = new View(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				mFlexibleSpaceImageHeight);
		paddingView.setLayoutParams(lp);

		// This is required to disable header's list selector effect
		paddingView.setClickable(true);
		// The header is list position 0, so every song's list position is one more than its index
		// in getAllSongs.
		listView.addHeaderView(paddingView);
		view = new View(this);
		AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.footer));
		view.setLayoutParams(lp1);
		// clickable like the header, so a tap on the spacer does not reach the item-click handler
		view.setClickable(true);
		listView.addFooterView(view);

		textNowPlaying.setSelected(true);

		// getExtras() is read without a null check, so the launching intent must carry extras
		// including "type".
		type = getIntent().getExtras().getInt("type");
		if(type == 3)
		{
			// For genres the "albumname" extra holds the numeric genre id and the display title
			// comes from "name"; every other type uses "albumname" as both key and title.
			genreId = getIntent().getExtras().getLong("albumname");
			album = getIntent().getExtras().getString("name");
		}
		else
		{
			album = getIntent().getExtras().getString("albumname");
		}




		System.out.println("albumnamebbbmnbmbmbmb         "+genreId);
	    mTitleView = (TextView) findViewById(R.id.title);
		mTitleView.setText(album);
	    mFab = findViewById(R.id.fab);
		mFabMargin = getResources().getDimensionPixelSize(R.dimen.margin_standard);

		// The FAB starts scaled to 0 with mFabIsShown false; the first onScrollChanged whose FAB
		// position is at or beyond the show offset grows it with showFab.
		ViewHelper.setScaleX(mFab, 0);
		ViewHelper.setScaleY(mFab, 0);

		mListBackgroundView = findViewById(R.id.list_background);

		imageViewAlbumArt = (ImageView)findViewById(R.id.imageViewAlbumArt1);

		flexible_layout = (RelativeLayout)findViewById(R.id.flexible_layout);

		// An empty saved path means the background is a drawable resource id kept in preferences;
		// otherwise the path is parsed as a content URI and decoded to a bitmap. An IOException is
		// only logged, which leaves the layout's own background in place.
		if(preferences.getBackGroundImagePath(getApplicationContext(), "FILEIMAGE").equalsIgnoreCase("")){
			flexible_layout.setBackgroundResource(preferences.getDrawableInt(getApplicationContext(), "DRAWABLEIMAGE"));
		}else {
			try {
				Log.e("TAG", "onResume: "+preferences.getBackGroundImagePath(getApplicationContext(), "FILEIMAGE"));
				InputStream imageStream = getContentResolver().openInputStream(Uri.parse(preferences.getBackGroundImagePath(getApplicationContext(), "FILEIMAGE")));
				Bitmap bmImg = BitmapFactory.decodeStream(imageStream);
				imageStream.close();
				BitmapDrawable background = new BitmapDrawable(bmImg);
				flexible_layout.setBackgroundDrawable(background);
			} catch (IOException e) {
				e.printStackTrace();
			}		}



		// From API 21 the content is laid out behind the status bar, and the bar gets the
		// status_background color.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.status_background));
		}

		new MyPlayer().execute();
	}

	

	/**
	 * Runs on MyPlayer's background thread. Type 1 takes the header image path from the "albumart"
	 * extra and type 4 the album id used for its art, both before getIntentData reads them. The
	 * saved queue is restored only when PlayerConstants.isIntent is false.
	 */
	public void getSong() {
		if(type == 1)
		{
			albumart = getIntent().getExtras().getString("albumart");
		}
		
		if(type == 4)
		{
			albumId = getIntent().getExtras().getLong("id");
		}

		getIntentData();
		if (!PlayerConstants.isIntent) {
			getPreferenceData();
		}
	}

	
	
	/**
	 * Fills getAllSongs, and for some types albumArt, from the current type and key. It replaces the
	 * shared playback queue with a new empty list first (the old list object is left whole for
	 * whoever holds it), so every size check below sees an empty list and the lookup always runs. Type 1 leaves albumArt untouched; its header image is loaded from the albumart
	 * path instead.
	 */
	public static void getIntentData() {
		PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
		if(type == 1)
		{
			if(PlayerConstants.SONGS_LIST.size()<=0)
			{
				Log.e("fragmenttype", type+"==r5=4= "+albumart+" = = = "+count);
				getAllSongs = UtilFunctions.getAlbumSong(activity, album);
			}
		}
		else if(type == 2)
		{
			if(PlayerConstants.SONGS_LIST.size()<=0)
			{
				Log.e("fragmenttype", type+"");
				getAllSongs = UtilFunctions.getArtistSong(activity, album);
				albumId = UtilFunctions.getArtistimage(activity, album);
				albumArt = UtilFunctions.getAlbumart(activity, albumId);
			}
		}
		else if(type == 3)
		{
			if(PlayerConstants.SONGS_LIST.size()<=0)
			{
				Log.e("fragmenttype", genreId+"");
				getAllSongs = UtilFunctions.getGenreSong(activity, genreId);
				albumId = UtilFunctions.getGenreSongImage(activity, genreId);
				albumArt = UtilFunctions.getAlbumart(activity, albumId);
			}
		}
		else if(type == 4)
		{
			if(PlayerConstants.SONGS_LIST.size()<=0)
			{
				Log.e("fragmenttype", type+"");
				getAllSongs = UtilFunctions.getFolderSong(activity, album);
				albumArt = UtilFunctions.getAlbumart(activity, albumId);
			}
		}
		
		else if(type == 5)
		{			if(PlayerConstants.SONGS_LIST.size()<=0)
			{
				dbAdapter = new DBAdapter(activity);
				dbAdapter.open();
				// The cursor is used only to test whether the saved playlist has any rows; the
				// songs themselves come from getPlylist_from_database. If it is empty, getAllSongs
				// keeps its previous value.
				Cursor cursorStatus = dbAdapter.getPlaylistSong(Utils.getplaylist(activity, "playlist"));
				if (cursorStatus.getCount() > 0) {

					if (PlayerConstants.SONGS_LIST.size()<=0) {

						getAllSongs = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist"));

					}
					Log.e("playlistname", Utils.getplaylist(activity, "playlist"));
					try {

						// Art comes from the first song's album. An empty list throws here, the
						// exception is ignored, and albumArt keeps its previous value.
						albumArt = UtilFunctions.getAlbumart(activity,getAllSongs.get(0).getAlbumId());
					}catch (Exception e)
					{

					}
				}
				cursorStatus.close();
				dbAdapter.close();
			}
		}
	}

	/**
	 * Rebuilds PlayerConstants.SONGS_LIST and SONG_NUMBER from the type, id and position that a
	 * row tap saved, using the same UtilFunctions lookup as getIntentData for that type. Type 0
	 * loads every song. Any RuntimeException is logged, leaving whatever SONGS_LIST was assigned
	 * before it was thrown.
	 */
	public void getPreferenceData() {

		Log.e("preferenceposition", "++++++U111    " + Utils.getTypeData(getApplicationContext(), "type") + "      "
				+ Utils.getID(getApplicationContext(), "id"));
			try {
				{
					if (Utils.getTypeData(getApplicationContext(), "type") == 0) {
						int count = 0;

						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
						PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(getApplicationContext());
						// A null result is retried at most three more times; for example null,
						// null, then a list stops after two retries with count 2. If all attempts
						// return null, SONGS_LIST stays null.
						while (PlayerConstants.SONGS_LIST == null && count < 3) {
							PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(getApplicationContext());
							count++;
						}
						PlayerConstants.SONG_PAUSED = false;

						// The saved position is applied as is, without checking it against the
						// size of the rebuilt list.
						PlayerConstants.SONG_NUMBER = Utils.getPosition(getApplicationContext(), "position");

					} else if (Utils.getTypeData(getApplicationContext(), "type") == 1) {

						int count = 0;
						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
						PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(this, Utils.getID(getApplicationContext(), "id"));

						Log.e("dkjashjfgs1", PlayerConstants.SONGS_LIST + "");
						while (PlayerConstants.SONGS_LIST == null && count < 3) {

							PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(getApplicationContext(), Utils.getID(getApplicationContext(), "id"));
							count++;
						}
						PlayerConstants.SONG_PAUSED = false;

						PlayerConstants.SONG_NUMBER = Utils.getPosition(this, "position");

					} else if (Utils.getTypeData(this, "type") == 2) {

						int count = 0;
						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
						PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(this, Utils.getID(getApplicationContext(), "id"));
						while (PlayerConstants.SONGS_LIST == null && count < 3) {

							PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(getApplicationContext(), Utils.getID(getApplicationContext(), "id"));
							count++;
						}
						PlayerConstants.SONG_PAUSED = false;

						Log.e("dkjashjfgs2", PlayerConstants.SONGS_LIST + "");
						PlayerConstants.SONG_NUMBER = Utils.getPosition(getApplicationContext(), "position");

					} else if (Utils.getTypeData(getApplicationContext(), "type") == 3) {

						int count = 0;
						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
						// The genre id was saved as a decimal string (see the row click handler).
						// A non-numeric saved id throws NumberFormatException, which the
						// RuntimeException handler below catches, leaving SONGS_LIST empty.
						PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(this, Long.parseLong(Utils.getID(getApplicationContext(), "id")));
						while (PlayerConstants.SONGS_LIST == null && count < 3) {

							PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(getApplicationContext(), Long.parseLong(Utils.getID(getApplicationContext(), "id")));
							count++;
						}
						PlayerConstants.SONG_PAUSED = false;

						Log.e("dkjashjfgs3", PlayerConstants.SONGS_LIST + "");
						PlayerConstants.SONG_NUMBER = Utils.getPosition(getApplicationContext(), "position");

					} else if (Utils.getTypeData(getApplicationContext(), "type") == 4) {

						int count = 0;
						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
						PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(this, Utils.getID(getApplicationContext(), "id"));
						while (PlayerConstants.SONGS_LIST == null && count < 3) {

							PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(getApplicationContext(), Utils.getID(getApplicationContext(), "id"));
							count++;
						}
						PlayerConstants.SONG_PAUSED = false;

						Log.e("dkjashjfgs4", PlayerConstants.SONGS_LIST + "");
						PlayerConstants.SONG_NUMBER = Utils.getPosition(getApplicationContext(), "position");

					} else if (Utils.getTypeData(getApplicationContext(), "type") == 5) {

						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();

						DBAdapter dbAdapter = new DBAdapter(this);
						dbAdapter.open();
						Cursor cursorStatus = dbAdapter.getPlaylistSong(Utils.getplaylist(getApplicationContext(), "playlist"));
						// The queue is replaced only when the saved playlist has rows; otherwise
						// it stays the empty list created above.
						if (cursorStatus.getCount() > 0) {

							if (PlayerConstants.SONGS_LIST.size()<=0) {

								PlayerConstants.SONGS_LIST = UtilFunctions.getPlylist_from_database(getApplicationContext(), Utils.getplaylist(getApplicationContext(), "playlist"));

							}
							Log.e("playlistname", Utils.getplaylist(getApplicationContext(), "playlist"));
						}
						PlayerConstants.SONG_PAUSED = false;

						PlayerConstants.SONG_NUMBER = Utils.getPosition(getApplicationContext(), "position");
						cursorStatus.close();
						dbAdapter.close();

					} else {
						
						// Any saved type outside 0 to 5 falls back to all songs, starting from the
						// first.
						PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
						PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
						PlayerConstants.SONG_PAUSED = false;
						Log.e("dkjashjfgs3", PlayerConstants.SONGS_LIST + "");
						PlayerConstants.SONG_NUMBER = 0;

					}

				}

			}catch (RuntimeException E)
			{
				Log.e("runtimeflexibumpreferencedata", "runtimeflexibumpreferencedata");
			}

	}
	
	/**
	 * The now-playing bar and play or pause buttons are refreshed only while SongService is
	 * running; otherwise they stay as MyPlayer left them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(),this);
		if (isServiceRunning)
		{
			
			updateUI();
			changeButton();
		}
		
		Log.e("flexibleonResume", "flexibleonresume");
		
		
	}

	
	/**
	 * Static entry point that reloads getAllSongs for the current type and key and passes it to
	 * the adapter. It needs albumList_adapter, so it only works after MyPlayer has finished.
	 */
	public static void refresh()
	{
		getIntentData();
		albumList_adapter.addAll(getAllSongs);
		Log.e("notifydatasetchanged", "notifydatasetchanged");
	}

	/**
	 * count is reset so that reopening an album screen loads its header image again.
	 */
	@Override
	public void onBackPressed()
	{
		Intent i = new Intent();
		count = 0;
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		super.onBackPressed();
	}

	/**
	 * Wires the back arrow, FAB, song rows, now-playing bar and play and pause buttons. Every
	 * handler first calls counterdisplay, so each tap counts toward the interstitial interval.
	 */
	public void click()
	{
		imagreback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				count = 0;
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

			}
		});
		// Plays this screen's whole list from the first song. Unlike a row tap it saves no
		// position, type or id, so a later getPreferenceData restores whatever was saved before.
		mFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				PlayerConstants.isIntent = false;
				flag = 1;
				PlayerConstants.FRAGMENTTYPE = 11;
				PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
				getIntentData();
				// The queue becomes the same list object the adapter shows, not a copy.
				PlayerConstants.SONGS_LIST = getAllSongs;
				PlayerConstants.SONG_PAUSED = false;
				PlayerConstants.SONG_NUMBER = 0;

				Log.e("flexibleposition", String.valueOf(0));
				Intent i = new Intent(flexibleactivity.this, SongService.class);
				Bundle b = new Bundle();
				b.putSerializable("Array", PlayerConstants.SONGS_LIST);
				i.putExtras(b);
				startService(i);
				customNotification.GenerateCustomNotification();
				updateUI();
				changeButton();
				TabFragment.changeUI();
				Log.e("songlisyplai", PlayerConstants.SONGS_LIST+"");
			}
		});

		// Plays from the tapped row. The queue is set, the service is started with it, and then
		// the position, type and key are saved so getPreferenceData can rebuild this queue later.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				PlayerConstants.isIntent = false;
				try {
					PlayerConstants.FRAGMENTTYPE = 11;
					PlayerConstants.ISALLSONGFRAGMENT = false;
					flag = 1;
					PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
					// getIntentData empties SONGS_LIST, so the queue is rebuilt from scratch before
					// it is replaced by this screen's list.
					getIntentData();
					PlayerConstants.SONGS_LIST = getAllSongs;
					PlayerConstants.SONG_PAUSED = false;
					// the list has a header row, so positions are shifted by one
					PlayerConstants.SONG_NUMBER = position - 1;

					try {
						Log.e(" ", String.valueOf(position));
						Intent i = new Intent(flexibleactivity.this, SongService.class);
						Bundle b = new Bundle();
						Log.e("felexiblearraylist", PlayerConstants.SONGS_LIST + "==  " + getAllSongs);
						b.putSerializable("Array", PlayerConstants.SONGS_LIST);
						i.putExtras(b);
						startService(i);

						// savedata
						Utils.savePosition(getApplicationContext(), "position", PlayerConstants.SONG_NUMBER);

						Utils.saveType(getApplicationContext(), "type", type);
						// Genres are keyed by id, saved as a decimal string that getPreferenceData
						// parses back with Long.parseLong; the other types save the album, artist,
						// folder or playlist name.
						if(type == 3)
						{
							Utils.saveID(getApplicationContext(),"id",String.valueOf(genreId) );
						}
						else
						{
							Utils.saveID(getApplicationContext(),"id",album);
						}

						customNotification.GenerateCustomNotification();
						updateUI();
						changeButton();
						TabFragment.changeUI();
					} catch (IndexOutOfBoundsException e) {
						Log.e("indexoutofboundEcception", String.valueOf(e));
					}

				} catch (IllegalStateException E) {
					Log.e("Illegalstateexceptionflexible", "Illegalstateexceptionflexible");

				}
			}
		});


		// Opens the player screen with request code 15 and an empty search list. "value" is 0
		// while no song has been started here (flag 0) and 1 afterwards.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				if (flag == 0) {
					Intent intent = new Intent(flexibleactivity.this,
							AudioPlayerActivity.class);
					intent.putExtra("value", 0);
					intent.putExtra("type", 2);
					Bundle bundle = new Bundle();
					Constant.SEARCH_LIST = new ArrayList<MediaItem>();
					bundle.putSerializable("array", Constant.SEARCH_LIST);
					intent.putExtras(bundle);
					startActivityForResult(intent, 15);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else {
					Intent intent = new Intent(flexibleactivity.this,
							AudioPlayerActivity.class);
					intent.putExtra("value", 1);
					intent.putExtra("type", 2);
					Bundle bundle = new Bundle();
					Constant.SEARCH_LIST = new ArrayList<MediaItem>();
					bundle.putSerializable("array", Constant.SEARCH_LIST);
					intent.putExtras(bundle);
					startActivityForResult(intent, 15);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				}

			}

		});


		// Resumes playback. Unless a song was started here or PlayerConstants.isIntent is set, the
		// queue is first rebuilt from preferences. A stopped service is started with the queue; a
		// running one has its lock-screen state set to playing when that is supported.
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				boolean isServiceRunning = UtilFunctions.isServiceRunning(
						SongService.class.getName(), flexibleactivity.this);
				System.out.println("Songspath   ... " + isServiceRunning);
				String text = getResources().getString(R.string.play);
				Log.e("songlistdata", PlayerConstants.SONGS_LIST+"");

				if (text.equalsIgnoreCase(getResources().getString(
						R.string.play))) {
					PlayerConstants.SONG_PAUSED = false;
					Log.e("songpreferposition", String.valueOf(Utils.getPosition(getApplicationContext(), "position")));
					Log.e("try", "false");
					if (flag == 0 && !PlayerConstants.isIntent) {
						getPreferenceData();
					}
					if (!isServiceRunning) {
						Intent intent = new Intent(flexibleactivity.this,
								SongService.class);
						Bundle b = new Bundle();
						b.putSerializable("Array", PlayerConstants.SONGS_LIST);
						intent.putExtras(b);
						startService(intent);
					} else {
						try {
							if (SongService.currentVersionSupportLockScreenControls) {
								SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
							}
						}catch (Exception E)
						{

						}

					}
					// SongService.mp.start is posted 500 ms later rather than called at once, so a
					// service started just above is given that long before its static player is
					// used.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SongService.mp.start();
						}
					}, 500);


				}

				else if (text.equalsIgnoreCase(getResources().getString(
						R.string.pause))) {
					PlayerConstants.SONG_PAUSED = true;
					Log.e("try", "true");
					if (!isServiceRunning) {
						Intent intent = new Intent(flexibleactivity.this,
								SongService.class);
						Bundle b = new Bundle();
						b.putSerializable("Array", PlayerConstants.SONGS_LIST);
						intent.putExtras(b);
						startService(intent);

					}
					else
					{

						try {
								if (SongService.currentVersionSupportLockScreenControls) {
									SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
								}

						}
						catch (Exception E)
						{

						}
					}
					SongService.mp.pause();
				}
				customNotification.GenerateCustomNotification();

				changeButton();
				TabFragment.changeUI();
			}
		});


		// Same toggle as the play button, without starting the service. A NullPointerException
		// from the service's static player or remote control client is logged, and the buttons and
		// tabs are still refreshed afterwards.
		btnPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counterdisplay(Utils.getdeveloperPayload(getApplicationContext(), "purchase_item"));
				String text = getResources().getString(R.string.pause);
				try {


					if (text.equalsIgnoreCase(getResources().getString(
							R.string.play))) {


						PlayerConstants.SONG_PAUSED = false;
						Log.e("try", "false");
						if (SongService.currentVersionSupportLockScreenControls) {
							SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
						}

						SongService.mp.start();

					} else if (text.equalsIgnoreCase(getResources().getString(
							R.string.pause))) {


						PlayerConstants.SONG_PAUSED = true;
						Log.e("try", "true");
						if (SongService.currentVersionSupportLockScreenControls) {
							SongService.remoteControlClient
									.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
						}

						SongService.mp.pause();

					}
					customNotification.GenerateCustomNotification();

				}
				catch (NullPointerException e)
				{
                      Log.e("fsedfsdf", String.valueOf(e));
				}

				changeButton();
				TabFragment.changeUI();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 15 is the player screen opened from the now-playing bar. On return the
		// queue is rebuilt the same way the play button would rebuild it. When it is this screen's
		// list (after a play here), the list adapter is refilled with it.
		if ((resultCode == RESULT_OK) && (requestCode == 15)) {

			// With flag 0 and PlayerConstants.isIntent true, neither branch refills the queue, so
			// it stays empty.
			PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
			if (flag == 0) {

				if (!PlayerConstants.isIntent) {
					getPreferenceData();

				}
			} else {
				getIntentData();
				PlayerConstants.SONGS_LIST = getAllSongs;
				albumList_adapter.addAll(PlayerConstants.SONGS_LIST);
			}
			Log.e("onactivty", "playstore");
		}

	}
	/**
	 * Shows whichever of play or pause matches the state. With the service running, a paused song
	 * shows play; with it stopped, the mapping is reversed. It is static, and a
	 * NullPointerException (for example before init has found the buttons) is swallowed.
	 */
	public static void changeButton() {
		try 
	    {
			boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(),activity);
            if (isServiceRunning)
            {
        

                if (PlayerConstants.SONG_PAUSED)
                {
                    btnPause.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                }
                else
                {
                    btnPause.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.GONE);
                }
            }
            else
            {
        
                if (PlayerConstants.SONG_PAUSED)
                {
                    btnPause.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.GONE);
                    }

                else
                {
                	btnPause.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                }

            }
        }
        catch(NullPointerException e)
        {
             
        }

	}
	
	/**
	 * Fills the now-playing bar from PlayerConstants.SONGS_LIST at SONG_NUMBER and sets the header
	 * image for every type except 1. Any exception, such as an empty list or an out-of-range
	 * index, is swallowed and the views keep their old content.
	 */
	public static void updateUI() {
		try {
			Log.e("felexiblearraylist", String.valueOf(PlayerConstants.SONGS_LIST));


			// A song with a null artist makes the bar advance one entry: SONG_NUMBER 3 becomes 4
			// and song 4 is shown. SONG_NUMBER itself is changed, not just the display.
			if (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist() == null) {
				PlayerConstants.SONG_NUMBER++;
			}

			MediaItem data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
			String songName = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getTitle();
			String artist = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist();
			String album = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getAlbum();
			String composer = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getComposer();

			textNowPlaying.setText(songName);
			textAlbumArtist.setText(artist);


			// Type 1 is skipped because its header image is loaded by Picasso in onPostExecute and
			// must not be overwritten here.
			if(type != 1) {
				if (albumArt != null)
					mImageView.setImageBitmap(albumArt);
				else
					mImageView.setImageResource(R.drawable.default_album_art);
			}
			try {

				// The small bar image is looked up from the current song's album id and falls back
				// to the default art when no bitmap is found.
				Bitmap bitmap = UtilFunctions.getAlbumart(activity, data.getAlbumId());
				Log.e("albumartimage==========1111",bitmap+"======="+data.getAlbumId());
				if(bitmap != null)
				{

					imageViewAlbumArt.setImageBitmap(bitmap);
				}
				else
				{
					imageViewAlbumArt.setImageResource(R.drawable.default_album_art);
				}
			}catch (NullPointerException e)
			{
				Log.e("flexibleactityexception", String.valueOf(e));
			}


		}catch (Exception E)
		{

		}
	}

	/**
	 * Maps the list scroll offset to header positions. ScrollUtils.getFloat clamps a value to a
	 * minimum and maximum. With a header height of 240 px and an action bar of 56 px,
	 * flexibleRange is 184: the overlay fades in linearly over the first 184 px, and the image
	 * moves at half the scroll speed until it is held at the action-bar height.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;

		int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
		ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
		ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
		// The list background follows the header's bottom edge, 240 - scrollY in the example, and
		// stops at 0 instead of going negative.
		ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mFlexibleSpaceImageHeight));

		// Change alpha of overlay
		ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));

		// Scale title text
		float scale = 1 + ScrollUtils.getFloat((flexibleRange - scrollY) / flexibleRange, 0, MAX_TEXT_SCALE_DELTA);
		setPivotXToTitle();
		ViewHelper.setPivotY(mTitleView, 0);
		ViewHelper.setScaleX(mTitleView, scale);
		ViewHelper.setScaleY(mTitleView, scale);
        
		// Translate title text
		int maxTitleTranslationY = (int) (mFlexibleSpaceImageHeight - mTitleView.getHeight() * scale);
		// Keeps the scaled title's bottom on the header's bottom edge, moving up one pixel per
		// pixel scrolled.
		int titleTranslationY = maxTitleTranslationY - scrollY;

		ViewHelper.setTranslationY(mTitleView, titleTranslationY);

		// Translate FAB
		int maxFabTranslationY = mFlexibleSpaceImageHeight - mFab.getHeight() / 2;
		// The FAB's centre rides the header's bottom edge, clamped between the action bar's bottom
		// (56 - h/2) and the expanded header's bottom (240 - h/2), where h is the FAB height.
		float fabTranslationY = ScrollUtils.getFloat(
				-scrollY + mFlexibleSpaceImageHeight - mFab.getHeight() / 2,
				mActionBarSize - mFab.getHeight() / 2,
				maxFabTranslationY);
		// Before API 11 the position is set through layout margins and a relayout; later versions
		// translate the view directly.
		if (Build.VERSION.SDK_INT < 11) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFab.getLayoutParams();
			lp.leftMargin = mOverlayView.getWidth() - mFabMargin - mFab.getWidth();
			lp.topMargin = (int) fabTranslationY;
			mFab.requestLayout();
		} else {
			ViewHelper.setTranslationX(mFab, mOverlayView.getWidth() - mFabMargin - mFab.getWidth());
			ViewHelper.setTranslationY(mFab, fabTranslationY);
		}

		// Show/hide FAB
		if (fabTranslationY < mFlexibleSpaceShowFabOffset) {

			// The FAB hides once its top would sit above the show-offset dimension, and shows
			// again when scrolled back below it.
			hideFab();
		} else {

			showFab();
		}
	}

	/**
	 * Required by ObservableScrollViewCallbacks; touch events need no handling here.
	 */
	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}



	/**
	 * The title scales from its start edge: the left edge normally, and on API 17 and later in
	 * right-to-left layouts the content view's right edge.
	 */
	@TargetApi(17)
	private void setPivotXToTitle() {
		Configuration config = getResources().getConfiguration();
		if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
				&& config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			ViewHelper.setPivotX(mTitleView, findViewById(android.R.id.content).getWidth());
		} else {
			ViewHelper.setPivotX(mTitleView, 0);
		}
	}

	/**
	 * mFabIsShown makes repeated scroll callbacks start the 200 ms grow animation only once; any
	 * running animation is cancelled first so shrinking and growing do not overlap.
	 */
	private void showFab() {
		if (!mFabIsShown) {
			ViewPropertyAnimator.animate(mFab).cancel();
			ViewPropertyAnimator.animate(mFab).scaleX(1).scaleY(1).setDuration(200).start();
			mFabIsShown = true;
		}
	}

	/**
	 * Mirror of showFab: it shrinks to scale 0 only when the FAB is currently shown.
	 */
	private void hideFab() {
		if (mFabIsShown) {
			ViewPropertyAnimator.animate(mFab).cancel();
			ViewPropertyAnimator.animate(mFab).scaleX(0).scaleY(0).setDuration(200).start();
			mFabIsShown = false;
		}
	}


	/**
	 * Loads the song list off the main thread, then binds it on the main thread. The static fields
	 * filled in doInBackground are only read in onPostExecute after it returns.
	 */
	public class MyPlayer extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			getSong();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			Log.d("TAG", "onPostExecute: "+type+"    "+albumart+"   "+count);
			// The type-1 header image comes from the albumart file path. The count check skips
			// reloading it while count is still 1 from an earlier load.
			if(type == 1 && count != 1) {
				Picasso.with(flexibleactivity.this).load("file://" + albumart).placeholder(R.drawable.default_album_art).into(mImageView);
				count = 1;
			}

			// The adapter is built with the getAllSongs filled in the background step, and the
			// now-playing bar is made visible only after the list is bound.
			albumList_adapter = new Album_list_Adapter(flexibleactivity.this, R.layout.row_album_list_song, R.layout.extra_layout, getAllSongs);
			listView.setAdapter(albumList_adapter);
			relativeLayout.setVisibility(View.VISIBLE);

			updateUI();
			changeButton();
		}

	}

	/**
	 * Counts interactions in the global counter and builds, loads and shows an interstitial on
	 * every 15th one: a value going from 14 to 15 triggers it, and 16 does not. The argument is
	 * used as the ad unit id, and the ad is shown from onAdLoaded only if it reports loaded.
	 */
	public void counterdisplay(String id){
		GlobalClass.globalvar++;
		Log.e("counter value",""+GlobalClass.globalvar);
		// show an interstitial ad on every 15th counted interaction
		if(GlobalClass.globalvar %15 == 0) {
			interstitialAds = new InterstitialAd(this);
			interstitialAds.setAdUnitId(id);
			Log.e("device id", ""+AdRequest.DEVICE_ID_EMULATOR);
			interstitialAds.loadAd(new AdRequest.Builder().build());
			interstitialAds.setAdListener(new ToastAdListener(this) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAds.isLoaded())
						interstitialAds.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);

				}
			});

		}

	}


}
