/*
 * Shows the saved playlists in a list: init loads them from the database through
 * UtilFunctions.getDatabaseData into the shared PlayerConstants.PLAY_LIST, then either binds a
 * Playlist_adpter or shows the empty-state text. The list view, the empty text, the activity and
 * the menu are static fields, so the static Refresh and oncerateoption can update the screen
 * without an instance; this works only after onCreateView and onCreateOptionsMenu have set them.
 * Tapping a playlist saves its name and opens flexibleactivity, and the options menu starts
 * playlist creation. Both item taps and menu picks advance a global counter that requests an
 * interstitial ad on every fifteenth call.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvilia.musicplayer.freemp3player.Adapter.Playlist_adpter;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.GCM.ToastAdListener;
import com.dalvilia.musicplayer.freemp3player.Object.Functions;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment{
    /**
     * Static so the static Refresh can reach it; it points at the list of the most recently
     * created instance.
     */
    public static ListView playlist_list;
    public static Activity activity;
    View view;
    /**
     * Set in onCreateOptionsMenu and read by oncerateoption; it stays null until a menu has been
     * created.
     */
    public static Menu menu;
    public static Playlist_adpter playlist_adpter;
    public static TextView noplaylist;
    public static Long Playlist_id;
    String prefName="MyPref";
    /**
     * Filled by onActivityResult from the returned data string.
     */
    public static String audioID;
    Uri MyUri;
    SharedPreferences prefs;
    /**
     * Title and artist of the last row read in onActivityResult.
     */
    public static String artist_name,artist_band;
    ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
    InterstitialAd interstitialAds;
    public Playlist_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.plylist_fragment, container, false);
        // Stored statically before init so Refresh can later use it as the Context for the
        // database load and the adapter.
        activity=getActivity();



        // init must run before click, because click attaches its listener to the list view that
        // init looks up.
        init();
        click();
        return view;
    }
    public void init(){
        playlist_list=(ListView) view.findViewById(R.id.list_playlist);
        noplaylist=(TextView)view.findViewById(R.id.noplaylist);
        // The shared list is replaced with an empty one, so the size check below is always true
        // and every init reloads from the database.
        PlayerConstants.PLAY_LIST=new ArrayList<>();
        if (PlayerConstants.PLAY_LIST.size() <= 0) {
            PlayerConstants.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        }
        if (PlayerConstants.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(getActivity(), R.layout.plylist_fragment, PlayerConstants.PLAY_LIST);
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);


        }

    }
    /**
     * Static reload for use from callbacks: it clears the shared list, fetches it again with the
     * stored activity, and rebuilds the adapter or shows the empty text. It needs activity,
     * noplaylist and playlist_list to have been set by onCreateView; before that they are null.
     */
    public static void Refresh(){
        // Clearing first makes the size check pass, so the database is always queried again.
        PlayerConstants.PLAY_LIST.clear();
        if (PlayerConstants.PLAY_LIST.size() <= 0) {
            PlayerConstants.PLAY_LIST = UtilFunctions.getDatabaseData(activity);

        }
        if (PlayerConstants.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(activity, R.layout.plylist_fragment, PlayerConstants.PLAY_LIST);
            playlist_list.setAdapter(playlist_adpter);

        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);


        }

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("rhfkvjkdzhfv","zczxczxcz");
        // Reloads only when TabFragment's pager is on page index 5; on other pages the list keeps
        // what it last showed.
        if (TabFragment.viewPager.getCurrentItem() == 5) {
            init();
            // Runs the same visibility and adapter branch as init, on the list init has just
            // loaded.
            if (PlayerConstants.PLAY_LIST.size() != 0) {
                Log.e("adpter", "adpater");
                noplaylist.setVisibility(View.GONE);
                playlist_list.setVisibility(View.VISIBLE);
                playlist_adpter = new Playlist_adpter(getActivity(), R.layout.plylist_fragment, PlayerConstants.PLAY_LIST);
                playlist_list.setAdapter(playlist_adpter);
            } else {
                noplaylist.setVisibility(View.VISIBLE);
                playlist_list.setVisibility(View.GONE);


            }
        }


    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        Log.e("menusiz", String.valueOf(menu.size()));
        if(view==null){
            init();
            click();

        }
        // Removes any items already in the menu, so only the createplaylist entries remain after
        // inflation.
        menu.clear();
        // Kept statically so oncerateoption can find the search item later.
        Playlist_Fragment.menu=menu;

        inflater.inflate(R.menu.createplaylist,menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);


        if (item.getItemId()==R.id.playlist){
            // Counts this pick toward the interstitial ad and passes the stored purchase_item
            // value as the ad unit id.
            counterdisplay(Utils.getdeveloperPayload(getActivity(),"purchase_item"));
            Functions.CreatePlaylist(getActivity());
            // The callback reloads this list through the static Refresh; Functions receives it in
            // its constructor and decides when to invoke it.
            Functions.Callback callback = new Functions.Callback() {
                @Override
                public void Refresh() {
                    Playlist_Fragment.Refresh();

                }
            };
            new Functions(callback);
        }

        // The base method is called twice, once at the start and once here for the return value,
        // so the result is whatever the base class reports.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows or hides the search item in the stored menu and does nothing before a menu exists; if
     * findItem returns null, the resulting NullPointerException is swallowed.
     */
    public static void oncerateoption(boolean vis) {
        try {
            if (menu != null) {
                MenuItem item_up = menu.findItem(R.id.menu_search);
                item_up.setVisible(vis);
            }
        } catch (NullPointerException exception) {

        }

    }
    public void click(){
        playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the source as type 5, the same value sent in the type extra below.
                PlayerConstants.FRAGMENTTYPE=5;
                counterdisplay(Utils.getdeveloperPayload(getActivity(),"purchase_item"));
                // The tapped entry's album value is stored under the key "playlist" and is also
                // sent as the albumname extra.
                Utils.saveplaylist(getActivity(),"playlist",PlayerConstants.PLAY_LIST.get(position).getAlbum());
                Log.e("playString",String.valueOf(Playlist_id));
                Intent playlist=new Intent(getActivity(),flexibleactivity.class);
                playlist.putExtra("albumname",PlayerConstants.PLAY_LIST.get(position).getAlbum());
                playlist.putExtra("type",5);
                startActivity(playlist);

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 10 with a non-null result; the returned data string is parsed
        // as the content URI to query.
        if (requestCode == 10 && data != null) {
            audioID= data.getDataString();
            MyUri = Uri.parse(audioID);

            String[] proj =
                    {MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST};

            Cursor tempCursor = getActivity().getContentResolver().query(MyUri,
                    proj, null, null, null);

            // A null or empty cursor is skipped, so the reads below only run on a row.
            if (tempCursor != null && tempCursor.moveToFirst()) {
                // With several rows, each pass overwrites the static fields, so the title and
                // artist of the last row remain.
                do {
                    int col_index = tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    artist_name  = tempCursor.getString(col_index);

                    col_index = tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    artist_band = tempCursor.getString(col_index);
                Log.e("audioId", artist_band+"    "+artist_name+"    "+audioID);

            }while (tempCursor.moveToNext()) ;
            }
            // Closes the cursor whenever one was returned, including an empty one that skipped the
            // loop.
            if (tempCursor != null) {
                tempCursor.close();
            }
        }
    }
    /**
     * Advances the app-wide counter in GlobalClass and, when the counter reaches a multiple of 15,
     * builds and loads an interstitial with the given ad unit id. For example, with the counter at
     * 14 this call makes it 15, 15 % 15 == 0, so an ad is requested; calls 16 to 29 request
     * nothing.
     */
    public void counterdisplay(String id){
        GlobalClass.globalvar++;
        Log.e("counter value",""+GlobalClass.globalvar);
        if (GlobalClass.globalvar%15==0){
            // InterstitialAd
            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(id);
            Log.e("device id",""+AdRequest.DEVICE_ID_EMULATOR);
            interstitialAds.loadAd(new AdRequest.Builder().build());
            interstitialAds.setAdListener(new ToastAdListener(getActivity())  {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows the ad as soon as it finishes loading, and only if it reports itself
                    // loaded.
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
}
