/*
 * Shows the device's albums in a grid, restores the saved play queue, filters albums by a search
 * query and opens a detail activity for the chosen album. onCreateView records connectivity and
 * the host activity in static fields, then after one second starts MyPlayer, binds the views, sets
 * an adapter and wires the click handlers. MyPlayer loads the album lists off the main thread,
 * rebuilds PlayerConstants.SONGS_LIST through getPreferenceData, and then fills the grid. A click
 * runs getArtistdata, which chooses between the filtered and the full list and starts
 * flexibleactivity. Static members share state with static callers such as updateUI, so
 * onCreateView must run before those callers.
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
import android.view.MotionEvent;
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
import com.dalvilia.musicplayer.freemp3player.Adapter.AlbumList_adapter;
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

public class Album_Fragment extends Fragment
{

    /**
     * Albums shown in the grid. Background loads and onResume replace this list rather than fill
     * it, so the adapter is refreshed through addAll after each load.
     */
    public static ArrayList<MediaItem> Album;

    /**
     * Separate album list used as the source for search filtering. It is loaded in MyPlayer next
     * to Album.
     */
    public static ArrayList<MediaItem> searchAlbum = new ArrayList<>();
    /**
     * True while the grid shows filtered results. getArtistdata reads it to decide which list the
     * clicked position refers to, and onResume and the store-link check in click depend on it.
     */
    public static boolean serch = false;
    public static SearchView searchView;
    public static AlbumList_adapter albumList_adapter;
    public static Menu menu;
    /**
     * Connectivity captured in onCreateView. It stays null until then, and unboxing it in the
     * static methods throws, which their catch blocks absorb.
     */
    public static Boolean conn = null;
    /**
     * Activity and context below are set in onCreateView so the static methods can reach
     * preferences, the content resolver and the database.
     */
    public static Activity activity;
    public static Gson gson;
    /**
     * Holds the generic List<MediaItem> type, kept by the anonymous TypeToken subclass, so Gson
     * can rebuild a saved playlist in getPreferenceData.
     */
    public static Type type;
    static Context context;
    View view;
    GridView Album_list;
    TextView noplaylist;
    RelativeLayout linearLayout;
    InterstitialAd interstitialAds;
    /**
     * Latest filtered results from the query listener. Positions clicked while searching index
     * into this list.
     */
    ArrayList<MediaItem> search = new ArrayList<>();
    /**
     * Grid position of the last click, handed to getArtistdata because AsyncTask takes no
     * parameters here.
     */
    public int pos=0;
    CustomNotification customNotification;

    ConnectionDetector detectorconn;
    static {
        type = new TypeToken<List<MediaItem>>() {
        }.getType();
        gson = new Gson();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.album_layout, container, false);

        detectorconn= new ConnectionDetector(getActivity());
        conn = detectorconn.isConnectingToInternet();
        activity = getActivity();
        context = getActivity();
        Log.e("oncreatealbum","oncreateall");
        Album = new ArrayList<>();
        // Posted to the main thread with a one-second delay, so the inflated view is returned
        // empty and filled later. MyPlayer is started before init, but its onPostExecute is also
        // posted to the main thread. It cannot run until this run() returns, so Album_list and
        // albumList_adapter exist by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new MyPlayer().execute();
                init();
                // The adapter is built here on whatever list Album holds at this moment. MyPlayer
                // later pushes the loaded albums into it with addAll.
                albumList_adapter = new AlbumList_adapter(getActivity(), R.layout.custom_list, Album,false);
                Album_list.setAdapter(albumList_adapter);
                click();
            }
        },1000);
        return view;

    }

    public void init()
    {
        customNotification = new CustomNotification(getActivity());
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        noplaylist.setText("No any Album");
        Album_list = (GridView)view.findViewById(R.id.listViewAlbum);
        Album_list.setFastScrollEnabled(true);
        linearLayout = (RelativeLayout)view.findViewById(R.id.layout);

    }

    /**
     * Rebuilds PlayerConstants.SONGS_LIST from the saved "type" preference: 0 all songs, 1 album,
     * 2 artist, 3 genre, 4 folder, 5 playlist. Each of types 1 to 4 uses the saved "id". Any other
     * value loads all songs and starts at position 0. Every branch but the fallback restores the
     * saved "position". Each loader is called once and then retried up to three more times while
     * it returns null.
     */
    public static void getPreferenceData()
    {
        Log.e("preferenceposition", "++++++U    "+Utils.getTypeData(activity,"type")+"      "+ Utils.getID(context,"id"));
        if(Utils.getTypeData(context,"type") == 0)
        {
            PlayerConstants.SONGS_LIST.clear();
            int i=0;
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            // i counts from 0 to 2, so there are at most four calls in total.
            while(PlayerConstants.SONGS_LIST==null && i<3)
            {
                PlayerConstants.SONGS_LIST= UtilFunctions.listOfSongs(activity);
                i++;
            }
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER= Utils.getPosition(context,"position");
            // When online, a saved position that is a multiple of 7 and points at an item whose
            // isSelected() is 1 is moved one forward. For example, position 14 with that flag
            // becomes 15, and position 13 is left as is.
            if (conn) {
                if ((PlayerConstants.SONG_NUMBER % 7) == 0 && (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1))
                {
                    PlayerConstants.SONG_NUMBER++;
                }
            }
        }
        else if(Utils.getTypeData(activity,"type") == 1)
        {
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context,"id"));
            int i=0;
            while(PlayerConstants.SONGS_LIST==null && i<3)
            {i++;
                PlayerConstants.SONGS_LIST= UtilFunctions.getAlbumSong(activity, Utils.getID(context,"id"));}

            Log.e("dkjashjfgs1", PlayerConstants.SONGS_LIST +"");
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER =  Utils.getPosition(context,"position");
        }
        else if(Utils.getTypeData(context,"type") == 2)
        {
            int i=0;
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity,Utils.getID(context,"id"));
            while(PlayerConstants.SONGS_LIST==null && i<3)
            {
                PlayerConstants.SONGS_LIST= UtilFunctions.getArtistSong(activity,Utils.getID(context,"id"));
                i++;
            }
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs2", PlayerConstants.SONGS_LIST +"");
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context,"position");
        }
        else if(Utils.getTypeData(context,"type") == 3)
        {
            int i=0;
            try{
                PlayerConstants.SONGS_LIST.clear();
                // The genre loader needs a numeric id. A non-numeric saved id throws
                // NumberFormatException, which is caught, so the genre list is not loaded and
                // position and pause state stay untouched.
                PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity,Long.parseLong(Utils.getID(context,"id")));
                while(PlayerConstants.SONGS_LIST==null && i<3)
                {
                    PlayerConstants.SONGS_LIST= UtilFunctions.getGenreSong(activity,Long.parseLong(Utils.getID(context,"id")));
                    i++;
                }
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3", PlayerConstants.SONGS_LIST +"");
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context,"position");
            }catch (NumberFormatException e){}
        }
        else if(Utils.getTypeData(context,"type") == 4)
        {
            int i=0;
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity,Utils.getID(context,"id"));
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs4", PlayerConstants.SONGS_LIST + " = = = = "+Utils.getID(context,"id"));
            while(PlayerConstants.SONGS_LIST==null && i<3)
            {
                PlayerConstants.SONGS_LIST= UtilFunctions.getFolderSong(activity,Utils.getID(context,"id"));
                i++;
            }
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context,"position");
        }
        else if(Utils.getTypeData(context,"type") == 5)
        {
            PlayerConstants.SONGS_LIST.clear();
            DBAdapter dbAdapter= new DBAdapter(activity);
            dbAdapter.open();
            // Type 5 reads the playlist named by the "playlist" preference from the local
            // database. The cursor is only used for its count and is closed at the end of the
            // branch.
            Cursor c_song= dbAdapter.getPlaylistSong(Utils.getplaylist(context,"playlist"));
            if (c_song.getCount()>0)
            {
                if(PlayerConstants.SONGS_LIST.size()<=0)
                {
                    PlayerConstants.SONGS_LIST =UtilFunctions.getPlylist_from_database(activity,Utils.getplaylist(context,"playlist"));
                }
            }
            else
            {

                // An empty playlist whose name matches the saved DELETE_PLAYNAME is restored from
                // song data stored as JSON, using the static Gson and type.
                if(Utils.getplaylist(context,"playlist").equalsIgnoreCase(Utils.getDeletePlaylist(context,"DELETE_PLAYNAME")))
                {
                    PlayerConstants.SONGS_LIST = gson.fromJson(Utils.getSongData(context), type);
                }

            }
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context,"position");
            c_song.close();
            dbAdapter.close();
        }
        else
        {
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST =UtilFunctions.listOfSongs(activity);
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs3", PlayerConstants.SONGS_LIST +"");
            PlayerConstants.SONG_NUMBER = 0;
        }
    }
    public void click()
    {
        Album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every click also advances the shared interstitial counter. The "purchase_item"
                // payload is passed through as the ad unit id.
                counterdisplay(Utils.getdeveloperPayload(getActivity(),"purchase_item"));
                PlayerConstants.FRAGMENTTYPE = 1;
                // Hides the soft keyboard left open by the search field, but only when some view
                // holds focus.
                View focusView = getActivity().getCurrentFocus();
                if (focusView != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                try {
                    // Online, unfiltered, at a position that is a multiple of 7 with isSelected()
                    // equal to 1, the item opens a store listing in the browser or store app. The
                    // listing uses the item's path as the package id instead of opening an album.
                    if (conn && (position % 7) == 0 && (Album.get(position).isSelected()) == 1 && serch==false) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Album.get(position).getPath() + "&hl=en"));
                        startActivity(i);

                    } else {
                        // The position is stored in a field because getArtistdata reads it later
                        // on the main thread.
                        pos = position;
                        new getArtistdata().execute();


                    }
                }
                catch (IndexOutOfBoundsException e)
                {
                    Log.e("dvfvdsfsfsdf", String.valueOf(e));
                }
            }
        });
        // Touches on the background layout also count toward the interstitial counter. Returning
        // true consumes the touch.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                counterdisplay(Utils.getdeveloperPayload(getActivity(),"purchase_item"));
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes only when the album tab, index 1 of TabFragment's pager, is showing. Any
            // exception is swallowed silently, for example a view that is still null before the
            // delayed init has run.
            if (TabFragment.viewPager.getCurrentItem() == 1)
            {
                if( searchView!=null)
                {
                    searchView.onActionViewCollapsed();
                }
                // Reloading is tied to the adapter existing, so on a resume before the delayed
                // setup has run, only the visibility check below runs, on the current list.
                if (albumList_adapter!=null)
                {
                    Album.clear();
                    Album= UtilFunctions.Album_list(getActivity());
                    // Collapsing the search view and clearing serch return clicks to indexing the
                    // full album list.
                    serch = false;
                }

                if (!Album.isEmpty())
                {
                    Log.e("adpter", "adpater");
                    noplaylist.setVisibility(View.GONE);
                    Album_list.setVisibility(View.VISIBLE);
                    albumList_adapter.addAll(Album,false);
                }
                else
                {
                    noplaylist.setVisibility(View.VISIBLE);
                    Album_list.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Shows or hides the search item on the menu captured in onCreateOptionsMenu. It does nothing
     * when no menu has been captured yet.
     */
    public static void oncerateoption(boolean visible)
    {
        try {
            if (menu!=null)
            {
                MenuItem item_up = menu.findItem(R.id.menu_search);
                item_up.setVisible(visible);
            }
        }catch (NullPointerException e){}
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("viewdatajjkjk", Album_list +" =-=-=-= "+ Album.size()+"+-+-+- "+ Album);

        // The search menu is inflated, and the static menu recorded, only while the menu holds
        // four or fewer items. Otherwise the menu_search item must already be present for the
        // lookup below.
        if(menu.size()<=4)
        {
            inflater.inflate(R.menu.serch_menu, menu);
            Album_Fragment.menu =menu;
        }
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint("Search");
        Album_Fragment.searchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring filter over searchAlbum. The length check skips album
                // names shorter than the query, which could not contain it anyway. An empty query
                // matches every album, because any string contains "". For example, "ro" keeps
                // "Rock Hits" and drops "Jazz".
                int textlength = newText.length();
                ArrayList<MediaItem> tempArrayList = new ArrayList<>();
                for (MediaItem c : searchAlbum) {
                    if (textlength <= c.getAlbum().length()) {
                        if (c.getAlbum().toLowerCase().contains(newText.toString().toLowerCase())) {
                            tempArrayList.add(c);
                            Log.e("serchabletext", c.getAlbum());
                        }
                    }
                }
                // Marking search mode and keeping the results lets a later click index into this
                // filtered list. The grid gets a new adapter built on it with the search flag set.
                serch =true;
                search = tempArrayList;
                albumList_adapter = new AlbumList_adapter(getActivity(), R.layout.custom_list, tempArrayList, true);
                Album_list.setAdapter(albumList_adapter);
                return true;
            }
        });
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Increments the app-wide counter on each call, and only on multiples of 15 (15, 30, …)
     * creates and loads an interstitial with the given unit id. The ad is shown once loaded, and a
     * load failure does nothing beyond the listener's superclass.
     */
    public void counterdisplay(String id)
    {

        GlobalClass.globalvar++ ;
        Log.e("counter value",""+GlobalClass.globalvar);
        if(GlobalClass.globalvar % 15 ==0) {

            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);
            Log.e("device id",""+ AdRequest.DEVICE_ID_EMULATOR);
            interstitialAds.loadAd(new AdRequest.Builder().build());
            interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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
     * Applies the same multiple-of-7 skip as getPreferenceData to the current song number, then
     * reads that song only to log it. A null conn or an out-of-range index ends up in the catch
     * and is logged.
     */
    public static void updateUI()
    {
        try {
            if (conn) {
                if ((PlayerConstants.SONG_NUMBER % 7) == 0 && (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1))
                {
                    PlayerConstants.SONG_NUMBER++;
                }
            }

            MediaItem data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            Log.e("dkjashjfgsgfhfghfghhg",data.getTitle()+"    "+data.getArtist());


        } catch (Exception e)
        {
            Log.e("dskjkjkjkjkjkj", String.valueOf(e));
        }
    }
    public static void changeButton()
    {
        try {
            // Asks whether SongService is running, using the static context. A null context lands
            // in the NullPointerException catch.
            boolean isServiceRunningcase1 = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
            if (isServiceRunningcase1) {
                if (PlayerConstants.SONG_PAUSED) {

                }
            } else {
                if (PlayerConstants.SONG_PAUSED) {

                } else {

                }
            }
        }
        catch (NullPointerException e){}
    }

    /**
     * Entry point used after loading: it applies the song-number adjustment first, then the button
     * state check.
     */
    public static void changeUI() {
        updateUI();
        changeButton();
    }

    public class MyPlayer extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected Void doInBackground(Void... params) {
            // Because the list is cleared on the line before, the size check always passes and
            // both album lists are reloaded on each run.
            PlayerConstants.ALBUM_LIST.clear();
            if(PlayerConstants.ALBUM_LIST.size()<=0)
            {
                Album= UtilFunctions.Album_list(getActivity());
                searchAlbum= UtilFunctions.seacrchAlbum_list(getActivity());
            }
            try {
                // The saved queue is restored only when playback was not started by an intent. A
                // null list or a saved position past the end of the rebuilt list ends here
                // quietly.
                if(!PlayerConstants.isIntent) {
                    getPreferenceData();
                }
            }catch (NullPointerException | IndexOutOfBoundsException n){}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!Album.isEmpty())
            {
                Log.e("adpter", "adpater");
                changeUI();
                changeButton();
                noplaylist.setVisibility(View.GONE);
                Album_list.setVisibility(View.VISIBLE);
                albumList_adapter.addAll(Album,false);
            }
            else
            {
                noplaylist.setVisibility(View.VISIBLE);
                Album_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads an interstitial with the given unit id on the application context and shows it as soon
     * as it has loaded, without the counter used by counterdisplay.
     */
    public void intersialads(String id)
    {
        Log.e("newactvitiy","newactivity1");

        interstitialAds = new InterstitialAd(getActivity().getApplicationContext());

        interstitialAds.setAdUnitId(id);

        Log.e("device id",""+ AdRequest.DEVICE_ID_EMULATOR);

        interstitialAds.loadAd(new AdRequest.Builder().build());

        interstitialAds.setAdListener(new ToastAdListener(getActivity().getApplicationContext())
        {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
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
    /**
     * Resolves which album the stored pos refers to and opens it. The background step picks the
     * list, and onPostExecute launches the activity on the main thread.
     */
    public class getArtistdata extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            PlayerConstants.ALBUM_LIST.clear();
            Log.d("TAG", "doInBackground: "+serch);
            if (serch)
            {
                // copy so that the next clear() does not empty the search results
                PlayerConstants.ALBUM_LIST= new ArrayList<>(search);

            }
            else {
                // Outside search mode, the album list is reloaded and shared, so Album and
                // ALBUM_LIST refer to the same list after this.
                Album = UtilFunctions.Album_list(getActivity());
                PlayerConstants.ALBUM_LIST = Album;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try{
                Log.d("TAG", "onPostExecute: "+PlayerConstants.ALBUM_LIST);
                // Any failure is swallowed and nothing opens, for example pos beyond a list that
                // shrank since the click.
                MediaItem mediaItem = PlayerConstants.ALBUM_LIST.get(pos);
                Log.e("getalbumposition",PlayerConstants.ALBUM_LIST.get(pos).getAlbum());
                // flexibleactivity receives the album name, its art and type 1, and is started
                // with request code 200 so a result comes back to this fragment.
                Intent intent = new Intent(getActivity(), flexibleactivity.class);
                intent.putExtra("albumname", mediaItem.getAlbum());
                intent.putExtra("albumart", mediaItem.getAlbumart());
                Log.e("albundjhjasasas", pos + "==========" + (pos - 1));
                intent.putExtra("type", 1);
                startActivityForResult(intent,200);
            }catch (Exception e) {}
        }
    }
}
