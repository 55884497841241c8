/*
 * Binds a list of songs to rows of the custom_list layout, reusing inflated rows through a
 * ViewHolder kept in each row's tag. getView puts the current item into the shared detail field
 * and that row's holder into the shared holder field. It then either fills a sponsored-style row
 * or hands off to viewfunction, which fills a normal song row and wires its popup menu. addAll
 * swaps the contents of the same list object that was given to ArrayAdapter, so the adapter's
 * count follows it. Connectivity is read once per constructor into the static conn, which every
 * instance shares.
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
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Object.ConnectionDetector;
import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.Functions;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends ArrayAdapter<MediaItem> {
    private String selectedCountry = null;
    public boolean isScrolling = true;
    /**
     * Item of the row most recently passed to getView; viewfunction and the sponsored branch read
     * its title, album and artist, so it must be set before either runs.
     */
    MediaItem detail;
    /**
     * Holder of the row being bound; getView sets it and viewfunction writes through it, so the
     * two must run in that order for the same row.
     */
    ViewHolder holder;
    List<String> list;
    Activity activity;
    ArrayList<MediaItem> playlist;
    LayoutInflater inflator;
    Context context;
    ConnectionDetector detectorconn;
    /**
     * Static, so the value from the most recently built adapter applies to every instance.
     */
    public static Boolean conn = null;
    boolean issearch = false;
    /**
     * Same list object passed to super, so clearing and refilling it in addAll changes what
     * ArrayAdapter reports as its count.
     */
    ArrayList<MediaItem> listOfSongs;

    public CustomAdapter(Context context, int resource, ArrayList<MediaItem> listOfSongs, boolean issearch) {
        super(context, resource, listOfSongs);
        this.listOfSongs = listOfSongs;
        this.context = context;
        inflator = LayoutInflater.from(context);
        // The context must be an Activity, or this cast throws ClassCastException; the Activity is
        // later passed to Functions.addtoplaylist.
        activity = (Activity) context;
        detectorconn = new ConnectionDetector(context);
        // Checked only here, so rows keep the choice made at construction until a new adapter is
        // created.
        conn = detectorconn.isConnectingToInternet();
        this.issearch = issearch;
    }

    /**
     * Replaces the contents in place and records whether the new data is a search result, which
     * turns off sponsored rows. If files is listOfSongs itself, clear empties it before the copy,
     * leaving the list empty. Any exception is printed, and the list is still told to redraw.
     */
    public void addAll(ArrayList<MediaItem> files, boolean isSearch) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(files);
            issearch = isSearch;
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myView = convertView;


        try {
            // An out-of-range position is swallowed here, leaving detail pointing at the
            // previously bound item.
            detail = listOfSongs.get(position);
        } catch (Exception e) {

        }
        Log.e("arraylistsizexv", String.valueOf(listOfSongs.size()));

        if (convertView == null) {

            // Inflated against parent for layout parameters but not attached, since the list
            // attaches the returned view itself.
            myView = inflator.inflate(R.layout.custom_list, parent, false);
            holder = new ViewHolder();
            holder.textViewSongName = (TextView) myView.findViewById(R.id.textViewSongName);
            holder.textViewArtist = (TextView) myView.findViewById(R.id.textViewArtist);
            holder.menuImage = (ImageView) myView.findViewById(R.id.menu);
            holder.imageView = (ImageView) myView.findViewById(R.id.defultimage);
            holder.linearLayout = (LinearLayout) myView.findViewById(R.id.sponserd_layout);

            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }

        Log.d("TAG", "getView: search  " + AllSong_Fragment.serch);
        // when online and not searching, every seventh row uses the sponsored layout
        if (conn && (position % 7 == 0) && !issearch) {
            try {
                // Example: online, not searching, position 14 gives 14 % 7 == 0 and takes this
                // branch if the item has album art. Without art it falls back to a normal row, and
                // position 15 is always a normal row.
                if (detail.getAlbumart() != null) {
                    holder.textViewSongName.setText(detail.getTitle());
                    holder.textViewArtist.setSingleLine(false);
                    holder.textViewArtist.setMaxLines(3);
                    holder.textViewArtist.setText(detail.getAlbum());
                    Picasso.with(getContext()).load(detail.getAlbumart()).placeholder(R.drawable.default_album_art).into(holder.imageView);
                    // Recycled rows keep these settings, so viewfunction sets the menu and
                    // sponsored layout visibility back for normal rows.
                    holder.menuImage.setVisibility(View.GONE);
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    holder.linearLayout.setEnabled(false);
                } else {
                    viewfunction(position);
                }
            } catch (Exception e) {

            }
        } else {
            viewfunction(position);
        }

        return myView;
    }

    public void viewfunction(int position) {
        // Resets the visibility and single-line settings that a recycled sponsored row may have
        // changed.
        holder.menuImage.setVisibility(View.VISIBLE);
        holder.linearLayout.setVisibility(View.GONE);
        holder.textViewArtist.setSingleLine(true);
        try {

            long albumId = listOfSongs.get(position).getAlbumId();
            Log.e("album id", String.valueOf(albumId));
            String albumArtUri = "content://media/external/audio/albumart/" + albumId;
            Picasso.with(getContext()).load(albumArtUri).placeholder(R.drawable.default_album_art).into(holder.imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.textViewSongName.setText(detail.getTitle());
        holder.textViewArtist.setText(detail.getAlbum() + " - " + detail.getArtist());
        // The listener is replaced on every bind, so a recycled menu icon acts on the position it
        // now shows, captured as the final parameter.
        holder.menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper, v);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem menuItem) {
                        Log.e("itemname", menuItem + "    " + menuItem.getTitle());
                        // Each handled menu id returns true to consume the click; any other id
                        // falls through to return false.
                        switch (menuItem.getItemId()) {
                            case R.id.AddtoPlaylist:
                                Functions.addtoplaylist(activity, listOfSongs.get(position), v);
                                return true;
                            case R.id.Setasringtone:
                                Functions.SetAsRingtone(context, listOfSongs.get(position));

                                return true;
                            case R.id.Share:
                                Functions.share(context, listOfSongs.get(position).getPath());
                                return true;
                            case R.id.SongDetail:
                                Functions.showDialogOptions(context, listOfSongs.get(position));
                                return true;
                            case R.id.DeleteSongFile:
                                Log.e("position========", position + "++++++++" + PlayerConstants.SONG_NUMBER);
                                // Deletes the file at this row's path. It then builds a Callback
                                // and passes it to the Functions constructor; its Refresh only
                                // changes playback when this row's position equals the playing
                                // song number.
                                Functions.deleteSong(context, (listOfSongs.get(position)).getPath(), 1);
                                Functions.Callback callback = new Functions.Callback() {
                                    @Override
                                    public void Refresh() {
                                        if (PlayerConstants.SONG_NUMBER == position) {
                                            Log.e("position========", position + "++++++++" + listOfSongs.size());
                                            if (SongService.shuffle) {
                                                Log.e("shuffleSong", String.valueOf(SongService.shuffle));
                                                // pick a random song other than the deleted one
                                                int newSong = PlayerConstants.SONG_NUMBER;
                                                // Loops until a different index is drawn; a list of
                                                // one song or none keeps the index.
                                                while (newSong == PlayerConstants.SONG_NUMBER && PlayerConstants.SONGS_LIST.size() > 1) {
                                                    newSong = SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
                                                }
                                                // The chosen index is stored before nextControl so
                                                // that the control call works from the new index
                                                // rather than the deleted one.
                                                PlayerConstants.SONG_NUMBER = newSong;
                                                Controls.nextControl(context);
                                            } else {
                                                // Without shuffle, playback moves on from the
                                                // current SONG_NUMBER through nextControl.
                                                Controls.nextControl(context);
                                            }
                                        }
                                    }
                                };
                                new Functions(callback);
                                return true;

                            default:
                        }
                        return false;
                    }


                });
                popup.show();

            }


        });

    }

    /**
     * Caches a row's child views so findViewById runs once per inflation instead of on every bind.
     */
    private class ViewHolder {
        TextView textViewSongName;
        TextView textViewArtist;
        ImageView menuImage;
        ImageView imageView;
        LinearLayout linearLayout;
    }


}
