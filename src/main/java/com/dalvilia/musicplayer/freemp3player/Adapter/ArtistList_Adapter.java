/*
 * Binds a list of MediaItems, one per artist, to rows inflated from row_album_layout; each row's
 * text is the item's getAlbum value. The row art comes from an album id that
 * UtilFunctions.getArtistimage looks up for that text. As in the album grid, a connectivity flag
 * taken at construction and the issearch flag decide, together with the position, which rows show
 * the sponsored layout; here the flag is per instance. The menu icon lists the playlists from the
 * database plus "Create Playlist", and picking one passes the row's text to
 * UtilFunctions.addArtistToPlaylist. Rows read Album.get(position) at each use, with narrow
 * catches that leave a row partly bound when a lookup fails.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.app.Activity;
import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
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

public class ArtistList_Adapter extends ArrayAdapter<MediaItem> {
    /**
     * This is the same list object passed to super, so edits through it change what the superclass
     * reports.
     */
    ArrayList<MediaItem> Album = new ArrayList<MediaItem>();
    Activity mContext;
    LayoutInflater inflator;
    /**
     * Reassigned on every getView call before use, from a fresh inflate or from the recycled row's
     * tag.
     */
    ViewHolder holder;
    /**
     * An instance field, set only by the constructor from one connectivity check.
     */
    Boolean conn = null;
    ConnectionDetector detectorconn;
    ArrayList<MediaItem> playlist = new ArrayList<>();
    boolean issearch = false;


    public ArtistList_Adapter(Activity context, int resource, ArrayList<MediaItem> listOfSongs, boolean issearch) {
        super(context, resource, listOfSongs);
        this.Album = listOfSongs;
        this.mContext = context;
        this.inflator = LayoutInflater.from(context);
        detectorconn = new ConnectionDetector(context);
        conn = detectorconn.isConnectingToInternet();

        this.issearch = issearch;


    }

    /**
     * Refills the existing list in place, keeping the superclass's reference, and refreshes even
     * if the copy threw.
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
        Log.e("arraylistsizexvzxv", String.valueOf(Album.size()));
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
            // Stays 0 if the lookup below throws, in which case the art request still goes out
            // with album id 0.
            long albumid = 0;


            // every seventh row outside of search shows the sponsored layout
            if (conn != false && (position % 7 == 0) && issearch == false) {
                try {


                    holder.textViewSongName.setSingleLine(true);
                    holder.textViewSongName.setTextSize(14);

                    holder.textViewSongName.setText(Album.get(position).getAlbum());
                    Picasso.with(getContext())
                            .load(Album.get(position).getAlbumart()) // thumbnail url goes here
                            .placeholder(R.drawable.default_album_art).into(holder.imageView);

                    // Each branch sets the visibility of both the menu icon and the sponsored
                    // layout, because recycled rows can switch branches.
                    holder.imageMenu.setVisibility(View.INVISIBLE);
                    holder.linearLayout.setVisibility(View.VISIBLE);


                } catch (IllegalArgumentException e) {
                }
            } else {

                holder.textViewSongName.setSingleLine(true);
                holder.textViewSongName.setTextSize(16);
                holder.imageMenu.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.INVISIBLE);


                try {
                    // The lookup is keyed by the row's display text; a cursor or index failure is
                    // ignored and leaves albumid at 0.
                    albumid = UtilFunctions.getArtistimage(mContext, Album.get(position).getAlbum());
                } catch (CursorIndexOutOfBoundsException e) {
                } catch (IndexOutOfBoundsException e) {
                }

                try {
                    Log.e("albumidcatchgghhjghj", String.valueOf(albumid));
                    String albumArtUri = "content://media/external/audio/albumart/" + albumid;
                    Picasso.with(getContext())
                            .load(albumArtUri) // thumbnail url goes here
                            .placeholder(R.drawable.default_album_art).into(holder.imageView);


                    // The text is set inside the same try as the art request, so an index failure
                    // keeps the text of a recycled row.
                    holder.textViewSongName.setText(Album.get(position).getAlbum());

                } catch (IndexOutOfBoundsException e) {
                }

                holder.imageMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Playlists are reloaded on each click, so a playlist created since the
                        // last click is listed.
                        playlist = UtilFunctions.getDatabaseData(mContext);

                        Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);

                        PopupMenu popupMenu = new PopupMenu(wrapper, v);

                        List<String> items = new ArrayList<>();


                        // Every entry gets item id 1, so the click handler tells entries apart
                        // only by their title text.
                        for (int i = 0; i < playlist.size(); i++) {
                            items.add(playlist.get(i).getAlbum());
                            popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, items.get(i));
                        }
                        items.add("Create Playlist");
                        Log.e("loistitems", String.valueOf(items));
                        popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, "Create Playlist");


                        popupMenu.show();

                        // Always true, since "Create Playlist" is added after the loop.
                        if (items.size() > 0) {

                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    final String itemname = item.toString();
                                    if (itemname.equals("Create Playlist")) {
                                        Functions.CreatePlaylist(mContext);

                                        // Refresh reads Album.get(position) when it runs, so if
                                        // the list has changed by then, it uses whatever item now
                                        // sits at that position.
                                        Functions.Callback itemclickcallback = new Functions.Callback() {
                                            @Override
                                            public void Refresh() {
                                                UtilFunctions.addArtistToPlaylist(mContext, Album.get(position).getAlbum(), PlayerConstants.Play_name);
                                            }
                                        };
                                        Functions callback1 = new Functions(itemclickcallback);
                                    } else {
                                        // If the position is no longer in the list, the add is
                                        // skipped without notice.
                                        try {
                                            UtilFunctions.addArtistToPlaylist(mContext, Album.get(position).getAlbum(), itemname);
                                        } catch (IndexOutOfBoundsException e) {
                                        }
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
