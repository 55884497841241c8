/*
 * Lists the device's songs in a ListView, starts playback through SongService when a row is
 * tapped, and filters the rows from an action-bar SearchView. onCreateView returns the view and
 * posts a 30 ms delayed task. That task starts MyPlayer, which loads the song lists and restores
 * the saved queue in the background. It then runs init, which builds the views, the 200 ms monitor
 * and the tap listener, and finally settingPermission. Much state is static (lists, adapter,
 * ListView, menu, activity and context), so refresh, getPreferenceData and oncerateoption only
 * work after onCreateView and getViews have run. A tap hands the shown list and its position to
 * PlayerConstants, saves them through Utils and updates TabFragment.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Adapter.CustomAdapter;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AllSong_Fragment extends Fragment implements SeekBar.OnSeekBarChangeListener, Runnable {

    /**
     * Kept static so the static methods refresh and getPreferenceData can query songs and build
     * adapters; both are set from getActivity in onCreateView.
     */
    public static Activity activity;
    View view;
    static Context context;
    public static CustomAdapter customAdapter=null;
    /**
     * Set to 1 when a row is tapped; onResume reads it.
     */
    static int flag=0;
    /**
     * True while the ListView shows search results rather than mediaItems; the tap listener uses
     * it to pick which list becomes the queue, and onResume resets it.
     */
    public static boolean serch=false;
    InterstitialAd interstitialAds;
    /**
     * Full song list shown when not searching; MyPlayer and refresh replace it with new list
     * objects rather than filling it.
     */
    public static ArrayList<MediaItem> mediaItems=new ArrayList<>();
    /**
     * Source list for the search filter, loaded separately from mediaItems by searchlistOfSongs in
     * MyPlayer.
     */
    public static ArrayList<MediaItem> searchmediaItems=new ArrayList<>();
    /**
     * Latest filter result; it is the same object the search adapter shows, so a tap position
     * indexes it directly.
     */
    public static ArrayList<MediaItem> search=new ArrayList<>();
    boolean isvisible=true;
    ScheduledExecutorService myScheduledExecutorService;
    CustomNotification customNotification;
    /**
     * Internet state read once in onCreateView; getPreferenceData and the tap listener unbox it to
     * decide whether the every-seventh-entry rule applies.
     */
    public static Boolean conn=null;
    public static ListView mediaListView;
    /**
     * Gson target type for a JSON list of MediaItem, used when a deleted playlist's queue is
     * restored from saved song data.
     */
    public static Type type = new TypeToken<List<MediaItem>>() {
    }.getType();
    public static Gson gson = new Gson();
    LinearLayout mediaLayout;
/**
 * Set when the search menu is inflated so the static oncerateoption can show or hide the search
 * item later.
 */
