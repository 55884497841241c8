/*
 * Shows the device's music genres in a grid, filters them by name from the search view, and opens
 * a genre's songs when a tile is tapped. onCreateView waits one second, then init wires the grid,
 * empty label and adapter. The MyPlayer task then loads the genre lists in the background and,
 * unless playback began from an intent, rebuilds the saved play queue in PlayerConstants from
 * preferences. Much of the state is static and shared: Album backs the adapter and the click
 * lookup, searchgenre and search hold the filter source and its result, and serch tells the click
 * handler which of the two lists the grid is showing. counterdisplay counts grid taps and menu
 * creations through a global counter and loads an interstitial ad on every fifteenth one.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvilia.musicplayer.freemp3player.Adapter.Genrelist_Adapter;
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

public class GenresFragment extends Fragment {

    View view;
    GridView Album_list;
    TextView noplaylist;
    /**
     * Genre list shown when no search is active. It is static, so it outlives a fragment instance
     * and is read by the click handler, onResume and onPostExecute.
     */
    public static ArrayList<MediaItem> Album = new ArrayList<MediaItem>();
    public static Genrelist_Adapter genreList_adapter;
    /**
     * Set in init together with activity; the static getPreferenceData and changeButton read
     * these, so they rely on init having run first.
     */
    static Context context;
    ConnectionDetector detectorconn;
    public static SearchView searchView;
    public static Menu menu;
    /**
     * Result of the connectivity check in onCreateView, and null before that. It is unboxed in the
     * promoted-entry tests, so those tests need onCreateView to have run.
     */
    public static Boolean conn = null;
    InterstitialAd interstitialAds;
    /**
     * Source list for the text filter, loaded alongside Album on each MyPlayer run.
     */
    public static ArrayList<MediaItem> searchgenre = new ArrayList<MediaItem>();
    /**
     * Last filtered result. While serch is true a tap indexes this list, so positions match the
     * filtered grid.
     */
    ArrayList<MediaItem> search = new ArrayList<MediaItem>();
    public static Activity activity;
    /**
     * Set true on any keystroke in the search view and set back to false by onResume.
     */
    public static boolean serch = false;
    /**
     * Element type used by Gson to turn the saved JSON song data back into a List of MediaItem.
     */
    static public Type type = new TypeToken<List<MediaItem>>() {
    }.getType();
    public static Gson gson = new Gson();
    CustomNotification customNotification;

    public GenresFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.album_layout, container, false);

        Log.e("oncreategenre", "oncreateall");
        Log.e("nullfragment1", "nullfgragment");
        detectorconn = new ConnectionDetector(getActivity());
        // Connectivity is read once for each view creation, so a later change is not seen until
        // the view is created again.
        conn = detectorconn.isConnectingToInternet();


        final Handler handler = new Handler();
        // The load runs one second after the view is inflated. init() runs before the task starts,
        // so the static context that the task reads and the grid, the empty label and the adapter
        // that onPostExecute uses are set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                new MyPlayer().execute();
            }
        }, 1000);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getView() == null) {
            Log.e("nullfragment2", "nullfgragment");
        } else {
            Log.e("nullfragment2bfbbf", "nullfgragment");
        }
    }

    public class MyPlayer extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {

            // GENRE_LIST is replaced by a new empty list just before the size test, so the test
            // passes on every run and both genre lists are reloaded.
            PlayerConstants.GENRE_LIST = new ArrayList<MediaItem>();

            if (PlayerConstants.GENRE_LIST.size() <= 0) {

                // Album now points to a new list, while the adapter built in init still holds the
                // earlier one; onPostExecute hands the new list over through addAll.
                Album = UtilFunctions.Genre_list(getActivity());
                searchgenre = UtilFunctions.searchGenre_list(getActivity());
            }
            // The saved queue is restored only when playback was not started from an intent. A
            // NullPointerException or a saved index past the end is swallowed, so the grid still
            // fills.
            try {
                if (!PlayerConstants.isIntent) {
                    getPreferenceData();
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // changeUI runs on the restored queue before the grid is filled. An empty genre list
            // shows only the empty label.
            if (!Album.isEmpty()) {
                Log.e("adpter", "adpater");
                changeUI();
                changeButton();
                noplaylist.setVisibility(View.GONE);
                Album_list.setVisibility(View.VISIBLE);
                // Passes the same false flag as the adapter built in init; the adapters built
                // while searching get true.
                genreList_adapter.addAll(Album, false);


            } else {
                noplaylist.setVisibility(View.VISIBLE);
                Album_list.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This must run before anything touches Album_list, noplaylist or genreList_adapter. The
     * adapter starts on the shared Album list, not a copy.
     */
    public void init() {
        customNotification = new CustomNotification(getActivity());
        Album_list = (GridView) view.findViewById(R.id.listViewAlbum);
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);

        noplaylist.setText("No any Genre");


        // The adapter is built over the static Album; onQueryTextChange later swaps in other
        // adapters over filtered lists.
        genreList_adapter = new Genrelist_Adapter(getActivity(), R.layout.custom_list, Album, false);


        Album_list.setAdapter(genreList_adapter);
        Album_list.setFastScrollEnabled(true);
        activity = getActivity();
        // Stored statically so the static queue and UI helpers can reach a Context without a
        // fragment instance.
        context = getActivity();
        getAlbum();
        // The grid listener is registered last, once Album_list has been found.
        click();
    }


    public void getAlbum() {

    }

    /**
     * Rebuilds SONGS_LIST, SONG_PAUSED and SONG_NUMBER from the saved "type", "id" and "position"
     * preferences. Type 0 restores all songs, 1 an album, 2 an artist, 3 a genre, 4 a folder and 5
     * a playlist; any other type restores all songs from index 0. Each loader except the last is
     * called up to three more times while it returns null. A list still null, or a saved position
     * past its end, throws; MyPlayer catches these two cases.
     */
    public static void getPreferenceData() {
        Log.e("preferenceposition", "++++++U    " + Utils.getTypeData(activity, "type") + "      " + Utils.getID(context, "id"));

        if (Utils.getTypeData(context, "type") == 0) {

            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            // Retries at most three times, and only while the loader returns null; an empty list
            // is accepted at once.
            for (int i = 0; PlayerConstants.SONGS_LIST == null && i < 3; i++) {
                PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            }

            PlayerConstants.SONG_PAUSED = false;
            // Example: saved position 14, conn true and entry 14 flagged 1, so the check below
            // moves it to 15. Position 13 stays 13, because 13 % 7 is 6.
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

            // Every seventh entry may be a promoted item; skip past it
            if (conn && PlayerConstants.SONG_NUMBER % 7 == 0 && (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1)) {
                PlayerConstants.SONG_NUMBER++;
            }

        } else if (Utils.getTypeData(activity, "type") == 1) {

            // Album queue, loaded by the saved id string.
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));
            for (int i = 0; PlayerConstants.SONGS_LIST == null && i < 3; i++) {
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));
            }
            Log.e("dkjashjfgs1", String.valueOf(PlayerConstants.SONGS_LIST));

            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
        } else if (Utils.getTypeData(context, "type") == 2) {

            PlayerConstants.SONGS_LIST.clear();
            // Artist queue, loaded by the saved id string and retried the same way.
            PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));

            for (int i = 0; PlayerConstants.SONGS_LIST == null && i < 3; i++) {
                PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));
            }

            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs2", String.valueOf(PlayerConstants.SONGS_LIST));

            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

        } else if (Utils.getTypeData(context, "type") == 3) {

            // The genre id is parsed as a long. A non-numeric id throws NumberFormatException,
            // which is caught, leaving SONGS_LIST cleared and SONG_NUMBER unchanged.
            try {
                PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                for (int i = 0; PlayerConstants.SONGS_LIST == null && i < 3; i++) {
                    PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                }

                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            } catch (NumberFormatException e) {

            }
        } else if (Utils.getTypeData(context, "type") == 4) {

            PlayerConstants.SONGS_LIST.clear();
            // Folder queue by saved id. Here the paused flag and the log come before the retry
            // loop, which does not change the outcome.
            PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));

            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs4", PlayerConstants.SONGS_LIST + " = = = = " + Utils.getID(context, "id"));

            for (int i = 0; PlayerConstants.SONGS_LIST == null && i < 3; i++) {
                PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));
            }
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

        } else if (Utils.getTypeData(context, "type") == 5) {

            PlayerConstants.SONGS_LIST.clear();
            // The database is opened to check whether the saved playlist still has songs.
            DBAdapter dbAdapter = new DBAdapter(activity);
            dbAdapter.open();
            Log.d("TAG", "getPreferenceData: " + Utils.getplaylist(context, "playlist") + "    " + Utils.getDeletePlaylist(context, "DELETE_PLAYNAME"));
            Cursor cursor = dbAdapter.getPlaylistSong(Utils.getplaylist(context, "playlist"));

            // SONGS_LIST was cleared just above, so the inner size test passes and the playlist
            // loads from the database whenever the cursor has rows. A playlist with no rows and no
            // matching deleted name leaves the queue empty.
            if (cursor.getCount() > 0) {
                if (PlayerConstants.SONGS_LIST.size() <= 0) {
                    PlayerConstants.SONGS_LIST = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(context, "playlist"));
                }
            } else if (Utils.getplaylist(context, "playlist").equalsIgnoreCase(Utils.getDeletePlaylist(context, "DELETE_PLAYNAME"))) {
                // Deleted playlist: restore songs from the saved JSON copy
                PlayerConstants.SONGS_LIST = gson.fromJson(Utils.getSongData(context), type);
            }

            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            // The cursor and the database are closed only after the position is read.
            cursor.close();
            dbAdapter.close();

        } else {

            // Fallback for an unknown type: all songs from the start, with no retry.
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_NUMBER = 0;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads only while the static pager shows item 3. Any exception, including one from
            // a null pager, is dropped.
            if (TabFragment.viewPager.getCurrentItem() == 3) {


                if (searchView != null) {
                    // The search view is collapsed and serch cleared, so taps go back to indexing
                    // Album.
                    searchView.onActionViewCollapsed();
                }
                // A non-null adapter means init has run, so the grid and the label already exist.
                if (genreList_adapter != null) {
                    Album.clear();
                    Album = UtilFunctions.Genre_list(getActivity());
                    serch = false;
                    if (!Album.isEmpty()) {
                        Log.e("adpter", "adpater");

                        noplaylist.setVisibility(View.GONE);
                        Album_list.setVisibility(View.VISIBLE);
                        genreList_adapter.addAll(Album, false);

                    } else {
                        noplaylist.setVisibility(View.VISIBLE);
                        Album_list.setVisibility(View.GONE);
                    }
                }

            }
        } catch (Exception e) {
        }

    }

    public void click() {

        // A tap counts toward the ad counter, hides the keyboard and then either opens a store
        // page or the genre screen.
        Album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // The value stored under "purchase_item" is handed on as the ad unit id.
                    String id = Utils.getdeveloperPayload(getActivity(), "purchase_item");
                    counterdisplay(id);
                    PlayerConstants.FRAGMENTTYPE = 3;
                    // The keyboard is hidden only if some view has focus, such as the search
                    // field.
                    View view1 = getActivity().getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), 0);
                    }

                    // Promoted entries open their Play Store page instead of the genre
                    if (conn && position % 7 == 0 && Album.get(position).isSelected() == 1 && serch == false) {
                        // Reached only when conn is true, no search is active, the position is a
                        // multiple of 7 (0, 7, 14 and so on) and the entry is flagged 1. The
                        // item's path becomes the id parameter of the URL.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Album.get(position).getPath() + "&hl=en"));
                        startActivity(i);
                    } else {
                        // When not searching, the genres are queried again so the position indexes
                        // a fresh list in grid order. When searching, the filtered list is used.
                        PlayerConstants.GENRE_LIST.clear();
                        if (serch == true) {
                            PlayerConstants.GENRE_LIST = search;
                        } else {
                            Album = UtilFunctions.Genre_list(getActivity());
                            PlayerConstants.GENRE_LIST = Album;
                        }
                        // A position past the chosen list throws IndexOutOfBoundsException, which
                        // is logged below; any other exception is dropped.
                        MediaItem mediaItem = PlayerConstants.GENRE_LIST.get(position);

                        Log.e("getalbumposition", PlayerConstants.GENRE_LIST.get(position).getAlbum());
                        Intent in1 = new Intent(getActivity(), flexibleactivity.class);
                        // The item's album id and album name go out with type 3, the same type
                        // value getPreferenceData treats as a genre queue.
                        in1.putExtra("albumname", mediaItem.getAlbumId());
                        in1.putExtra("name", mediaItem.getAlbum());
                        in1.putExtra("type", 3);
                        startActivity(in1);
                    }
                }
                catch (IndexOutOfBoundsException exception){
                    Log.e("dvfvdsfsfsdf", String.valueOf(exception));
                }
                catch (Exception e){

                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Without this call the options-menu callbacks below would not be invoked for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        String id = Utils.getdeveloperPayload(getActivity(), "purchase_item");

        // Building the menu also counts toward the interstitial counter.
        counterdisplay(id);


        Log.e("viewdatajjkjk", Album_list + " =-=-=-= " + Album);
        if (view == null) {


            init();
        }
        // The search menu is inflated only while the menu holds four items or fewer. Otherwise the
        // menu_search item already present is looked up below.
        if (menu.size() <= 4) {


            inflater.inflate(R.menu.serch_menu, menu);
            // Kept statically so oncerateoption can show or hide the search item later.
            this.menu = menu;

        }

        SearchManager manager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint("Search");
        this.searchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching is a case-insensitive substring test on getAlbum. Names shorter than
                // the query are skipped, since they cannot contain it. Example: "ro" matches
                // "Rock" and "Electro", while "R" is skipped by length.
                int textlength = newText.length();
                ArrayList<MediaItem> tempArrayList = new ArrayList<MediaItem>();
                for (MediaItem c : searchgenre) {
                    if (textlength <= c.getAlbum().length()) {
                        if (c.getAlbum().toLowerCase().contains(newText.toString().toLowerCase())) {
                            tempArrayList.add(c);
                            Log.e("serchabletext", c.getAlbum());
                        }

                    }
                }
                // An empty query matches every item, so clearing the text still leaves serch true,
                // with search holding all of searchgenre.
                serch = true;
                search = tempArrayList;
                // Each keystroke builds a new adapter on the filtered list. The static
                // genreList_adapter then points at this adapter, not the one on Album.
                genreList_adapter = new Genrelist_Adapter(getActivity(), R.layout.custom_list, tempArrayList, true);
                Album_list.setAdapter(genreList_adapter);

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        // Ties the search view to the searchable configuration of the hosting activity.
        searchView.setSearchableInfo(
                manager.getSearchableInfo(getActivity().getComponentName()));
    }

    /**
     * Shows or hides the search item in the stored menu; before any menu is created it does
     * nothing.
     */
    public static void oncerateoption(boolean visible) {

        try {
            if (menu != null) {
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

    public void
    counterdisplay(String id) {

        // The counter is global, so taps and menu builds from any caller add to it. Example: a
        // value of 14 becomes 15 and an ad loads, while 16 does not.
        GlobalClass.globalvar++;
        Log.e("counter value", "" + GlobalClass.globalvar);
        // Show an interstitial on every fifteenth call
        if (GlobalClass.globalvar % 15 == 0) {
            // A new interstitial is made each time. It is shown from onAdLoaded, so display waits
            // until loading finishes.
            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);

            Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
            interstitialAds.loadAd(new AdRequest.Builder()
                    .build());

            interstitialAds.setAdListener(new ToastAdListener(getActivity()) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAds.isLoaded()) {

                        interstitialAds.show();

                    }

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }


    /**
     * Applies the same promoted-entry skip as getPreferenceData to the current SONG_NUMBER, then
     * reads that entry. A null conn, a null list or an index out of range is caught and logged.
     */
    public static void updateUI() {
        try {
            if (conn && PlayerConstants.SONG_NUMBER % 7 == 0 && (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1)) {
                PlayerConstants.SONG_NUMBER++;
            }

            MediaItem data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            Log.e("updat3sakjnd", "" + data.getTitle() + "    " + data.getArtist());
        } catch (Exception e) {

            Log.e("dskjkjkjkjkjkj", String.valueOf(e));
        }
    }

    /**
     * Checks whether SongService is running, using the static context, and reads SONG_PAUSED; a
     * NullPointerException such as one from a null context is dropped.
     */
    public static void changeButton() {
        try {
            boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

            if (!isServiceRunning) {

                if (PlayerConstants.SONG_PAUSED) {

                } else {

                }
            } else {

                if (PlayerConstants.SONG_PAUSED) {

                } else {

                }
            }

        } catch (NullPointerException e) {

        }


    }

    /**
     * Called from onPostExecute after the queue restore, so updateUI checks the restored list and
     * index.
     */
    public static void changeUI() {

        updateUI();

        changeButton();
    }

}
