/*
 * Shows the device's music artists in a grid, with search, click-through to an artist screen, and
 * restoring the player's saved queue. onCreateView checks connectivity into the static conn, then
 * waits one second before running init, the MyPlayer task and click in that order. MyPlayer loads
 * the artist and search lists on a background thread, rebuilds the player queue from saved
 * preferences, and fills the grid in onPostExecute. Many fields are static, so the static methods
 * getPreferenceData, updateUI and changeButton can use activity, context and conn once init and
 * onCreateView have set them. Search and clicks share the serch flag and the search list, so a
 * clicked position is looked up in the list the grid is showing.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvilia.musicplayer.freemp3player.Adapter.ArtistList_Adapter;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.Reporting;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Artist_Fragment extends Fragment
{
    View view;

    GridView Album_list;

    TextView noplaylist;

    /**
     * Backing list for the grid. It is reassigned in onResume, click, onSuccess and
     * doInBackground, and the adapter is refreshed each time through addAll.
     */
    public static ArrayList<MediaItem> Album = new ArrayList<>();

    /**
     * Static adapter set in init. Each search keystroke replaces it with a new adapter built with
     * the search flag true.
     */
    public static ArtistList_Adapter albumList_adapter;

    /**
     * Set only by init. Until then the static methods that read it (getPreferenceData,
     * changeButton) get null.
     */
    static Context context;

    RelativeLayout linearLayout;


    public static Activity activity;

    /*   for Search */
    public static ArrayList<MediaItem> searchAlbum = new ArrayList<>();
    /**
     * Filtered results from the last query change. While serch is true, click indexes this list so
     * a position matches the filtered grid.
     */
    ArrayList<MediaItem> search = new ArrayList<>();

    /**
     * Kept so onResume can collapse the search box when the tab becomes visible again.
     */
    public static SearchView searchView;
    /**
     * Menu saved from onCreateOptionsMenu so oncerateoption can show or hide the search item
     * later.
     */
    public static Menu menu;
    /**
     * Set true by every query change and reset to false in onResume when the list is reloaded.
     */
    public static boolean serch = false;

    ConnectionDetector detectorconn;

    /**
     * Auto-unboxed in getPreferenceData, click and updateUI, so onCreateView must set it before
     * any of those run.
     */
    public static Boolean conn = null;

    /**
     * Gson target type for a List of MediaItem. The playlist branch of getPreferenceData uses it
     * to restore songs from stored JSON.
     */
    public static Type type = new TypeToken<List<MediaItem>>()
    {
    }.getType();
    public static Gson gson = new Gson();


    InterstitialAd interstitialAds;

    CustomNotification customNotification;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.album_layout, container, false);
        Log.e("dsvfsdvcsdvsd", "czc zxczx");
        Log.e("oncreateartist","oncreateall");

        // Connectivity is sampled once per view creation. Later checks of conn use this value and
        // never re-query it.
        detectorconn = new ConnectionDetector(getActivity());
        conn = detectorconn.isConnectingToInternet();

        // The Handler is created on the main thread, so the runnable runs on the UI thread after
        // 1000 ms. Until then Album_list and the adapter are unset, which is why onResume checks
        // the adapter for null.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // init() runs before the task starts, so the static context that the task reads and
                // the adapter that onPostExecute uses both exist.
                init();
                new MyPlayer().execute();
                click();
            }
        }, 1000);

        return view;
    }

    /**
     * Posts empty parameters to the URL in the url string resource with a 60 second timeout.
     * dataResponseHandler receives the reply asynchronously.
     */
    private void getData()
    {
        RequestParams requestParams;
        requestParams = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(getResources().getString(R.string.url), requestParams, new dataResponseHandler());

    }


    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // The list reloads only when the pager shows index 2. Any exception here, such as a
            // null static pager, is swallowed.
            if (TabFragment.viewPager.getCurrentItem() == 2)
            {
                if (searchView != null)
                {
                    searchView.onActionViewCollapsed();
                }
                if (albumList_adapter != null)
                {
                    Album.clear();
                    // Reloads artists from the media store, pushes them into the existing adapter,
                    // and leaves search mode.
                    Album = UtilFunctions.Artist_list(getContext());
                    albumList_adapter.addAll(Album, false);
                    serch = false;
                }
            }
        }
        catch (Exception e){}
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission()
    {
        boolean permission = false;
        // A request is made when any of the four permissions is missing. Only when all are
        // granted does this return true.
        if((ActivityCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE)!=
                PackageManager.PERMISSION_GRANTED)||(ActivityCompat.checkSelfPermission(getActivity(), RECORD_AUDIO)!=
                PackageManager.PERMISSION_GRANTED)||
                (ActivityCompat.checkSelfPermission(getActivity(), ACCESS_NETWORK_STATE)!=
                PackageManager.PERMISSION_GRANTED)||
                (ActivityCompat.checkSelfPermission(getActivity(), READ_PHONE_STATE)!=
                PackageManager.PERMISSION_GRANTED))
        {
            // Request code 1234 is delivered with the user's answer to the fragment's
            // permission-result callback. This call still returns false because the answer arrives
            // later.
            requestPermissions(new String[]{ WRITE_EXTERNAL_STORAGE , RECORD_AUDIO,
                    ACCESS_NETWORK_STATE,READ_PHONE_STATE}, 1234);
        }
        else
        {
            permission = true;
        }
        return  permission;
    }


    /**
     * Must run after onCreateView has inflated view, since it looks up child views in it. It also
     * publishes the activity as the static activity and context.
     */
    public void init()
    {
        /* For PopUp Notification */
        customNotification = new CustomNotification(getActivity());

        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        noplaylist.setText("No any Artist");

        Album_list = (GridView) view.findViewById(R.id.listViewAlbum);

        linearLayout = (RelativeLayout) view.findViewById(R.id.layout);
        Album_list.setFastScrollEnabled(true);

        // Built with the current Album list and search flag false. The search listener swaps in a
        // different adapter.
        albumList_adapter = new ArtistList_Adapter(getActivity(), R.layout.custom_list, Album, false);
        Album_list.setAdapter(albumList_adapter);

        activity = getActivity();
        context = getActivity();
    }

    /**
     * To set clicked data of All Tabs into media Player
     */
    public static void getPreferenceData()
    {
        Log.e("preferenceposition", "++++++U    " + Utils.getTypeData(activity, "type") + "      " + Utils.getID(context, "id"));

        if (Utils.getTypeData(context, "type") == 0)
        {
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);


            int n = 0;

            // One initial query plus up to three retries while the result is null, so at most four
            // queries. A list that is still null stays null.
            while (PlayerConstants.SONGS_LIST == null && n < 3)
            {
                PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                n++;
            }
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

            /* conn is true when internet is available */
            if( conn )
            {
                // When online and the saved position is a multiple of seven whose item has
                // isSelected() == 1, playback starts one item later. For example, saved position
                // 14 becomes 15, and position 0 becomes 1. An out-of-range index throws to the
                // caller's catch.
                if (PlayerConstants.SONG_NUMBER % 7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1)
                {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER + 1;
                }
            }
        }


        /* For Album */
        else if (Utils.getTypeData(activity, "type") == 1)
        {
            PlayerConstants.SONGS_LIST.clear();
            // The saved "id" string is passed as the album key. The same retry rule as above
            // applies.
            PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));

            int n=0;
            while (PlayerConstants.SONGS_LIST == null && n<3)
            {
                n++;
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumSong(activity, Utils.getID(context, "id"));
            }

            Log.e("dkjashjfgs1",String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
        }
        /* For Artist */
        else if (Utils.getTypeData(context, "type") == 2)
        {
            int n = 0;
            PlayerConstants.SONGS_LIST.clear();
            // Same pattern, keyed by the saved "id" as an artist key.
            PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));

            while (PlayerConstants.SONGS_LIST == null && n < 3)
            {
                n++;
                PlayerConstants.SONGS_LIST = UtilFunctions.getArtistSong(activity, Utils.getID(context, "id"));
            }
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs2",String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
        }
        /* For Genre */
        else if (Utils.getTypeData(context, "type") == 3)
        {
            int n = 0;
            try
            {
                // clear() runs inside the try, before parsing. A non-numeric id therefore leaves
                // the queue empty and SONG_NUMBER at its old value, because the
                // NumberFormatException skips the rest.
                PlayerConstants.SONGS_LIST.clear();

                PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                while (PlayerConstants.SONGS_LIST==null && n<3)
                {
                    n++;
                    PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));

                }
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3",String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            }
            catch (NumberFormatException e){}

        }
        /* For floder */
        else if (Utils.getTypeData(context, "type") == 4)
        {
            int n = 0;
            PlayerConstants.SONGS_LIST.clear();
            // SONG_PAUSED is set before the retries here, but the result is the same as in the
            // other branches. Only SONG_NUMBER is read after the loop.
            PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs4", PlayerConstants.SONGS_LIST+" = = = = "+Utils.getID(context, "id"));

            while (PlayerConstants.SONGS_LIST == null && n < 3)
            {
                n++;
                PlayerConstants.SONGS_LIST = UtilFunctions.getFolderSong(activity, Utils.getID(context, "id"));
            }
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
        }

        /* For Playlist.... */
        else if (Utils.getTypeData(context, "type") == 5)
        {
            PlayerConstants.SONGS_LIST.clear();
            DBAdapter dbAdapter = new DBAdapter(activity);
            dbAdapter.open();

            // Cursor over the stored songs of the playlist whose name is saved under "playlist".
            // Its row count only chooses the source of the queue.
            Cursor cursor = dbAdapter.getPlaylistSong(Utils.getplaylist(context, "playlist"));

            if (cursor.getCount() > 0)
            {
                // Right after clear() the size is 0, so this loads the playlist whenever the
                // cursor has rows.
                if (PlayerConstants.SONGS_LIST.size() <= 0)
                {
                    PlayerConstants.SONGS_LIST = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(context, "playlist"));
                }
            }
            else
            {
                // With no rows, the queue comes from JSON only if the saved playlist name matches
                // the saved deleted-playlist name, ignoring case. Otherwise the queue stays empty.
                if (Utils.getplaylist(context, "playlist").equalsIgnoreCase(Utils.getDeletePlaylist(context, "DELETE_PLAYNAME")))
                {
                    PlayerConstants.SONGS_LIST = gson.fromJson(Utils.getSongData(context), type);
                }
            }

            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            // The cursor and the database are closed only after the queue is built.
            cursor.close();
            dbAdapter.close();
        }
        else
        {
            // Fallback for any type outside 0 to 5: all songs, starting at the first.
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_NUMBER = 0;
        }

    }


    /**
     * When Click On Any Album item
     */
    public void click()
    {
        // Wired once by the delayed runnable. Any exception inside the handler is swallowed, so a
        // bad position or a detached fragment makes the click do nothing.
        Album_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // Every click counts toward the interstitial ad counter in counterdisplay.
                    counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
                    PlayerConstants.FRAGMENTTYPE = 2;
                    View v = getActivity().getCurrentFocus();
                    if (v != null)
                    {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                    // The shared artist list is cleared before one of the branches below refills
                    // or replaces it.
                    PlayerConstants.ARTIST_LIST.clear();

                    /* conn is true when internet is available */
                    if( conn && position%7 == 0 && Album.get(position).isSelected() == 1 && !serch)
                    {
                        // Taken only when online, not searching, the position is a multiple of
                        // seven and the item is marked selected. It opens an ACTION_VIEW intent on
                        // a store page whose id is the item's path, the field onSuccess fills from
                        // server data.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+Album.get(position).getPath()+"&hl=en"));
                        startActivity(i);
                    }
                    else
                    {
                        if (serch)
                        {
                            // In search mode the filtered list is used, so the position indexes
                            // what the grid currently shows.
                            PlayerConstants.ARTIST_LIST = search;
                        }
                        else
                        {
                            // Otherwise the artist list is queried again, and Album then refers to
                            // the same list object.
                            PlayerConstants.ARTIST_LIST = UtilFunctions.Artist_list(getActivity());
                            Album = PlayerConstants.ARTIST_LIST;
                        }

                        MediaItem albumSongData = PlayerConstants.ARTIST_LIST.get(position);

                        Log.e("getalbumposition", PlayerConstants.ARTIST_LIST.get(position).getAlbum());
                        Intent intent = new Intent(getActivity(), flexibleactivity.class);

                        Log.e("dskjfkdsbhfksdk11221", String.valueOf(PlayerConstants.ARTIST_LIST));

                        // The item's album field is passed as "albumname", together with type 2,
                        // to flexibleactivity.
                        intent.putExtra("albumname", albumSongData.getAlbum());

                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {

                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Log.e("savedInstanceStatedfvv",String.valueOf(savedInstanceState));
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Handling Search of Artists
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        counterdisplay(Utils.getdeveloperPayload(getActivity(),"purchase_item"));
        Log.e("viewdatajjkjk",Album_list+" =-=-=-= "+Album.size()+"+-+-+- "+Album);
        // The search menu is inflated and stored only when the menu has four items or fewer.
        // Otherwise the existing menu_search item is reused, and the stored menu keeps its earlier
        // value.
        if (menu.size() <= 4)
        {
            inflater.inflate(R.menu.serch_menu, menu);
            this.menu = menu;

        }

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint("Search");
        // Published statically so onResume can collapse it.
        this.searchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String newText)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {

                // Keeps items whose album text is at least as long as the query and contains it,
                // ignoring case. For example, "ab" keeps "Abba" and drops "A". An empty query has
                // length 0 and is contained everywhere, so it keeps every item of searchAlbum.
                int textlength = newText.length();
                ArrayList<MediaItem> tempArrayList = new ArrayList<MediaItem>();
                for (MediaItem c : searchAlbum)
                {
                    if (textlength <= c.getAlbum().length())
                    {

                        if (c.getAlbum().toLowerCase().contains(newText.toString().toLowerCase()))
                        {
                            tempArrayList.add(c);
                            Log.e("serchabletext", c.getAlbum());
                        }
                    }
                }
                // Each change enters search mode, stores the results for click, and puts a new
                // search adapter on the grid.
                serch = true;
                search = tempArrayList;
                albumList_adapter = new ArtistList_Adapter(getActivity(), R.layout.custom_list, tempArrayList, true);
                Album_list.setAdapter(albumList_adapter);
                return false;
            }
        });
        // Search configuration comes from the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }

    /**
     * Shows or hides the search item of the menu
     */
    public static void oncerateoption(boolean visible)
    {
        try
        {
            if (menu != null)
            {
                MenuItem item_up = menu.findItem(R.id.menu_search);
                item_up.setVisible(visible);

            }
        }
        catch (NullPointerException e)
        {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    public void counterdisplay(String id)
    {
        GlobalClass.globalvar++;
        Log.e("counter value",""+ GlobalClass.globalvar);
        if ((GlobalClass.globalvar)%(15)==0)
        {
            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);
            Log.e("device id",""+AdRequest.DEVICE_ID_EMULATOR);
            interstitialAds.loadAd(new AdRequest.Builder().build());
            interstitialAds.setAdListener(new ToastAdListener(getActivity())
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    // show() is called only after isLoaded confirms the ad is ready.
                    if (interstitialAds.isLoaded())
                    {
                        interstitialAds.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                }

            });
        }
    }

    /**
     * Parses the reply as Reporting. Only on status_code 200 does it rebuild the grid from
     * media-store artists mixed with server entries.
     */
    class dataResponseHandler extends AsyncHttpResponseHandler
    {
        @Override
        public void onStart()
        {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {

            // The body is decoded with the platform's default charset before Gson parses it.
            String response = new String(responseBody);
            Log.e("Login response", "" + response);

            Type infoType = new TypeToken<Reporting>() {}.getType();
            int inc = 0;
            int j = 0;

            Reporting reporting = new Gson().fromJson(response, infoType);

            // Album is replaced before the status check, so any status other than 200 leaves it
            // empty without updating the views.
            Album = new ArrayList<>();
            switch (reporting.status_code)
            {
                case 200:

                    ContentResolver musicResolver = getActivity().getContentResolver();
                    String[] projection = new String[]{
                            MediaStore.Audio.Artists._ID,
                            MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                            MediaStore.Audio.Artists._COUNT,
                            MediaStore.Audio.Artists.ARTIST

                    };

                    // Does a query against the table and returns a Cursor object
                    String sourceOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
                    // Queries every artist column, sorted by artist name ascending. The cursor is
                    // walked row by row below.
                    Cursor cursor = musicResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, sourceOrder);
                    ArrayList<MediaItem> itemArrayList = new ArrayList<>();
                    cursor.moveToFirst();

                    if (cursor != null && cursor.getCount() > 0)
                    {
                        do
                        {

                            /*
                              get coulmn index from the cursor
                             */

                            int id = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                            // Column indices are looked up on every row, and getColumnIndexOrThrow
                            // throws if a column is missing.
                            int numberOfTracks = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                            int artist = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                            MediaItem songData = new MediaItem();
                            songData.setAlbumId(id);
                            // The artist name goes into the album field, which click later sends
                            // as "albumname".
                            songData.setAlbum(cursor.getString(artist));
                            songData.setNumofSong(cursor.getString(artist));
                            songData.setArtist(cursor.getString(id));

                            // Artists with no songs are skipped and do not advance inc, so slot
                            // numbering counts only added candidates.
                            int songCount = UtilFunctions.getNoArtistSong(getActivity(), cursor.getString(artist));
                            if (songCount != 0)
                            {
                                songData.setNumofSong(String.valueOf(songCount));
                                // every seventh entry is taken from the server data instead
                                if (inc % 7 == 0)
                                {
                                    // When inc is 0, 7, 14 and so on, server entry j takes the
                                    // slot and the artist on that row is dropped. For example,
                                    // with artists A to H, A is replaced by server item 0, B to G
                                    // fill slots 1 to 6, and H is replaced by server item 1. Once
                                    // server entries run out, such slots add nothing.
                                    Log.e("nmkkswlljuuss", String.valueOf(j + "-----" + reporting.data.size()));
                                    if (reporting.data.size() > j)
                                    {
                                        MediaItem albumSongData = new MediaItem();

                                        albumSongData.setAlbumArt(reporting.data.get(j).icon);
                                        albumSongData.setTitle(reporting.data.get(j).auto_id);
                                        albumSongData.setAlbum(reporting.data.get(j).title);
                                        albumSongData.setPath(reporting.data.get(j).id);
                                        Album.add(albumSongData);
                                        j++;
                                    }

                                }
                                else
                                {
                                    Album.add(songData);
                                }
                                inc++;

                            }
                            Log.e("ArtistInfo", cursor.getString(id) + " , " + cursor.getString(numberOfTracks) + " , " + cursor.getString(artist));
                        }
                        while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Shows the grid with the merged list, or the empty-state text when nothing
                    // was added.
                    if (!Album.isEmpty())
                    {

                        Log.e("adpter", "adpater");
                        noplaylist.setVisibility(View.GONE);
                        Album_list.setVisibility(View.VISIBLE);
                        albumList_adapter.addAll(Album, false);
                    }
                    else
                    {
                        noplaylist.setVisibility(View.VISIBLE);
                        Album_list.setVisibility(View.GONE);
                    }


                    Log.e("SIZE12345678", "SIZE: " + Album.size());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable)
        {
            // A failed request is only logged. Album and the views keep their current state.
            Log.e("error", "Not successfully");
        }
    }

    /**
     * To get current position data
     */
    public class MyPlayer extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            // ARTIST_LIST is reset to a new empty list, so the loading branch below runs on every
            // execution.
            PlayerConstants.ARTIST_LIST = new ArrayList<>();
            if (PlayerConstants.ARTIST_LIST.size() <= 0)
            {
                // Both media-store queries run off the main thread. Album feeds the grid and
                // searchAlbum feeds the search filter.
                Album = UtilFunctions.Artist_list(getActivity());
                searchAlbum = UtilFunctions.searchArtist_list(getActivity());
            }

            try
            {
                // The saved queue is restored only when PlayerConstants.isIntent is false.
                // NullPointerException and IndexOutOfBoundsException from the restore are
                // swallowed, which can leave the queue partly rebuilt.
                if (!PlayerConstants.isIntent)
                {
                    getPreferenceData();
                }
            }
            catch (NullPointerException | IndexOutOfBoundsException e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Runs on the main thread. It refreshes player state, then shows the grid with the
            // loaded artists or the empty-state text.
            if( !Album.isEmpty() )
            {
                Log.e("adpter","adpater");
                changeUI();
                changeButton();
                noplaylist.setVisibility(View.GONE);
                Album_list.setVisibility(View.VISIBLE);
                albumList_adapter.addAll(Album, false);
            }
            else
            {
                noplaylist.setVisibility(View.VISIBLE);
                Album_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * set Data With Player while getting Current Data from Services
     */
    public static void updateUI()
    {
        // Applies the same skip-by-one rule as getPreferenceData to the current song, then reads
        // that song. Any exception, such as an empty queue or conn being null, is logged and
        // ignored.
        try
        {
            if( conn && PlayerConstants.SONG_NUMBER%7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1)
            {
                PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER+1;
            }

            MediaItem songData = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);

            Log.e("updat3sakjndhdfrhg", songData.getTitle() + "    " + songData.getArtist());
        }
        catch (Exception e)
        {
            Log.e("dskjkjkjkjkjkkkjj", String.valueOf(e));
        }
    }


    public static void changeButton()
    {
        try
        {
            // Asks whether SongService is running, using the static context. A null context before
            // init ends in the swallowed NullPointerException.
            boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
            if (!isServiceRunning)
            {
                if (PlayerConstants.SONG_PAUSED)
                {
                }
                else
                {
                }
            }
            else
            {
                if (PlayerConstants.SONG_PAUSED)
                {
                }
                else
                {
                }
            }
        }
        catch (NullPointerException e)
        {

        }
    }


    public static void changeUI()
    {
        // updateUI runs first, so the song number is adjusted before changeButton reads the player
        // state.
        updateUI();
        changeButton();
    }
}