public static Menu menu;
    public static SearchView searchView;
    ConnectionDetector detectorconn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detects disk reads, disk writes and network use on the main thread; penaltyLog only logs
        // them, so song queries here do not crash.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
      StrictMode.setThreadPolicy(policy);
        Log.e("oncreateall","oncreateall");
        view = inflater.inflate(R.layout.activity_main, container, false);
        detectorconn = new ConnectionDetector(getActivity());
        // Set before the delayed task runs, so MyPlayer and later taps see a value.
        conn = detectorconn.isConnectingToInternet();
        activity=getActivity();
        context=getActivity();
        // The delay lets onCreateView return the inflated view first. MyPlayer.execute must run on
        // the main thread, so onPostExecute can only run after this runnable finishes, and by then
        // getViews has created customAdapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               MyPlayer player=new MyPlayer();
                player.execute();
                init();
                settingPermission();
            }
        },30);
        return view;
    }
    /**
     * getViews must come first because setListeners uses the executor and ListView it creates.
     */
    public void init() {
        getViews();
        setListeners();
    }
    /**
     * Built on the main thread, so messages sent from the executor thread make mediaPlayerMonitor
     * run on the main thread.
     */
    Handler monitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }
    };
    /**
     * Builds an adapter over whatever mediaItems holds at the time of the call. getViews,
     * settingPermission and onActivityResult all call it, so the adapter can be rebuilt more than
     * once during startup.
     */
    private void setListItems() {
        customAdapter=new CustomAdapter(getActivity(),R.layout.custom_list,mediaItems,false);
        mediaListView.setAdapter(customAdapter);
    }
    /**
     * Rebuilds the list and adapter from a fresh query. It needs context, activity and
     * mediaListView to be set already by onCreateView and getViews. mediaItems gets a new list
     * object, so any other reference to the old one, such as PlayerConstants.SONGS_LIST after an
     * item tap, keeps its songs.
     */
    public static void refresh(){
        mediaItems = new ArrayList<MediaItem>();
       mediaItems=UtilFunctions.listOfSongs(context);
        customAdapter=null;
        customAdapter=new CustomAdapter(activity,R.layout.custom_list,mediaItems,false);
        mediaListView.setAdapter(customAdapter);
        Log.e("notifydatasetchanged","notifydatasetchanged");
    }
    /**
     * On API 23 and above without WRITE_SETTINGS, opens the system screen for this package with
     * request code 200, and onActivityResult builds the list after it returns. In every other case
     * the adapter is built directly.
     */
    public void settingPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 200);
            }else {
                setListItems();
            }
        }else {
            setListItems();
        }
    }
    private void getViews() {
        mediaListView = (ListView)view.findViewById(R.id.listViewMusic);
        mediaLayout = (LinearLayout)view.findViewById(R.id.linearLayoutMusicList);
        // One worker thread per view; onDestroyView shuts it down, and the next getViews creates a
        // new one.
        myScheduledExecutorService= Executors.newScheduledThreadPool(1);
        customNotification=new CustomNotification(getActivity());
       setListItems();
    }

    /**
     * Restores the playback queue from the saved "type": 0 all songs, 1 album, 2 artist, 3 genre,
     * 4 folder, 5 playlist, anything else all songs from index 0. Each query is retried up to
     * three more times while it returns null, so four attempts at most. SONG_PAUSED is set false,
     * and SONG_NUMBER is taken from the saved "position" except in the fallback branch.
     */
    public static void getPreferenceData() {
        Log.e("preferenceposition","++++++U    "+Utils.getTypeData(activity,"type")+"      "+Utils.getID(context,"id"));
        if (Utils.getTypeData(context, "type") == 0) {
            // clear() empties the object SONGS_LIST points to in place, so any other reference to
            // that same object, such as mediaItems after a tap, sees it empty. If SONGS_LIST is
            // null, the NullPointerException reaches the catch in MyPlayer.doInBackground.
            PlayerConstants.SONGS_LIST.clear();
            int retries = 0;
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            while (PlayerConstants.SONGS_LIST == null && retries < 3) {
                PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
                retries++;
            }
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            // Online only, the same rule as a tap: a saved position that is a multiple of 7 on an
            // item whose isSelected() is 1 moves to the next song, for example 14 becomes 15. A
            // position past the list end throws IndexOutOfBoundsException, which doInBackground
            // catches.
            if(conn) {
                if (PlayerConstants.SONG_NUMBER % 7 == 0 && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
                    PlayerConstants.SONG_NUMBER++;
                }
            }
        }else if (Utils.getTypeData(activity,"type")==1){
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST=UtilFunctions.getAlbumSong(activity, Utils.getID(context,"id"));
            int retries=0;
            while (PlayerConstants.SONGS_LIST==null && retries<3) {
                retries++;
                PlayerConstants.SONGS_LIST=UtilFunctions.getAlbumSong(activity, Utils.getID(context,"id"));
            }
            Log.e("dkjashjfgs1", String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");


        }else if(Utils.getTypeData(context,"type")==2){
            int retries=0;
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST=UtilFunctions.getArtistSong(activity, Utils.getID(context,"id"));
            while (PlayerConstants.SONGS_LIST==null && retries<3) {
                retries++;
                PlayerConstants.SONGS_LIST=UtilFunctions.getArtistSong(activity, Utils.getID(context,"id"));
            }
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs2", String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");

        }else if(Utils.getTypeData(context,"type")==3){
            // Genre ids are stored as strings. A non-numeric id throws NumberFormatException,
            // which leaves SONGS_LIST cleared and SONG_NUMBER unchanged.
            try {
                int retries=0;
                PlayerConstants.SONGS_LIST.clear();
                PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                while (PlayerConstants.SONGS_LIST == null && retries<3) {
                    retries++;
                    PlayerConstants.SONGS_LIST = UtilFunctions.getGenreSong(activity, Long.parseLong(Utils.getID(context, "id")));
                }
                PlayerConstants.SONG_PAUSED = false;
                Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
                PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            } catch (NumberFormatException e) {
            }
        }else if(Utils.getTypeData(context,"type")==4){
            int retries=0;
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST=UtilFunctions.getFolderSong(activity, Utils.getID(context,"id"));
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs4",PlayerConstants.SONGS_LIST+" = = = = "+Utils.getID(context,"id"));
            while (PlayerConstants.SONGS_LIST==null && retries<3) {
                retries++;
                PlayerConstants.SONGS_LIST=UtilFunctions.getFolderSong(activity, Utils.getID(context,"id"));
            }
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");


        }else if(Utils.getTypeData(context,"type")==5){
            PlayerConstants.SONGS_LIST.clear();
            DBAdapter db=new DBAdapter(activity);
            db.open();
            // Loads the saved playlist name's rows; the cursor is only used for its count and is
            // closed after the branch.
            Cursor cursor=db.getPlaylistSong(Utils.getplaylist(context,"playlist"));
            if(cursor.getCount()>0){
                // The list was just cleared, so its size here is 0 and the else branch loads the
                // playlist from the database.
                if(PlayerConstants.SONGS_LIST.size()>0){
                }else {
                    PlayerConstants.SONGS_LIST=UtilFunctions.getPlylist_from_database(activity,Utils.getplaylist(context,"playlist"));
                }

            }else if (Utils.getplaylist(context,"playlist").equalsIgnoreCase(Utils.getDeletePlaylist(context,"DELETE_PLAYNAME"))){
                String data = Utils.getSongData(context);
                PlayerConstants.SONGS_LIST = gson.fromJson(data, type);
            }

            PlayerConstants.SONG_PAUSED = false;
            PlayerConstants.SONG_NUMBER = Utils.getPosition(context, "position");
            cursor.close();
            db.close();

        }else{
            // Fallback for an unknown type: the whole library from the first song.
            PlayerConstants.SONGS_LIST.clear();
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(activity);
            PlayerConstants.SONG_PAUSED = false;
            Log.e("dkjashjfgs3", String.valueOf(PlayerConstants.SONGS_LIST));
            PlayerConstants.SONG_NUMBER = 0;
        }


    }
    private void setListeners() {
        // First run after 200 ms, then 200 ms after each run ends. It only posts a message so that
        // the player is read on the main thread.
        myScheduledExecutorService.scheduleWithFixedDelay(new Runnable(){
            public void run(){
                monitorHandler.sendMessage(monitorHandler.obtainMessage());
            }
        },200,200,TimeUnit.MILLISECONDS);
        mediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Each tap advances the shared ad counter.
                counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
                Log.e("TAG", "TAG Tapped INOUT(IN)");
                PlayerConstants.FRAGMENTTYPE = 0;
                flag=1;
                // Hides the soft keyboard that the search view may have left open. The catch
                // covers the focus disappearing between the check and the second getCurrentFocus
                // call.
                View focusView = getActivity().getCurrentFocus();
                if (focusView != null) {
                    try {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (NullPointerException e) {

                    }
                }
                // SEARCH_LIST is the current search results while a search is shown, and a new
                // empty list otherwise, so the player does not take an earlier search as its queue.
                Constant.SEARCH_LIST=new ArrayList<>();
                if (serch) {
                    Constant.SEARCH_LIST=search;
                }
                if(conn) {
                    // online, every seventh selected entry opens its store page instead of playing
                    if (position % 7 == 0 && mediaItems.get(position).isSelected() == 1 && serch == false) {
                        Intent goToMarket;
                        goToMarket = new Intent(Intent.ACTION_VIEW);
                        // Uses the item's path as the store package id.
                        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mediaItems.get(position).getPath() + "&hl=en"));
                        startActivity(goToMarket);
                    } else {
                        PlayerConstants.ISALLSONGFRAGMENT = true;
                        Log.d("TAG", "onItemClick: searchlist   " + serch + "       " + position + "    " + search);
                        // The queue is the same list object the adapter shows, so position selects
                        // the tapped song in it.
                        if (serch == false) {
                            PlayerConstants.SONGS_LIST = mediaItems;
                        } else {
                            PlayerConstants.SONGS_LIST = search;
                        }
                        Log.e("allsongposition", String.valueOf(position));
                        PlayerConstants.SONG_PAUSED = false;
                        PlayerConstants.SONG_NUMBER = position;
                        // startService creates SongService if needed, or hands this intent to the
                        // running one, with the queue serialized under "Array".
                        Intent i = new Intent(getActivity(), SongService.class);
                        Bundle b = new Bundle();
                        b.putSerializable("Array", PlayerConstants.SONGS_LIST);
                        i.putExtras(b);
                        getActivity().startService(i);
                        customNotification.GenerateCustomNotification();
                        // Saving type 0 and the position lets getPreferenceData rebuild an
                        // all-songs queue on the next start.
                        Utils.savePosition(getActivity(), "position", position);
                        Utils.saveType(getActivity(), "type", 0);
                        TabFragment.updateUI();
                        TabFragment.changeButton();
                    }
                }else {
                    PlayerConstants.ISALLSONGFRAGMENT = true;
                    Log.d("TAG", "onItemClick: searchlist   "+serch +"       "+position+"    "+search);
                    if (serch==false) {
                        PlayerConstants.SONGS_LIST = mediaItems;
                    } else {
                        PlayerConstants.SONGS_LIST = search;
                    }
                    Log.e("allsongposition", String.valueOf(position));
                    PlayerConstants.SONG_PAUSED = false;
                    PlayerConstants.SONG_NUMBER = position;
                    Intent i = new Intent(getActivity(), SongService.class);
                    Bundle b = new Bundle();
                    b.putSerializable("Array", PlayerConstants.SONGS_LIST);
                    i.putExtras(b);
                    getActivity().startService(i);
                    customNotification.GenerateCustomNotification();
                    Utils.savePosition(getActivity(), "position", position);
                    Utils.saveType(getActivity(), "type", 0);
                    TabFragment.updateUI();
                    TabFragment.changeButton();
                }
            }
        });
    }
    /**
     * Runs every 200 ms on the main thread and only logs while playing. For example, startTime
     * 125000 ms gives second (int)125 % 60 = 5 and minute (int)2.08 = 2.
     */
    private void mediaPlayerMonitor() {
        // The unbraced if guards the next if, so the player is only queried when it exists.
        if(SongService.mp!=null)
        if (SongService.mp.isPlaying()) {
            int endTime = SongService.mp.getDuration();
            int startTime = SongService.mp.getCurrentPosition();
            Log.e("musictime", String.valueOf(endTime + "  " + startTime));
            int second = (int) (startTime / 1000f) % 60;
            int minute = (int)(startTime / 60000f % 60);
            float total = startTime / 40f;
            Log.e("starttime", String.valueOf(total+" "+endTime+" "+startTime));
        }
    }
    /**
     * Request code 200 comes from settingPermission. If permission is still missing, the adapter
     * from getViews stays as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestcode54656767878", String.valueOf(requestCode) +"    "+requestCode);
        if (requestCode == 200 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                Log.e("requestcode5465676cdddd", String.valueOf(requestCode)+"    "+requestCode);
                setListItems();
            }

        }
    }
    /**
     * Static entry for other classes to refresh the TabFragment player controls.
     */
    public static void changeUI(){
        TabFragment.updateUI();
        TabFragment.changeButton();
    }
    /**
     * Seeks only on user drags, passing progress to seekTo as milliseconds. With no player it
     * shows a toast and resets the bar to 0. Any exception disables the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("progress","progress");
        try {
            if (SongService.mp != null) {
                if (fromUser) {
                    Log.e("progress", String.valueOf(progress));
                    int endTime = SongService.mp.getDuration();
                    int startTime = SongService.mp.getCurrentPosition();
                    Log.e("musictimeghsufeghh", String.valueOf(endTime + "  " + startTime));
                    int second = (int) (startTime / 1000f) % 60;
                    int minute = (int) (startTime / 60000f % 60);
                    float total = startTime / 40f;
                    Log.e("starttime", String.valueOf(total + " " + endTime + " " + startTime));
                    SongService.mp.seekTo(progress);
                }
            }else {
                if (SongService.mp == null) {
                    Toast.makeText(getActivity(), "Media is not running",
                            Toast.LENGTH_SHORT).show();
                    seekBar.setProgress(0);
                }
            }
        } catch (Exception e) {
            Log.e("seek bar", "" + e);
            seekBar.setEnabled(false);
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    /**
     * Polls the player once a second until its position reaches the duration or mp becomes null.
     * It returns on interruption or any exception thrown by the player calls.
     */
    @Override
    public void run() {
        int currentPosition = SongService.mp.getCurrentPosition();
        int total = SongService.mp.getDuration();
        while (SongService.mp != null && currentPosition < total) {
            try {
                Thread.sleep(1000);
                currentPosition = SongService.mp.getCurrentPosition();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                return;
            }

        }

    }
    /**
     * Acts only when the first ViewPager page is current. It collapses the search view, leaves
     * search mode and reloads the list through refresh. A non-null customAdapter means getViews
     * has already run. The outer catch swallows any exception, including a missing viewPager.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onresume12", String.valueOf(TabFragment.viewPager.getCurrentItem()));
        try {
            if (TabFragment.viewPager.getCurrentItem() == 0) {
                boolean serviceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
                if (serviceRunning) {
                    TabFragment.updateUI();
                    TabFragment.changeButton();
                } else {
                    if (flag == 0) {
                    }
                }
                try {
                    if (searchView != null) {
                        searchView.onActionViewCollapsed();
                    }
                }catch (NullPointerException e){
                }
                if (customAdapter != null) {
                    serch=false;
                mediaItems = new ArrayList<MediaItem>();
                refresh();
                TabFragment.updateUI();
                }
            }
        }catch (Exception e){}
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops future monitor runs so no messages reach the handler after the view is gone.
        myScheduledExecutorService.shutdown();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       Log.e("savedInstanceState", String.valueOf(savedInstanceState));
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        MainActivity.isvisible=1;
    }
    /**
     * Inflates the search menu only when the menu has at most four items, so repeated calls do not
     * add duplicate entries. The menu is also stored in the static field. It also counts toward
     * the interstitial ad.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        counterdisplay(Utils.getdeveloperPayload(getActivity(), "purchase_item"));
        Log.e("viewdatajjkjk",mediaListView+" =-=-=-= "+search+mediaItems.size()+"+-+-+- " +search+mediaItems);
        Log.e("menusize", String.valueOf(menu.size()));
        if (menu.size()<=4) {
            inflater.inflate(R.menu.serch_menu, menu);
            this.menu=menu;
        }
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchview = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchview.setQueryHint("Search");
        searchView=searchview;
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Keeps the items of searchmediaItems whose title contains the query, ignoring case.
            // For example, "lo" keeps "Hello" (length 5 is at least 2, and it contains "lo").
            // Titles shorter than the query are skipped, since they cannot contain it. An empty
            // query keeps every item but still sets search mode.
            public boolean onQueryTextChange(String newText) {
                int textlength = newText.length();
                ArrayList<MediaItem> tempArrayList = new ArrayList<MediaItem>();
                for (MediaItem c : searchmediaItems) {
                    if (textlength <= c.getTitle().length()) {
                            if (c.getTitle().toLowerCase().contains(newText.toString().toLowerCase())) {
                                tempArrayList.add(c);
                                Log.e("serchabletext", c.getTitle());
                            }
                        }
                    }
                serch=true;
                search=tempArrayList;
                Log.e("serchablearraylist", String.valueOf(PlayerConstants.SONGS_LIST));
                // The new adapter's last argument is true, unlike the false used for the full
                // list.
                customAdapter=new CustomAdapter(getActivity(), R.layout.custom_list, tempArrayList, true);
                mediaListView.setAdapter(customAdapter);
                MainActivity.isvisible=1;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }
        });
        // Links the view to the searchable configuration declared for the host activity.
        searchview.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        isvisible=false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if(item.getItemId()==R.id.menu_search){

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows or hides the search item from outside the fragment. It does nothing before the menu
     * exists, and a missing item's NullPointerException is swallowed.
     */
    public static void oncerateoption(boolean visible){
        try {
            if (menu != null) {
                MenuItem item_up = menu.findItem(R.id.menu_search);
                item_up.setVisible(visible);
            }
        }catch (NullPointerException e){
        }

    }
    /**
     * Loads the songs off the main thread while a "Please wait..." dialog is shown. The dialog
     * uses StyledDialog on API 23 and above.
     */
    public class MyPlayer extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT>=23){
                progressDialog=new ProgressDialog(getActivity(),R.style.StyledDialog);
            }else {
                progressDialog=new ProgressDialog(getActivity());
            }
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Assigns new list objects, so the adapter built earlier by setListItems still holds
            // the older mediaItems until onPostExecute.
            mediaItems=UtilFunctions.listOfSongs(getActivity());
            searchmediaItems=UtilFunctions.searchlistOfSongs(getActivity());
            try {
                // The saved queue is restored only when PlayerConstants.isIntent is false.
                // NullPointerException and IndexOutOfBoundsException from a bad saved state are
                // swallowed, so the load still finishes.
                if(!PlayerConstants.isIntent) {
                    getPreferenceData();
                }
            }catch (NullPointerException | IndexOutOfBoundsException e){
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            // customAdapter was created by setListItems in the posted task before this runs, so it
            // is not null here. This hands it the newly loaded songs.
            customAdapter.addAll(mediaItems,false);
            if(!PlayerConstants.isIntent) {
                TabFragment.updateUI();
            }
            TabFragment.changeButton();
        }
    }
    /**
     * Increments the shared counter on every call. On the 15th, 30th and each later multiple of
     * 15, it loads an interstitial with the given ad unit id and shows it once loaded.
     */
    public void counterdisplay(String id){
        GlobalClass.globalvar++;
        Log.e("counter value",""+GlobalClass.globalvar);
        if(GlobalClass.globalvar%15==0) {
            interstitialAds=new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);
            Log.e("device id",""+AdRequest.DEVICE_ID_EMULATOR);
            AdRequest interRequest = new AdRequest.Builder().build();
            interstitialAds.loadAd(interRequest);
            interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAds.isLoaded()) {
                        interstitialAds.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorcode) {
                    super.onAdFailedToLoad(errorcode);
                }
            });
        }
    }

}
