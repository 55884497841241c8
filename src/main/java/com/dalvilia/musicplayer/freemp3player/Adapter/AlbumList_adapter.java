/*
 * Binds a list of album MediaItems to rows inflated from row_album_layout, keeping each row's
 * child views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. The
 * constructor checks connectivity once and stores the answer in the static conn. In getView, conn
 * and issearch together with the row position decide whether a row shows the sponsored layout or a
 * normal album row. addAll replaces the contents of the same list object that was given to the
 * ArrayAdapter superclass, so the superclass's count and items follow the change. On a normal row,
 * the menu icon opens a popup of playlists read from the database plus a "Create Playlist" entry,
 * and picking one adds that album to the chosen playlist.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.Functions;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlbumList_adapter extends ArrayAdapter<MediaItem> {
    /**
     * This is the same list object passed to super, so edits made through it change what getCount
     * and getItem report.
     */
    ArrayList<MediaItem> Album = new ArrayList<MediaItem>();
    Activity mContext;
    LayoutInflater inflator;
    /**
     * Shared across getView calls; each call reassigns it from a fresh inflate or from the
     * recycled row's tag before using it.
     */
    ViewHolder holder;
    /**
     * Static, so every instance of this class shares one value and the most recently constructed
     * adapter sets it.
     */
    public static Boolean conn = null;
    ConnectionDetector detectorconn;
    ArrayList<MediaItem> playlist = new ArrayList<>();
    boolean issearch = false;



    public AlbumList_adapter(Activity context, int resource, ArrayList<MediaItem> listOfSongs, boolean issearch) {
        super(context, resource, listOfSongs);
        this.Album = listOfSongs;
        this.mContext = context;
        this.inflator = LayoutInflater.from(context);
        detectorconn = new ConnectionDetector(context);
        // Connectivity is sampled only here; addAll does not refresh it, so the sponsored rows
        // keep the state seen at construction.
        conn = detectorconn.isConnectingToInternet();

        this.issearch = issearch;


    }

    /**
     * Clears and refills the existing list rather than replacing the reference, because the
     * superclass keeps that same reference. notifyDataSetChanged runs even if the copy threw.
     */
    public void addAll(ArrayList<MediaItem> files, boolean issearch) {
        try {
            Album.clear();
            Album.addAll(files);
            this.issearch = issearch;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // update display
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        MediaItem detail = null;
        // An out-of-range position leaves detail null; the later detail.getAlbum() call then
        // throws, and a catch below swallows it, so the row is returned as inflated or recycled.
        try {
            detail = Album.get(position);
        } catch (Exception e) {
        }
        if (convertView == null) {
            myView = inflator.inflate(R.layout.row_album_layout, parent, false);
            holder = new ViewHolder();
            holder.textViewSongName = (TextView) myView.findViewById(R.id.textViewArtist);
            holder.imageView = (ImageView) myView.findViewById(R.id.albumimage);
            holder.imageMenu = (ImageView) myView.findViewById(R.id.imagegridmenu);
            holder.relativeLayout = (RelativeLayout) myView.findViewById(R.id.menu);
            holder.linearLayout = (LinearLayout) myView.findViewById(R.id.sponserd_layout);


            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }

        // The sponsored branch needs conn true and issearch false. For example, positions 0, 7 and
        // 14 qualify, while positions 1 through 6 take the normal branch.
        try {
            // every seventh row outside of search shows the sponsored layout
            if (conn != false && (position % 7 == 0) && issearch == false) {
                try {


                    holder.textViewSongName.setSingleLine(true);
                    holder.textViewSongName.setTextSize(14);

                    holder.textViewSongName.setText(detail.getAlbum());
                    Picasso.with(getContext())
                            .load(detail.getAlbumart()) // thumbnail url goes here
                            .placeholder(R.drawable.default_album_art).into(holder.imageView);

                    // Recycled rows can move between branches, so each branch sets the visibility
                    // of both the menu icon and the sponsored layout.
                    holder.imageMenu.setVisibility(View.INVISIBLE);
                    holder.linearLayout.setVisibility(View.VISIBLE);


                } catch (Exception e) {

                    Log.e("vndzxvdfvdjsfndkjsf", String.valueOf(e));
                }
            } else {

                holder.textViewSongName.setSingleLine(true);
                holder.textViewSongName.setTextSize(16);
                holder.imageMenu.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.INVISIBLE);
                try {
                    Picasso.with(getContext())
                            .load("file://" + detail.getAlbumart()) // thumbnail url goes here
                            .placeholder(R.drawable.default_album_art).into(holder.imageView);
                } catch (Exception e) {
                }

                holder.textViewSongName.setText(detail.getAlbum());

                // Both finals hold the same item so that the nested listeners can capture it.
                final MediaItem finalDetail = detail;
                final MediaItem finalDetail1 = detail;
                holder.imageMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The playlists are reloaded on each click, so a playlist created since
                        // the last click shows up in the menu.
                        playlist = UtilFunctions.getDatabaseData(mContext);

                        Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);

                        PopupMenu popupMenu = new PopupMenu(wrapper, v);

                        List<String> items = new ArrayList<>();


                        // Each playlist's name is read from getAlbum of its database row. Every
                        // entry gets item id 1, so the click handler tells entries apart by their
                        // title text, not by id.
                        for (int i = 0; i < playlist.size(); i++) {
                            items.add(playlist.get(i).getAlbum());
                            popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, items.get(i));
                        }
                        items.add("Create Playlist");
                        popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, "Create Playlist");


                        popupMenu.show();

                        // This always holds, because "Create Playlist" is added after the loop.
                        if (items.size() > 0) {

                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    final String itemname = item.toString();
                                    // The chosen entry is identified by comparing its text with
                                    // the literal "Create Playlist".
                                    if (itemname.equals("Create Playlist")) {
                                        Functions.CreatePlaylist(mContext);

                                        // The callback is handed to the Functions constructor; its
                                        // Refresh adds this album to the playlist named in
                                        // PlayerConstants.Play_name.
                                        Functions.Callback itemclickcallback = new Functions.Callback() {
                                            @Override
                                            public void Refresh() {
                                                UtilFunctions.addAlbumToPlaylist(mContext, finalDetail.getAlbum(), PlayerConstants.Play_name);
                                            }
                                        };
                                        Functions callback1 = new Functions(itemclickcallback);
                                    } else {
                                        UtilFunctions.addAlbumToPlaylist(mContext, finalDetail1.getAlbum(), itemname);
                                    }


                                    return true;
                                }
                            });

                        }
                    }
                });
            }
        } catch (Exception e) {
        }

        return myView;
    }


    /**
     * Caches the child views of one row_album_layout row so that a recycled row skips the
     * findViewById calls.
     */
    private class ViewHolder {
        ImageView imageView;

        TextView textViewArtist;
        TextView textViewSongName;
        ImageView imageMenu;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;


    }

}
