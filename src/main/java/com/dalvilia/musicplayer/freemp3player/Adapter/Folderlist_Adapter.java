/*
 * Shows entries as rows of row_album_layout, each with an image, the item's album field as its
 * name, and a menu for adding it to a playlist. getView chooses a sponsored-style row when online,
 * not searching and at every seventh position; otherwise it binds a normal row with MediaStore
 * album art and a popup menu. The popup lists playlist names read from the database plus "Create
 * Playlist", and the chosen entry passes this row's album value to Functions.addFolderPlaylist.
 * addAll refills the list given to ArrayAdapter in place.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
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

public class Folderlist_Adapter extends ArrayAdapter<MediaItem> {
    LayoutInflater inflator;
    Activity mContext;
    ArrayList<MediaItem> Album = new ArrayList<>();
    ViewHolder holder;
    ArrayList<MediaItem> playlist = new ArrayList<MediaItem>();
    ConnectionDetector detectorconn;
    /**
     * Read once in the constructor, so later connectivity changes do not affect which rows are
     * sponsored.
     */
    Boolean conn = null;
    boolean issearch = false;

    public Folderlist_Adapter(Activity context, int resource, ArrayList<MediaItem> listOfSongs, boolean issearchs) {
        super(context, resource, listOfSongs);
        this.Album = listOfSongs;
        mContext = context;
        inflator = LayoutInflater.from(context);
        detectorconn = new ConnectionDetector(context);
        conn = detectorconn.isConnectingToInternet();
        issearch = issearchs;
    }

    /**
     * Clears and refills the shared list and records the search flag. If files is the same list as
     * Album, it ends up empty.
     */
    public void addAll(ArrayList<MediaItem> files, boolean isSearch) {
        try {
            Album.clear();
            Album.addAll(files);
            issearch = isSearch;
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        // Read outside any try, so an out-of-range position throws out of getView.
        final MediaItem detail = Album.get(position);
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


        try {
            // Example: online and not searching, positions 0, 7 and 14 take this branch, while 8
            // does not; any exception other than IllegalArgumentException here reaches the outer
            // catch.
            if (conn && (position % 7 == 0) && !issearch) {
                try {

                    holder.textViewSongName.setSingleLine(true);
                    holder.textViewSongName.setTextSize(14);
                    holder.textViewSongName.setText((Album.get(position).getAlbum()));

                     Picasso.with(getContext()).load(Album.get(position).getAlbumart()).placeholder(R.drawable.default_album_art).into(holder.imageView);
                         // INVISIBLE hides the menu but keeps its space, so the row's layout does
                         // not shift.
                         holder.imageMenu.setVisibility(View.INVISIBLE);
                        holder.linearLayout.setVisibility(View.VISIBLE);


                } catch (IllegalArgumentException e) {

                }
            } else {
                // Restores the size, menu visibility and sponsored layout visibility that a
                // recycled sponsored row may have changed.
                holder.textViewSongName.setSingleLine(true);
                holder.textViewSongName.setTextSize(16);
                holder.imageMenu.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.INVISIBLE);


                long albumId = Album.get(position).getAlbumId();
                Log.e("albumidcatchgghhjghj", String.valueOf(detail.getAlbum()));

                String albumArtUri = "content://media/external/audio/albumart/" + albumId;
                Picasso.with(getContext()).load(albumArtUri).placeholder(R.drawable.default_album_art).into(holder.imageView);

                Log.e("albumname3344", String.valueOf(detail.getAlbum()));
                holder.textViewSongName.setText(detail.getAlbum());


                // Set again on each bind, so the listener captures this row's detail rather than
                // that of the row the view held before.
                holder.imageMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View imageview) {
                        // Reloaded on every click, so playlists created since the last bind appear
                        // in the menu.
                        playlist = UtilFunctions.getDatabaseData(mContext);
                        final Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                        PopupMenu popupMenu = new PopupMenu(wrapper, imageview);
                        List<String> items = new ArrayList<String>();
                        for (int i = 0; i < playlist.size(); i++) {
                            items.add(playlist.get(i).getAlbum());
                            // Every entry uses id 1, so the click handler tells entries apart only
                            // by their title text.
                            popupMenu.getMenu().add(0, 1, 0, items.get(i));
                        }
                        items.add("Create Playlist");
                        Log.e("loistitems", String.valueOf(items));
                        // Appended after the playlists, so it is always the last entry.
                        popupMenu.getMenu().add(0, 1, 0, "Create Playlist");
                        popupMenu.show();
                        // items always holds at least "Create Playlist" at this point, so the
                        // listener is always attached.
                        if (items.size() > 0) {
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    String itemname = menuItem.toString();
                                    // Matched by title, so an entry whose text equals "Create
                                    // Playlist" is handled as a request to create a playlist.
                                    if (itemname.equals("Create Playlist")) {
                                        Functions.CreatePlaylist(mContext);
                                        Functions.Callback callback = new Functions.Callback() {
                                            @Override
                                            public void Refresh() {
                                                // Adds this row's album value to the playlist named
                                                // by PlayerConstants.Play_name at the moment Refresh
                                                // runs.
                                                Functions.addFolderPlaylist(mContext, detail.getAlbum(), PlayerConstants.Play_name);
                                            }
                                        };
                                        new Functions(callback);
                                    } else {
                                        Log.e("folderplaylistdetail", detail.getAlbum() + "------" + itemname);
                                        Functions.addFolderPlaylist(mContext, detail.getAlbum(), itemname);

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
     * textViewSongName holds the view with id textViewArtist; the others are looked up once per
     * inflation and reused through the tag.
     */
    private class ViewHolder {
        TextView textViewSongName;
        TextView textViewArtist;
        ImageView imageView;
        ImageView imageMenu;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;
    }
}
