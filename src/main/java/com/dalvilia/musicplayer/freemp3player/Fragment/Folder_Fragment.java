/*
 * Lists the device's music folders in a grid inside a tab, lets the user filter them by name from
 * the action-bar search, and opens a chosen folder's songs in another activity. One second after
 * the view is inflated, the MyPlayer task loads the static Album and searchFolderlist lists off
 * the UI thread. The same task restores the last playback queue into PlayerConstants from saved
 * preferences. onPostExecute then shows either the grid or an empty message. Many fields are
 * static, so onResume, the search listener, the click handler and outside callers read and replace
 * the same lists, adapter and menu. counterdisplay increments a shared counter on item clicks and
 * menu creation to decide when to show an interstitial ad.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvilia.musicplayer.freemp3player.Adapter.Folderlist_Adapter;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked static belong to the class, not to one fragment instance, so a recreated fragment
 * sees the lists, menu and flags left by an earlier one.
 */
public class Folder_Fragment extends Fragment {
    GridView Album_list;
    /**
     * Folder entries shown when no search is active; each load assigns a new list to it rather
     * than filling the old one.
     */
    public static ArrayList<MediaItem> Album = new ArrayList<>();
    public static Folderlist_Adapter albumList_adapter;
    public static Activity activity;
    View view;
    /**
     * Set in init and read by the static getPreferenceData and changeButton, so init must run
     * before them.
     */
    static Context context;
    TextView noplaylist;
    ConnectionDetector detectorconn;
    InterstitialAd interstitialAds;
    RelativeLayout linearLayout;
    CustomNotification customNotification;
    /**
     * Kept so the static oncerateoption can show or hide the search item from outside this
     * fragment.
     */
    public static Menu menu;
    public static SearchView searchView;
    /**
     * Source list for the search filter, loaded by the background task separately from Album.
     */
    public static ArrayList<MediaItem> searchFolderlist = new ArrayList<>();
    /**
     * Becomes true on any query text change; the click handler then indexes into search instead of
     * Album, and onResume sets it back to false.
     */
    public static boolean serch = false;
    /**
     * Results of the latest query; grid positions refer to this list while serch is true.
     */
    ArrayList<MediaItem> search = new ArrayList<>();
    /**
     * Connectivity sampled once in onCreateView; it gates the every-seventh-entry checks in the
     * click handler, updateUI and getPreferenceData.
     */
    public static Boolean conn = null;
    /**
     * Gson type token for List<MediaItem>, used to rebuild a deleted playlist's songs from JSON in
     * getPreferenceData.
     */
    public static Type type = new TypeToken<List<MediaItem>>() {
    }.getType();
    public static Gson gson = new Gson();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.album_layout, container, false);
        Log.e("oncreatefolder", "oncreateall");
        detectorconn = new ConnectionDetector(getActivity());
        conn = detectorconn.isConnectingToInternet();
        customNotification = new CustomNotification(getActivity());
        // Loading starts one second after the view is inflated. init runs before execute, so the
        // static context that the task reads and the views and adapter that onPostExecute uses
        // exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                new MyPlayer().execute();
                click();
            }
        }, 1000);
        return view;
    }

    /**
     * Binds the views, attaches an adapter built on the current Album list, and stores the host in
     * the static activity and context fields used by the static methods.
     */
    public void init() {
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        noplaylist.setText("No any Folder");
        Album_list = (GridView) view.findViewById(R.id.listViewAlbum);
        linearLayout = (RelativeLayout) view.findViewById(R.id.layout);
        Album_list.setFastScrollEnabled(true);
        albumList_adapter = new Folderlist_Adapter(getActivity(), R.layout.custom_list, Album, false);
        Album_list.setAdapter(albumList_adapter);
        activity = getActivity();
        context = getActivity();

    }

    /**
     * Loads the folder list on the calling thread, then shows the grid with the entries or the
     * empty-folder message.
     */
    public void getAlbum() {
        // FOLDER_LIST is replaced by an empty list here, so the size check below always passes and
        // every call reloads Album.
        PlayerConstants.FOLDER_LIST = new ArrayList<>();
        if (PlayerConstants.FOLDER_LIST.size() <= 0) {
            Album = UtilFunctions.Folder_list(getActivity());
        }
        if (!Album.isEmpty()) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            Album_list.setVisibility(View.VISIBLE);
            albumList_adapter.addAll(Album, false);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            Album_list.setVisibility(View.GONE);
        }

        Log.e("dskjfkdsbhfksdk", String.valueOf(PlayerConstants.FOLDER_LIST));
    }

    /**
     * Handles a grid tap. It counts the tap toward the ad counter, marks the fragment type, hides
     * the keyboard, then opens either a store page or the folder.
     */
    public void click() {
        Album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
                // 4 is the same value sent as the "type" extra below and matched as the folder
                // case in getPreferenceData.
                PlayerConstants.FRAGMENTTYPE = 4;
                View view1 = getActivity().getCurrentFocus();
                // getCurrentFocus can be null when nothing has focus, so the keyboard is hidden
                // only when a focused view exists.
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Selected entries at every seventh position open their store page instead of a folder
                if (conn && position % 7 == 0 && Album.get(position).isSelected() == 1 && serch == false) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Album.get(position).getPath() + "&hl=en"));
                    startActivity(i);
                } else {
                    // While searching, positions index the filtered list. Example: Album is [Rock,
                    // Jazz, Pop] and the query "pop" gives search [Pop]. Position 0 must open Pop,
                    // while Album.get(0) would be Rock.
                    if (serch) {
                        PlayerConstants.FOLDER_LIST = search;
                    } else {
                        PlayerConstants.FOLDER_LIST = Album;
                    }
                    MediaItem item = PlayerConstants.FOLDER_LIST.get(position);
                    Log.e("getalbumposition", PlayerConstants.FOLDER_LIST.get(position).getAlbum());

                    // The target activity gets the folder's album name and id plus type 4 to pick
                    // which songs to show.
                    Intent intent = new Intent(getActivity(), flexibleactivity.class);
                    intent.putExtra("albumname", item.getAlbum());
                    intent.putExtra("id", item.getAlbumId());
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns false when any of the four permissions is missing; in that case all four are
     * requested under code 1234. When all are granted, it returns true and requests nothing.
     */
    @TargetApi(23)
    public boolean Grant_Permission() {

        boolean canmanageSystem = true;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE}, 1234);
            canmanageSystem = false;
        } else {
            canmanageSystem = true;
        }
        return canmanageSystem;
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu for this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Acts only when tab index 4 of the shared pager is current. It collapses the search view,
     * reloads Album into the adapter and ends search mode. Any exception, such as one from an
     * unset pager, is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (TabFragment.viewPager.getCurrentItem() == 4) {
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                }
                if (albumList_adapter != null) {
                    Folder_Fragment.Album.clear();
                    Folder_Fragment.Album = UtilFunctions.Folder_list(getActivity());
                    albumList_adapter.addAll(Folder_Fragment.Album, false);
                    Folder_Fragment.serch = false;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Counts toward the ad counter, then adds the search menu and wires its filter listener. The
     * search menu is inflated only while the menu holds four items or fewer; otherwise existing
     * items are reused and the listener is rebound.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
        Log.e("viewdatajjkjk", Album_list + " =-=-=-= " + Album);
        if (view == null) {
            init();
            getAlbum();
            click();
        }

            if (menu.size() <= 4)
             {
                inflater.inflate(R.menu.serch_menu, menu);
                this.menu = menu;
            }
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            // This local variable shadows the static field and is copied into it on the next line,
            // so other classes reach the current search view.
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
            searchView.setQueryHint("Search");
            this.searchView = searchView;
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Case-insensitive substring match on each folder's album name. Names shorter
                    // than the query are skipped, since they cannot contain it. Example: "ro"
                    // matches "Rock" (2 <= 4, "rock" contains "ro"), and "R" is skipped. An empty
                    // query keeps every folder.
                    int textlength = s.length();
                    ArrayList<MediaItem> tempArrayList = new ArrayList<>();
                    for (MediaItem c : searchFolderlist) {
                        if (textlength <= c.getAlbum().length()) {
                            if (c.getAlbum().toLowerCase().contains(s.toString().toLowerCase())) {
                                Log.e("serchabletext", c.getAlbum());
                                tempArrayList.add(c);
                            }
                        }
                    }
                    serch = true;
                    search = tempArrayList;
                    // A new adapter is built on each keystroke and replaces the static one, so the
                    // grid always shows the latest filtered list.
                    albumList_adapter = new Folderlist_Adapter(getActivity(), R.layout.custom_list, tempArrayList, true);
                    Album_list.setAdapter(albumList_adapter);
                    return true;
                }

            });
            // Binds the search view to the searchable configuration of the host activity's
            // component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        }
    /**
     * Shows or hides the search item from outside the fragment; does nothing until
     * onCreateOptionsMenu has stored the menu, and a missing item's NullPointerException is
     * ignored.
     */
    public static void oncerateoption(boolean visible) {
        try {
            if(menu!=null) {
                MenuItem item_up = menu.findItem(R.id.menu_search);

                item_up.setVisible(visible);
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Increments the shared counter on every call. Only every fifteenth call creates a new
     * interstitial with the given unit id, loads it and shows it once loaded. Example: a count
     * going 14→15 or 29→30 shows an ad, and 15→16 does not.
     */
    public void counterdisplay(String id) {
        GlobalClass.globalvar++;
        Log.e("counter value", String.valueOf(GlobalClass.globalvar));
        if (GlobalClass.globalvar % 15 == 0) {
            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);
            Log.e("device id", String.valueOf(AdRequest.DEVICE_ID_EMULATOR));
            interstitialAds.loadAd(new AdRequest.Builder().build());

            // Loading is asynchronous, so the ad is shown from the loaded callback rather than
            // right after loadAd.
            interstitialAds.setAdListener(new ToastAdListener(getActivity()) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // isLoaded is checked again before show, which the ad object needs to display
                    // anything.
                    if (interstitialAds.isLoaded()) {
                        interstitialAds.show();
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

            });
        }
    }
    /**
     * If connected and the current song index is a multiple of 7 whose entry is selected, the
     * index moves forward by one, skipping that entry. Example: SONG_NUMBER 14 with a selected
     * entry becomes 15. The song is only logged, and errors such as an out-of-range index are
     * caught and logged.
     */
    public static  void updateUI() {
        try {
            if (conn && PlayerConstants.SONG_NUMBER % 7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
                PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER + 1;
            }
            MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            Log.e("updat3sakjnd", song.getTitle() + "    " + song.getArtist());
        } catch (Exception e) {
            Log.e("dskjkjkjkjkjkj", String.valueOf(e));
        }
    }
    /**
     * Checks through the static context whether SongService is running and branches on
     * SONG_PAUSED; a NullPointerException from an unset context is ignored.
     */
    public static  void changeButton() {
        try {
            boolean isSeviceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
            if (!isSeviceRunning) {
                if (PlayerConstants.SONG_PAUSED) {


                } else {

                }
            } else {
                if (PlayerConstants.SONG_PAUSED) {


                } else {

                }

            }
        } catch (NullPointerException ex) {
        }
    }
    /**
     * Runs the index adjustment of updateUI before the service check of changeButton.
     */
    public static void changeUI() {
        updateUI();
        changeButton();
    }
    /**
     * Loads folders and the saved queue off the UI thread; onPostExecute then updates the views on
     * the UI thread.
     */
    public class MyPlayer extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                PlayerConstants.FOLDER_LIST = new ArrayList<>();
                if (PlayerConstants.FOLDER_LIST.size() <= 0) {
                    Album = UtilFunctions.Folder_list(getActivity());
                    // The search source is loaded as its own list, so filtering never works on
                    // Album directly.
                    searchFolderlist = UtilFunctions.searchFolder_list(getActivity());
                }
            } catch (Exception e) {
            }
            try {
                // The saved queue is restored only when isIntent is false. NullPointerException
                // and IndexOutOfBoundsException from missing saved data are ignored, so
                // onPostExecute still runs.
                if(PlayerConstants.isIntent==false) {
                    getPreferenceData();
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Views are touched only here on the UI thread, after both lists are loaded; an empty
            // Album shows the message instead of the grid.
            if (!Album.isEmpty()) {
                changeUI();
                changeButton();
                Log.e("adpter", "adpater");
                noplaylist.setVisibility(View.GONE);
                Album_list.setVisibility(View.VISIBLE);
                albumList_adapter.addAll(Album, false);
            } else {
                noplaylist.setVisibility(View.VISIBLE);
                Album_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds PlayerConstants.SONGS_LIST from the saved "type". Types 0 to 5 load all songs, an
     * album, an artist, a genre, a folder or a playlist, and any other type loads all songs from
     * position 0. Types 0 to 4 retry the query up to three more times while it returns null. Every
     * branch sets SONG_PAUSED to false and restores SONG_NUMBER.
     */
    public static void getPreferenceData() {
        Log.e("preferenceposition", "++++++U    "+Utils.getTypeData(activity, "type") + "      " + Utils.getID(context, "id"));
        if (Utils.getTypeData(context, "type")==0) {
            // The old list is cleared before the query result replaces it, so anything still
            // holding the old list sees it empty.
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            int a = 0;
            if (PlayerConstants.SONGS_LIST == null) {
                while (PlayerConstants.SONGS_LIST == null && a < 3) {
                    ++a;
                    PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                }
            }
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            // The seven-step skip rule from updateUI applies here only for the all-songs type and
            // only when connected.
            if (conn) {
                if (PlayerConstants.SONG_NUMBER % 7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER + 1;
                }
            }
        } else if (Utils.getTypeData(activity, "type")==1) {
            PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));
                int a = 0;
                while (PlayerConstants.SONGS_LIST == null && a < 3) {
                    ++a;
                    PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));
                }
                Log.e("dkjashjfgs1", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_PAUSED = false;
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

        } else if (Utils.getTypeData(context, "type")==2) {
            int a = 0;
                PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));
                if (PlayerConstants.SONGS_LIST != null) {

                } else {
                    while (PlayerConstants.SONGS_LIST == null && a < 3) {
                        ++a;
                        PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));
                    }
                }
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs2", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

        } else if (Utils.getTypeData(context, "type")==3) {
            int a = 0;
            try {
                PlayerConstants.SONGS_LIST.clear();
                // The genre id is saved as text and parsed to a long. A non-numeric id throws
                // NumberFormatException, which is caught and leaves the list cleared with the
                // position unchanged.
                PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                if (PlayerConstants.SONGS_LIST == null) {
                    while (PlayerConstants.SONGS_LIST == null && a < 3) {
                        ++a;
                        PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                    }
                }
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            } catch (NumberFormatException ex) {

            }
        } else if (Utils.getTypeData(context, "type")==4) {
            int a = 0;

                PlayerConstants.SONGS_LIST.clear();

                // The folder id is passed as saved text, not parsed.
                PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));

                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("dkjashjfgs4", PlayerConstants.SONGS_LIST + " = = = = " + Utils.getID(context, "id"));
                    while (PlayerConstants.SONGS_LIST == null && a < 3) {
                        ++a;
                        PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));
                    }
                    PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

        } else if (Utils.getTypeData(context, "type")==5) {
            PlayerConstants.SONGS_LIST.clear();
                DBAdapter dbAdapter = new DBAdapter(activity);
                dbAdapter.open();
                // The playlist name read from preferences selects which rows the cursor returns.
                Cursor cu = dbAdapter.getPlaylistSong(Utils.getplaylist(context, "playlist"));
                if (cu.getCount() > 0) {
                    // SONGS_LIST was cleared just above, so when the cursor has rows this check
                    // passes and the playlist is loaded from the database.
                    if (PlayerConstants.SONGS_LIST.size() <= 0) {
                        PlayerConstants.SONGS_LIST = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(context, "playlist"));
                    }
                } else {
                    // A deleted playlist is restored from its saved JSON copy
                    if (Utils.getplaylist(context, "playlist").equalsIgnoreCase(Utils.getDeletePlaylist(context, "DELETE_PLAYNAME"))) {
                        PlayerConstants.SONGS_LIST = gson.fromJson(Utils.getSongData(context), type);
                    }
                }

                PlayerConstants.SONG_PAUSED = false;
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
                // The cursor and the database are closed only after both are read.
                cu.close();
                dbAdapter.close();

        } else {
                // An unknown type falls back to the full song list and starts from the first song.
                PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = 0;

        }
    }
}
