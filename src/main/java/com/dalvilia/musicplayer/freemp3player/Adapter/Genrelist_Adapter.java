/*
 * Shows entries as rows of row_album_layout, each with an image, the item's album field as its
 * name, and a menu for adding the item to a playlist. Rows are sponsored-style when online, not
 * searching and at every seventh position. Normal rows get their image by passing the item's album
 * id through UtilFunctions.getGenreSongImage and building a MediaStore album-art URI from the
 * result. The popup lists database playlists plus "Create Playlist", and the chosen entry passes
 * the whole item to UtilFunctions.addGenreToPlaylist. addAll refills the list given to
 * ArrayAdapter in place.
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

public class Genrelist_Adapter extends ArrayAdapter<MediaItem> {
    LayoutInflater inflator;
    Activity mContext;
    ArrayList<MediaItem> Album = new ArrayList<>();
    ViewHolder holder;
    ArrayList<MediaItem> playlist = new ArrayList<MediaItem>();
    ConnectionDetector detectorconn;
    /**
     * Read once in the constructor; rows do not follow later connectivity changes.
     */
    Boolean conn = null;
    boolean issearch = false;

    public Genrelist_Adapter(Activity context, int resource, ArrayList<MediaItem> listOfSongs, boolean issearchs) {
        super(context, resource, listOfSongs);
        this.Album = listOfSongs;
        mContext = context;
        inflator = LayoutInflater.from(context);
        detectorconn = new ConnectionDetector(context);
        conn = detectorconn.isConnectingToInternet();
        issearch = issearchs;
    }

    /**
     * Clears and refills the shared list and records the search flag. Passing Album itself leaves
     * it empty.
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
        Log.e("arraylistsizebfbcd", String.valueOf(Album.size()));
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


            // Fetched inside the try, so an out-of-range position is swallowed and the view comes
            // back without being bound.
            final MediaItem detail = Album.get(position);
            // Example: online and not searching, position 21 gives 21 % 7 == 0 and shows the
            // sponsored layout with the item's album art URL, while position 22 gets a normal row.
            if (conn && (position % 7 == 0) && !issearch) {
                try {

                    holder.textViewSongName.setSingleLine(true);
                    holder.textViewSongName.setTextSize(14);
                    holder.textViewSongName.setText((Album.get(position).getAlbum()));

                    Picasso.with(getContext()).load(Album.get(position).getAlbumart()).placeholder(R.drawable.default_album_art).into(holder.imageView);
                    holder.imageMenu.setVisibility(View.INVISIBLE);
                    holder.linearLayout.setVisibility(View.VISIBLE);


                } catch (IllegalArgumentException e) {

                }
            } else {


                // Undoes the text size and visibility that a recycled sponsored row may have set.
                holder.textViewSongName.setSingleLine(true);
                holder.textViewSongName.setTextSize(16);
                holder.imageMenu.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.INVISIBLE);

                long albumId = Album.get(position).getAlbumId();
                // The stored id is replaced by the value getGenreSongImage returns, and only that
                // value goes into the URI; if it returns 42, the URI ends in /albumart/42.
                albumId = UtilFunctions.getGenreSongImage(mContext, albumId);
                Log.e("albumidcatchgghhjghj", String.valueOf(albumId));
                String albumArtUri = "content://media/external/audio/albumart/" + albumId;
                Picasso.with(getContext()).load(albumArtUri).placeholder(R.drawable.default_album_art).into(holder.imageView);

                Log.e("albumname3344", String.valueOf(detail.getAlbum()));
                holder.textViewSongName.setText(detail.getAlbum());

                // Re-set on every bind so the listener captures this row's detail.
                holder.imageMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View imageview) {


                        playlist = UtilFunctions.getDatabaseData(mContext);
                        final Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                        PopupMenu popupMenu = new PopupMenu(wrapper, imageview);
                        List<String> items = new ArrayList<String>();
                        for (int i = 0; i < playlist.size(); i++) {
                            items.add(playlist.get(i).getAlbum());
                            // All entries share id 1, so the click handler works from the title
                            // text alone.
                            popupMenu.getMenu().add(0, 1, 0, items.get(i));
                        }
                        items.add("Create Playlist");
                        Log.e("loistitems", String.valueOf(items));
                        popupMenu.getMenu().add(0, 1, 0, "Create Playlist");

                        popupMenu.show();
                        // items always contains "Create Playlist" by now, so this test always
                        // passes.
                        if (items.size() > 0) {


                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    try {
                                        String itemname = menuItem.toString();
                                        // An entry titled "Create Playlist" is treated as the
                                        // create action even if it came from the database.
                                        if (itemname.equals("Create Playlist")) {
                                            Functions.CreatePlaylist(mContext);
                                            Functions.Callback callback = new Functions.Callback() {
                                                @Override
                                                public void Refresh() {
                                                    // Adds the whole item to the playlist named in
                                                    // PlayerConstants.Play_name at the moment Refresh
                                                    // runs.
                                                    UtilFunctions.addGenreToPlaylist(mContext, detail, PlayerConstants.Play_name);
                                                }
                                            };
                                            new Functions(callback);
                                        } else {

                                            UtilFunctions.addGenreToPlaylist(mContext, detail, itemname);
                                        }
                                    }catch (IndexOutOfBoundsException e){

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
     * Child views looked up once per inflation; textViewSongName holds the view with id
     * textViewArtist.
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
