/*
 * Builds the library screen's swipeable tabs and its "now playing" bar with play and pause
 * buttons, and picks the song queue handed to SongService at startup. onCreateView checks runtime
 * permissions; once they are granted, firsttimesetdata either matches a file opened through a VIEW
 * intent against a MediaStore scan and starts the service, or restores the saved queue in the
 * MyPlayer background task. When online and a stored count equals 100, a sponsored-app list is
 * first posted for and saved to preferences, and then the same startup runs. Views and playback
 * state are static, so other classes can call updateUI, changeButton and changeUI, but init must
 * have bound the views first.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.Adapter.Pager_Adapter;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.Get_SponsordData;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.Reporting;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Keeps its views and state in static fields so the service and the player activity can refresh
 * this bar without holding the fragment.
 */
public class TabFragment extends Fragment {


    /**
     * Created in init and public, so other classes can reach the tab pages' adapter.
     */
    public static Pager_Adapter adapter;
    /**
     * The static views below are bound by init from the most recently inflated layout; until then
     * they are null, which the try blocks in updateUI and changeButton absorb.
     */
    static ImageButton btnPlay, btnPause;
    static TextView artist, playingSong;
    static LinearLayout linearLayoutPlayingSong;
    public static ViewPager viewPager;
    public static int int_items = 3;
    static Context context;
    public static SmartTabLayout tabLayout;
    static ImageView imageViewAlbumArt;
    CustomNotification customNotification;
    View view;
    InterstitialAd interstitialAds;
    static int flag = 0;
    /**
     * Null until firsttimesetdata stores the network check; the comparisons "conn == true" unbox
     * it, so a null value throws inside the try blocks of updateUI and getPreferenceData.
     */
    public static Boolean conn = null;
    ConnectionDetector detectorconn;

    public static Activity activity;
    /**
     * Queue used by updateUI for intent launches; firsttimesetdata assigns it the same list object
     * as PlayerConstants.SONGS_LIST, not a copy.
     */
    public static ArrayList<MediaItem> tempArray = new ArrayList<MediaItem>();

    /**
     * Inflate the layout for this fragment
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the view field because init looks up every child view through it.
        view = inflater.inflate(R.layout.tab_layout, container, false);

        // launch from intent
        if (isStoragePermissionGranted() == true) {
            // Runs only when all permissions are already held; otherwise
            // isStoragePermissionGranted has asked for them and onRequestPermissionsResult calls
            // this method once they are all granted.
            firsttimesetdata();
        }
        return view;
    }


    /**
     * Chooses the startup path: an intent launch starts playback of the opened file at once, and
     * every launch then stores the network state, the activity and the context, and builds the UI
     * either directly or after the sponsored-data request.
     */
    public void firsttimesetdata() {
        // A VIEW action means the app was opened to play one specific audio file.
        if ("android.intent.action.VIEW".equals(getActivity().getIntent().getAction())) {
            try {
                // With isIntent true, updateUI reads tempArray, MyPlayer skips getPreferenceData
                // and changeUI skips updateUI.
                PlayerConstants.isIntent = true;
                String intentpath = getActivity().getIntent().getData().toString();
                if (intentpath != null && intentpath.contains("file://")) {
                    intentpath = getActivity().getIntent().getData().toString().replace("file://", "");
                }

                // Full scan of external audio, used both to find the opened file and as the queue
                // sent to the service.
                PlayerConstants.SONGS_LIST = listOfSongs(getActivity());

                Log.d("TAG", "onCreate: intentpath" + intentpath + "===========" + PlayerConstants.SONGS_LIST.size());
                // Percent escapes are decoded so stored paths match, for example
                // "/Music/My%20Song.mp3" becomes "/Music/My Song.mp3".
                intentpath = URLDecoder.decode(intentpath, "UTF-8");
                // Case-insensitive linear search that stops at the first match; with no match,
                // SONG_NUMBER and tempArray keep their previous values.
                for (int s = 0; s < PlayerConstants.SONGS_LIST.size(); s++) {
                    if (PlayerConstants.SONGS_LIST.get(s).getPath().equalsIgnoreCase(intentpath)) {
                        Log.d("TAG", "onCreate: path" + PlayerConstants.SONGS_LIST.get(s).getPath() + "-------------" + getActivity().getIntent().getData().toString());
                        PlayerConstants.SONG_NUMBER = s;
                        Log.d("TAG", "firsttimesetdata: " + PlayerConstants.SONG_NUMBER);
                        tempArray = PlayerConstants.SONGS_LIST;
                        break;
                    }
                }

                // The service receives the whole scanned list serialized under the "Array" key.
                final Intent intent = new Intent(getActivity(), SongService.class);
                Bundle b = new Bundle();
                b.putSerializable("Array", PlayerConstants.SONGS_LIST);
                intent.putExtras(b);
                getActivity().startService(intent);
                // The bar is refreshed 3000 ms later rather than at once; updateUI is static and
                // relies on the views that init binds further down this method.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        updateUI();
                    }
                }, 3000);
                // Marks playback as running so changeButton picks the button matching a playing
                // song.
                PlayerConstants.SONG_PAUSED = false;

                changeButton();

            } catch (Exception e) {
            }
        } else {
            // A normal launch, so later code reads SONGS_LIST and the saved queue instead of
            // tempArray.
            PlayerConstants.isIntent = false;
        }

        // The result is kept in the static conn, which the skip rules in updateUI and
        // getPreferenceData read.
        detectorconn = new ConnectionDetector(getActivity());
        conn = detectorconn.isConnectingToInternet();

        // These statics must be set before MyPlayer runs, because getPreferenceData and updateUI
        // read them.
        activity = getActivity();
        context = getContext();
        // When the stored "ISFIRSTTIME" value is 15, the saved queue type is reset to 0, the
        // all-songs list, and the marker is cleared so this happens once.
        if (Utils.getTypeData(context, "ISFIRSTTIME") == 15) {
            Log.d("TAG", "onCreateView: getdatatabfragment");
            Utils.saveType(context, "type", 0);
            Utils.saveType(context, "ISFIRSTTIME", 0);
        }
        // The sponsored request runs only online and only when the saved count is exactly 100; its
        // handler ends with the same MyPlayer, init and click calls as the else branch.
        if (conn && Utils.getGetData(getActivity(), "getdata_count") == 100) {
            getData();
        } else {
            // execute() shows the progress dialog now and posts onPostExecute to the main thread
            // later, so init and click, running synchronously next, always bind the views before
            // onPostExecute uses them.
            new MyPlayer().execute();

            init();
            click();
        }
    }
    /**
     * Returns every external audio file from MediaStore, sorted by title ascending, as MediaItem
     * objects, keeping only rows whose path is an existing regular file.
     */
    public static ArrayList<MediaItem> listOfSongs(Context context) {
        new DBAdapter(context);
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
        // A null projection returns all columns, which is why artist, album, album_id, duration
        // and _size can be read by name below.
        Cursor c = context.getContentResolver().query(uri, null, null, null, sortOrder);
        ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
        String[] projection = {"_data",
                "_id",
                "title",
                "_display_name",
                "mime_type"};
        while (c.moveToNext()) {
            String title = c.getString(c.getColumnIndex("title"));
            String artist = c.getString(c.getColumnIndex("artist"));
            String album = c.getString(c.getColumnIndex("album"));
            long duration = c.getLong(c.getColumnIndex("duration"));
            String path = c.getString(c.getColumnIndex("_data"));
            long ALBUMID = c.getLong(c.getColumnIndex("album_id"));
            String id = c.getString(c.getColumnIndex("_id"));
            // Unlike the reads above, this throws IllegalArgumentException if the _size column is
            // absent.
            String size = c.getString(c.getColumnIndexOrThrow("_size"));



            MediaItem songData = new MediaItem();

            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(ALBUMID);
            // The MediaStore row id is stored in the composer field, so code that reads
            // getComposer receives this id.
            songData.setComposer(id);
            songData.setSelected(0);

            // Rows with an empty path are dropped without checking the file.
            if (!StringUtils.isEmptyString(path)) {
                File mFile = new File(path);
                Log.e("jdsakaskdsada", String.valueOf((mFile.exists() + " +++++ " + mFile.isFile())));
                // Missing files and directories are dropped as well, so the result can be shorter
                // than the cursor's row count.
                if (mFile.exists() && mFile.isFile()) {

                    // Adding each song to SongList
                    listOfSongs.add(songData);
                    Log.e("audioId", "    " + path);
                }
            }
        }
        // The cursor is closed only after the loop, once every row has been copied into MediaItem
        // objects.
        c.close();
        Log.e("SIZE123", "SIZE: " + listOfSongs.size());
        return listOfSongs;
    }


    @Override
    public void onStart() {

        super.onStart();

    }



    /**
     * Binds the static views, adds the custom tab strip and links the pager to its tabs; must run
     * before click, and before updateUI and changeButton can show anything.
     */
    public void init() {
        // Prepare viewpager and add tabs to it
        playingSong = (TextView) view.findViewById(R.id.textNowPlaying);
        btnPause = (ImageButton) view.findViewById(R.id.btnPause);
        btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        linearLayoutPlayingSong = (LinearLayout) view.findViewById(R.id.linearLayoutPlayingSong);
        artist = (TextView) view.findViewById(R.id.textArtist);
        imageViewAlbumArt = (ImageView) view.findViewById(R.id.imageViewAlbumArt);

        // Selecting the text views lets them scroll as a marquee when the layout sets marquee
        // ellipsizing.
        playingSong.setSelected(true);
        artist.setSelected(true);
        // This notification object is rebuilt by both play and pause handlers after every toggle.
        customNotification = new CustomNotification(getActivity());

        ViewGroup tab = (ViewGroup) view.findViewById(R.id.tab);
        // Inflated with attachToRoot false and then added explicitly, so the custom tab colors
        // layout becomes the only child added here.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.demo_custom_tab_colors, tab, false));

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);

        adapter = new Pager_Adapter(getActivity(), getActivity().getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // A limit of 5 keeps up to five pages on each side alive, so the pages indexed 0 to 4 in
        // click keep their fragments and adapters while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        // Comes after setAdapter because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Wires the page listener that undoes tab searches, the bar tap that opens the full player,
     * and the play and pause toggles.
     */
    public void click() {

        // onPageScrolled fires many times during one swipe; the serch flags make each tab's reset
        // run once, because they are cleared right after the list is restored.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("TAG", "onPageScrolled: " + AllSong_Fragment.serch + "    " + Album_Fragment.serch);

                // Any focused view's keyboard is hidden as soon as the pages start to move, using
                // that view's window token.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Page 0 holds all songs, 1 albums, 2 artists, 3 genres and 4 folders, as the
                // fragment classes referenced in each branch show.
                if (viewPager.getCurrentItem() == 0) {
                    if (AllSong_Fragment.serch) {
                        // Pages 0 and 1 re-query MediaStore to rebuild the unfiltered list, while
                        // pages 2 to 4 re-add the static list their fragment already holds.
                        AllSong_Fragment.mediaItems = UtilFunctions.listOfSongs(getActivity());

                        AllSong_Fragment.customAdapter.addAll(AllSong_Fragment.mediaItems, false);
                        AllSong_Fragment.serch = false;
                    }
                } else if (viewPager.getCurrentItem() == 1) {
                    if (Album_Fragment.serch == true) {
                        Album_Fragment.Album = UtilFunctions.Album_list(getActivity());

                        Album_Fragment.albumList_adapter.addAll(Album_Fragment.Album, false);
                        Album_Fragment.serch = false;
                    }
                } else if (viewPager.getCurrentItem() == 2) {
                    if (Artist_Fragment.serch == true) {
                        // No new query here: the artist page's existing Album list is handed back
                        // to its adapter, and the flag is cleared.
                        Artist_Fragment.albumList_adapter.addAll(Artist_Fragment.Album, false);
                        Artist_Fragment.serch = false;
                    }
                } else if (viewPager.getCurrentItem() == 3) {
                    if (GenresFragment.serch == true) {
                        GenresFragment.genreList_adapter.addAll(GenresFragment.Album, false);
                        GenresFragment.serch = false;
                    }
                } else if (viewPager.getCurrentItem() == 4) {
                    if (Folder_Fragment.serch == true) {
                        Folder_Fragment.albumList_adapter.addAll(Folder_Fragment.Album, false);
                        Folder_Fragment.serch = false;

                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Open the full player screen
        linearLayoutPlayingSong.setOnClickListener(new View.OnClickListener() {
            // Tapping the bar counts one ad step, then opens AudioPlayerActivity with type 1 and
            // Constant.SEARCH_LIST under "array", with request code 101 and a slide-up transition.
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: fnsdfsd   " + Constant.SEARCH_LIST.size() + "    " + AllSong_Fragment.search.size());
                // display interstitial ads
                counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
                // The flag is only ever set to true here, never reset, when the bar is tapped from
                // the all-songs page.
                if (viewPager.getCurrentItem() == 0) {
                    PlayerConstants.ISALLSONGFRAGMENT = true;
                }
                // The two branches differ only in the "value" extra, 0 when flag is 0 and 1
                // otherwise.
                if (flag == 0) {
                    Intent i = new Intent(getActivity(), AudioPlayerActivity.class);
                    i.putExtra("value", 0);
                    i.putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("array", Constant.SEARCH_LIST);
                    i.putExtras(bundle);
                    startActivityForResult(i, 101);
                    // The transition is applied right after starting the activity, and it uses the
                    // push-up animations.
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                } else {
                    Intent i = new Intent(getActivity(), AudioPlayerActivity.class);
                    i.putExtra("value", 1);
                    i.putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("array", Constant.SEARCH_LIST);
                    i.putExtras(bundle);
                    startActivityForResult(i, 101);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            }
        });

        // Play toggle: clears SONG_PAUSED, starts SongService with SONGS_LIST if it is not running
        // or resumes SongService.mp if it is, updates the lock screen state, then rebuilds the
        // notification and both screens' buttons.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void onClick(View arg0) {
                // display interstitial ads
                counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
                // Checked once at tap time, so the branch below follows the service state at that
                // moment, not after the delay.
                boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
                String btnText = getActivity().getResources().getString(R.string.play);
                Log.e("songlistdata", String.valueOf(PlayerConstants.SONGS_LIST));

                if (viewPager.getCurrentItem() == 0) {
                    PlayerConstants.ISALLSONGFRAGMENT = true;
                }
                if (btnText.equalsIgnoreCase(getActivity().getResources().getString(R.string.play))) {
                    PlayerConstants.SONG_PAUSED = false;

                    if (!isServiceRunning) {

                        // Service is not running

                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                Intent intent = new Intent(getActivity(), SongService.class);
                                Bundle b = new Bundle();
                                b.putSerializable("Array", PlayerConstants.SONGS_LIST);
                                intent.putExtras(b);
                                getActivity().startService(intent);

                                // Set Play Button Image
                                changeButton();

                                AudioPlayerActivity.changeButton();
                            }
                        }, 500);
                    } else {
                        // service is running

                        SongService.mp.start();

                    }

                    try {
                        // Lock screen controls are updated only when the service reports support,
                        // and any exception is ignored so the toggle still finishes.
                        if (SongService.currentVersionSupportLockScreenControls) {
                            SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        }
                    } catch (Exception e) {

                    }

                } else if (btnText.equalsIgnoreCase(getActivity().getResources().getString(R.string.pause))) {
                    // Pause path: a stopped service is first started with the current list, then
                    // the lock screen shows paused and the player is paused.
                    PlayerConstants.SONG_PAUSED = true;

                    Log.e("try", "true");
                    if (!isServiceRunning) {
                        Intent intent = new Intent(getActivity(), SongService.class);
                        Bundle b = new Bundle();
                        b.putSerializable("Array", PlayerConstants.SONGS_LIST);
                        intent.putExtras(b);
                        getActivity().startService(intent);
                    }

                    try {
                        if (SongService.currentVersionSupportLockScreenControls) {
                            SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                        }
                    } catch (Exception e) {

                    }
                    SongService.mp.pause();
                }
                // The notification is rebuilt before both screens' buttons are synced, so all
                // three show the same state.
                customNotification.GenerateCustomNotification();
                changeButton();
                AudioPlayerActivity.changeButton();

            }
        });


        // Second toggle button: the same play or pause steps on SongService.mp without starting
        // the service; a NullPointerException, such as from a null player, is logged and the
        // buttons are still refreshed.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onClick(View arg0) {
                // display interstitial ads
                counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
                // The resource string chosen here selects which of the two branches below runs.
                String btnText = getActivity().getResources().getString(R.string.pause);
                try {
                    if (btnText.equalsIgnoreCase(getActivity().getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;
                        Log.e("try", "false");

                        try {
                            if (SongService.currentVersionSupportLockScreenControls) {
                                SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                            }
                        } catch (Exception e) {

                        }
                        SongService.mp.start();
                    } else if (btnText.equalsIgnoreCase(getActivity().getResources().getString(R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;

                        Log.e("try", "true");
                        try {
                            if (SongService.currentVersionSupportLockScreenControls) {
                                SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                            }
                        } catch (Exception e) {

                        }
                        SongService.mp.pause();
                    }
                    customNotification.GenerateCustomNotification();
                } catch (NullPointerException n) {
                    Log.e("fsedfsdf", String.valueOf(n));
                }

                changeButton();
                AudioPlayerActivity.changeButton();


            }
        });

    }


    /**
     * Shows a themed rating dialog titled "Love <app name>?"; the positive button opens this
     * package's store page, and both buttons close the dialog.
     */
    public void displayRatingDialogue() {
        final View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.lout_rate, null);
        Context themeContext = new ContextThemeWrapper(getActivity(), R.style.Alert_Dialog);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                themeContext);
        alertDialogBuilder.setView(promptsView);
        TextView title1 = (TextView) promptsView.findViewById(R.id.title1);
        title1.setText("Love " + getResources().getString(R.string.app_name) + "?");


        alertDialogBuilder.setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        // The store link is built from this app's own package name, so it opens
                        // the listing for whichever package is installed.
                        String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                        dialog.cancel();
                    }
                }
        ).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // getButton returns null until the dialog is shown, so the colors are applied only after
        // show().
        Button btn1 = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE);
        btn1.setTextColor((ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
        btn1 = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
        btn1.setTextColor((ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
    }

    /*
    Request the storage, audio, settings, network and phone permissions
     */

    @TargetApi(Build.VERSION_CODES.M)
    private void Get_CameraAndStorage_Permission() {
        Log.e("enterout", "enter");
        Log.e("enterin", "enter");
        // Collects each not-yet-granted permission into permissionsList; permissionsNeeded gets a
        // label whenever addPermission returns false.
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("Record Audio");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_SETTINGS))
            permissionsNeeded.add("Write Settings");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_NETWORK_STATE))
            permissionsNeeded.add("Access network State");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone state");


        // No request is made when nothing is missing; otherwise both branches send the same list
        // with request code 1.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    Log.e("forloop0", "forloop");
                }
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);

            } else {
                Log.e("outsiceforloop0", "forloop");
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
            }

        }


    }

    /**
     * Adds the permission when it is not granted; returns false only when it is missing and no
     * rationale should be shown, which is the case on the first request and after "don't ask
     * again".
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * On API 23 and above, true only if all four permissions are held; otherwise it starts the
     * request and returns false. Below API 23 they are granted at install, so it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                Get_CameraAndStorage_Permission();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and results are ignored; the four permissions are checked again
        // directly, and any one missing returns without starting, so a partial grant leaves the
        // screen unbuilt.
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE}) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        firsttimesetdata();
    }


    /**
     * Get the response from the server for sponsord
     */

    public void getData() {
        // Posts empty parameters to the URL string resource with a 60 000 ms timeout;
        // dataResponseHandler finishes the startup whether the request succeeds or fails.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        client.post(getResources().getString(R.string.url), params, new dataResponseHandler());
    }

    /**
     * Shows a progress dialog while the request runs; both outcomes end with MyPlayer, init and
     * click, so the screen is built either way.
     */
    class dataResponseHandler extends AsyncHttpResponseHandler {
        ProgressDialog progressDialog;

        @Override
        public void onStart() {
            // From API 23 the dialog uses the StyledDialog theme; older versions use the default
            // theme.
            if (Build.VERSION.SDK_INT >= 23) {
                progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            } else {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onStart();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // The bytes are decoded with the platform default charset before Gson parses them.
            String response = new String(bytes);
            ArrayList<Get_SponsordData> package_array = new ArrayList<>();
            Get_SponsordData get_sponsordData;
            Log.e("Login response", "" + response);
            Type infoType = new TypeToken<Reporting>() {
            }.getType();
            Reporting reporting = new Gson().fromJson(response, infoType);
            // A status_code of 200 counts as success; any other code skips the saving and just
            // builds the UI.
            if (reporting.status_code == 200) {
                // The total entry count is stored first; the loop below overwrites it whenever an
                // entry is saved.
                Utils.saveGetData(getActivity(), "getdata_count", reporting.data.size());
                for (int i1 = 0; i1 < reporting.data.size(); i1++) {
                    get_sponsordData = new Get_SponsordData();
                    get_sponsordData.id = reporting.data.get(i1).id;
                    get_sponsordData.description = reporting.data.get(i1).description;
                    get_sponsordData.title = reporting.data.get(i1).title;
                    get_sponsordData.icon = reporting.data.get(i1).icon;
                    package_array.add(get_sponsordData);
                }
                // count is the next free slot, so saved keys run "0auto_id", "1auto_id" and so on,
                // with no gaps, even when installed apps are skipped.
                int count = 0;
                for (int j = 0; j < package_array.size(); j++) {

                    // Only apps not installed on this device are saved, looked up by the package
                    // name in id.
                    if (!appInstalledOrNot(package_array.get(j).id)) {
                        Utils.saveAutoID(getActivity(),count + "auto_id", package_array.get(j).id);
                        Utils.saveTitle(getActivity(),count + "title", package_array.get(j).title);
                        Utils.saveDescription(getActivity(),count + "description", package_array.get(j).description);
                        Utils.saveIcon(getActivity(),count + "icon", package_array.get(j).icon);
                        // Stored before the increment, so it ends as the last slot's index: three
                        // saved apps give slots 0, 1 and 2 and a count of 2; with none saved, the
                        // total from above remains.
                        Utils.saveGetData(getActivity(), "getdata_count", count);
                        count++;
                        Log.e("appinstalledornot", String.valueOf(Utils.getGetData(context, "getdata_count") + " ++++ " + package_array.get(j).id + " +++ " + package_array.get(j).title + " +++ " + package_array.get(j).description + " +++ " + package_array.get(j).icon));
                    }
                }
                new MyPlayer().execute();
                init();
                click();
            } else {
                new MyPlayer().execute();
                init();
                click();
            }
            // close the progress dialog
            progressDialog.cancel();
        }

        /**
         * On failure, the progress dialog is closed before the normal startup runs.
         */
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Log.e("error", "Not successfully");

            // close the progress dialog
            progressDialog.cancel();
            new MyPlayer().execute();
            init();
            click();
        }
    }

    /*
    Check for the whether app is installed in the phone or not

    @param the app package name
     */
    public boolean appInstalledOrNot(String id) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which this method
        // turns into false.
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(id, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Load the saved song list and the current playing position
     */


    public static void getPreferenceData() {
        // Rebuilds SONGS_LIST and SONG_NUMBER from the saved "type": 0 all songs, 1 album, 2
        // artist, 3 genre, 4 folder, 5 playlist, anything else all songs from position 0. It runs
        // off the main thread from MyPlayer, needs the statics set by firsttimesetdata, and
        // swallows any exception, leaving the list as far as it got.
        Log.e("preferenceposition", "++++++U 12   " + Utils.getTypeData(activity, "type") + "      " + Utils.getPosition(context, "position"));
        try {
            if (Utils.getTypeData(context, "type") == 0) {


                // clear() empties the current list object itself, so every other holder of that
                // same reference sees it empty before the new list replaces it.
                PlayerConstants.SONGS_LIST.clear();
                int lopper = 0;

                PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                // Retries up to three more times while the lookup returns null; if it stays null,
                // the later get throws and the outer catch ends the method.
                while (PlayerConstants.SONGS_LIST == null && lopper < 3) {

                    PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                    lopper++;
                }

                PlayerConstants.SONG_PAUSED = false;

                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

                // Online, a saved position that is a multiple of 7 (0, 7, 14, ...) whose item has
                // selected 1 moves forward one, for example 14 becomes 15.
                if (conn == true && PlayerConstants.SONG_NUMBER % 7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
                    PlayerConstants.SONG_NUMBER++;
                }


                Log.d("TAG", "preferenceposition: " + PlayerConstants.SONG_NUMBER);

            } else if (Utils.getTypeData(activity, "type") == 1) {
                PlayerConstants.SONGS_LIST.clear();
                // The album key comes from the saved "id" preference; the artist and folder
                // branches below read the same key.
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));
                int lopper = 0;
                while (PlayerConstants.SONGS_LIST == null && lopper < 3) {
                    lopper++;
                    PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));

                }
                Log.e("dkjashjfgs1", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_PAUSED = false;

                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

            } else if (Utils.getTypeData(context, "type") == 2) {
                int lopper = 0;
                PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));
                while (PlayerConstants.SONGS_LIST == null && lopper < 3) {

                    PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));
                    lopper++;
                }
                PlayerConstants.SONG_PAUSED = false;

                Log.e("dkjashjfgs2", String.valueOf(PlayerConstants.SONGS_LIST));

                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

            } else if (Utils.getTypeData(context, "type") == 3) {
                int lopper = 0;
                try {
                    PlayerConstants.SONGS_LIST.clear();
                    // The genre id must parse as a long; a NumberFormatException leaves SONGS_LIST
                    // cleared and SONG_NUMBER unchanged.
                    PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                    while (PlayerConstants.SONGS_LIST == null && lopper < 3) {

                        PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                        lopper++;
                    }
                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
                    PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
                } catch (NumberFormatException e) {

                }

            } else if (Utils.getTypeData(context, "type") == 4) {

                int lopper = 0;
                PlayerConstants.SONGS_LIST.clear();
                // In this branch the paused flag is set before the null retries, unlike the
                // others.
                PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs4", PlayerConstants.SONGS_LIST + " = = = = " + Utils.getID(context, "id"));
                while (PlayerConstants.SONGS_LIST == null && lopper < 3) {

                    PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));
                    lopper++;
                }


                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

            } else if (Utils.getTypeData(context, "type") == 5) {
                PlayerConstants.SONGS_LIST.clear();
                DBAdapter dbAdapter = new DBAdapter(activity);
                dbAdapter.open();
                Cursor cursor = dbAdapter.getPlaylistSong(Utils.getplaylist(context, "playlist"));
                // The list was just cleared, so its size check always passes here; the playlist is
                // loaded only if its cursor has rows, otherwise the queue stays empty.
                if (cursor.getCount() > 0 && PlayerConstants.SONGS_LIST.size() <= 0) {
                    PlayerConstants.SONGS_LIST = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(context, "playlist"));
                }
                PlayerConstants.SONG_PAUSED = false;

                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
                dbAdapter.close();
            } else {

                // Fallback for unknown types: the full library starting at the first song.
                PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = 0;

            }
        } catch (Exception e) {

        }

    }


    /**
     * Fills the bar with the current song, taken from tempArray for intent launches and from
     * SONGS_LIST otherwise; any exception, such as an index out of range or views not yet bound,
     * is logged and the bar is left as it was.
     */
    public static void updateUI() {
        try {

            Log.d("TAG", "updateUItab: " + PlayerConstants.SONG_NUMBER);

            // Online, at a multiple-of-7 position whose item has selected 1, the shared
            // SONG_NUMBER moves on one only if that item has no artist, for example 7 becomes 8.
            if (conn == true && PlayerConstants.SONG_NUMBER % 7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
                Log.d("TAG", "updateUI: " + PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist());
                if (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getArtist() == null) {
                    PlayerConstants.SONG_NUMBER++;
                }
            }
            Log.d("TAG", "updateUItab: " + PlayerConstants.SONG_NUMBER + "    " + AllSong_Fragment.serch);
            MediaItem data;
            if (PlayerConstants.isIntent == true) {
                data = tempArray.get(PlayerConstants.SONG_NUMBER);
            } else {
                data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            }
            Log.e("tabfragmentupdateui", data.getTitle() + "    " + data.getArtist());
            playingSong.setText(data.getTitle());

            // With a null title, the artist text and album art keep their previous values.
            if (data.getTitle() != null) {
                artist.setText(data.getArtist());

                // The album art is looked up by album id, and the default drawable is used when no
                // bitmap comes back.
                Bitmap bitmap = UtilFunctions.getAlbumart(context, data.getAlbumId());
                if (bitmap != null) {
                    imageViewAlbumArt.setImageBitmap(bitmap);
                } else {
                    imageViewAlbumArt.setImageResource(R.drawable.default_album_art);
                }
            }

            // The bar is shown only when no exception occurred above.
            linearLayoutPlayingSong.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("dskjkjkjkjkjkj123", String.valueOf(e));
        }
    }


    /**
     * Shows exactly one of the two buttons. Service running: paused shows play, playing shows
     * pause. Service not running: paused shows pause, playing shows play. A NullPointerException
     * from unbound views is ignored.
     */
    public static void changeButton() {
        try {
            boolean isServiceRunning = UtilFunctions.isServiceRunning(
                    SongService.class.getName(), context);

            if (isServiceRunning) {

                if (PlayerConstants.SONG_PAUSED == true) {

                    btnPause.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);

                } else {

                    btnPause.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.GONE);
                }

            } else {
                if (PlayerConstants.SONG_PAUSED == true) {

                    btnPause.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.GONE);
                } else {
                    btnPause.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);

                }
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Refresh entry point for other classes; for intent launches only the buttons are updated,
     * leaving the bar's text as set.
     */
    public static void changeUI() {
        if (PlayerConstants.isIntent == false) {
            updateUI();
        }
        changeButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestcode546", String.valueOf(requestCode) + "    " + requestCode);
        if (requestCode == 101) {
            if (resultCode == getActivity().RESULT_OK) {

            }
        }
    }

    /*
    display the interstitial ads
     */
    public void counterdisplay(String id) {
        // The counter is shared app-wide through GlobalClass, and every tap on the bar, play or
        // pause adds one.
        GlobalClass.globalvar++;
        Log.e("counter value", "" + GlobalClass.globalvar);
        // Only every 15th call (15, 30, 45, ...) builds an interstitial with the given unit id,
        // read by the callers from the "purchase_item" preference.
        if (GlobalClass.globalvar % 15 == 0) {

            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);
            Log.e("device id",""+ AdRequest.DEVICE_ID_EMULATOR);
            interstitialAds.loadAd(new AdRequest.Builder().build());

            interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown as soon as it finishes loading; a failed load only reaches
                    // the parent listener.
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

    /**
     * Shows a progress dialog, restores the saved queue off the main thread, then on the main
     * thread closes the dialog and refreshes the bar and buttons.
     */
    public class MyPlayer extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= 23) {
                progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            } else {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage("Please wait...");

            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (PlayerConstants.isIntent == false) {
                    getPreferenceData();
                }
            } catch (NullPointerException e) {

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // By now init has bound the views, since this runs after the main-thread call that
            // executed the task.
            progressDialog.cancel();
            linearLayoutPlayingSong.setVisibility(View.VISIBLE);
            // The text refresh runs before the buttons, so the bar shows the song chosen by the
            // skip rules first.
            updateUI();
            changeButton();

        }
    }
}
