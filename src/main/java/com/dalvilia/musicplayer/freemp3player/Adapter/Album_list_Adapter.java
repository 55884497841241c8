/*
 * Lists the songs of an album in rows inflated from row_album_list_song, each showing the title,
 * the album name and album art fetched from the media store's albumart content URI by album id.
 * getItemViewType and getViewTypeCount split the rows into four recycling pools by position modulo
 * 4, although every row uses the same layout. A row's menu icon opens a popup from
 * popup_menu_playlist when flexibleactivity.type is 5, and from popup_menu otherwise; only
 * popup_menu's handler has an "add to playlist" case. Both handlers look up the song by the row's
 * position when an entry is clicked. Deleting a song goes through Functions.deleteSong and
 * registers a callback that moves playback on, with Controls.nextControl, when the deleted
 * position equals PlayerConstants.SONG_NUMBER.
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
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Object.Controls;
import com.dalvilia.musicplayer.freemp3player.Object.Functions;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Album_list_Adapter extends ArrayAdapter<MediaItem> {
    /**
     * This is the same list object passed to super, so changes made through it are seen by the
     * superclass's count and items.
     */
    ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
    Activity context;
    ArrayList<MediaItem> playlist = new ArrayList<>();
    /**
     * Reassigned on every getView call, so it holds whichever row was bound last; the click
     * handlers read listOfSongs.get(position) instead of this field.
     */
    MediaItem detail;

    /**
     * getView is overridden and always inflates row_album_list_song, so the resource ids passed to
     * super do not decide the row layout.
     */
    public Album_list_Adapter(Activity context, int resource, int textViewResourceId, ArrayList<MediaItem> listOfSongs) {
        super(context, resource, textViewResourceId, listOfSongs);
        this.listOfSongs = listOfSongs;

        this.context = context;


    }

    /**
     * Clears and refills the existing list so that the superclass's reference stays in use; the
     * refresh runs even if the copy threw.
     */
    public void addAll(ArrayList<MediaItem> files) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // update display
        notifyDataSetChanged();
    }

    /**
     * The type is the position modulo 4; for example, position 9 gives type 1 and position 12
     * gives type 0. Values stay in the range 0 to 3, which ListView requires to be below
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        int listViewItemType = -1;

        if (position % 4 == 0)
            listViewItemType = 0;
        else if (position % 4 == 1)
            listViewItemType = 1;
        else if (position % 4 == 2)
            listViewItemType = 2;
        else
            listViewItemType = 3;

        return listViewItemType;
    }

    /**
     * This must match the number of distinct values that getItemViewType returns, which is four.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View myView = convertView;
        ViewHolder holder;

        // Only a new row is inflated and given a holder tag; a recycled row reuses its tag.
        if (myView == null) {


            myView = LayoutInflater.from(context).inflate(R.layout.row_album_list_song, parent, false);
            holder = new ViewHolder();
            holder.textSongName = (TextView) myView.findViewById(R.id.textAlbumSongName);
            holder.textArtist = (TextView) myView.findViewById(R.id.textAlbum_Name);
            holder.imageMenu = (ImageView) myView.findViewById(R.id.menu1);
            holder.imageView = (ImageView) myView.findViewById(R.id.album_image);
            myView.setTag(holder);

        } else {


            holder = (ViewHolder) myView.getTag();
        }
        try {

            MediaItem item = new MediaItem();
            item.setItemToggled(false);
            // An out-of-range position throws here, and the outer catch swallows it, so the row is
            // returned without being bound.
            detail = listOfSongs.get(position);

            try {

                long albumId = listOfSongs.get(position).getAlbumId();
                Log.e("album idvmvjfjfjmdfddds", String.valueOf(listOfSongs.get(position).getAlbumId()));
                String   albumArtUri ="content://media/external/audio/albumart/" + albumId;
                Picasso.with(getContext())
                       .load(albumArtUri) // thumbnail url goes here
                        .placeholder(R.drawable.default_album_art).into(holder.imageView);


            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.textSongName.setText(detail.getTitle());
            holder.textArtist.setText(detail.getAlbum());
            // The listener is set again on every bind, replacing the one left on a recycled view,
            // so the position it captures is that of the current row.
            holder.imageMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);

                    PopupMenu popup = new PopupMenu(wrapper, v);

                    // Value 5 of flexibleactivity.type selects a menu whose handler has no "add to
                    // playlist" case; any other value uses popup_menu.
                    if (flexibleactivity.type == 5) {
                        popup.getMenuInflater().inflate(R.menu.popup_menu_playlist, popup.getMenu());
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Log.e("itemname", item + "    " + item.getTitle());

                                final int id = item.getItemId();
                                // The new MediaItem assigned here is replaced by the list item
                                // before it is used.
                                MediaItem imageData = new MediaItem();
                                switch (id) {
                                    case R.id.Setasringtone:
                                        imageData = listOfSongs.get(position);
                                        Functions.SetAsRingtone(context, imageData);
                                        return true;
                                    case R.id.SongDetail:
                                        imageData = listOfSongs.get(position);
                                        Functions.showDialogOptions(context, imageData);
                                        return true;

                                    case R.id.Share:
                                        Functions.share(context, listOfSongs.get(position).getPath());
                                        return true;
                                    case R.id.DeleteSongFile:
                                        Log.e("flexibleposition11", String.valueOf(position) + "=== " + listOfSongs.get(position).getPath());
                                        // The path of the song at this row is passed with the
                                        // constant 2; the call returns before the callback below
                                        // is built.
                                        Functions.deleteSong(context, listOfSongs.get(position).getPath(), 2);

                                        // The callback is given to the Functions constructor. Its
                                        // Refresh moves playback on only when this row's position
                                        // equals the global SONG_NUMBER index into
                                        // PlayerConstants.SONGS_LIST.
                                        final Functions.Callback itemclickcallback = new Functions.Callback() {
                                            @Override
                                            public void Refresh() {


                                                if (PlayerConstants.SONG_NUMBER == position) {
                                                    Log.e("hgjkjfgkjfgngkjgnkj", "kcxkjzxnvc");
                                                    if (SongService.shuffle == true) {
                                                        Log.e("shuffleSong", String.valueOf(SongService.shuffle));
                                                        // For example, with five songs and SONG_NUMBER 2,
                                                        // nextInt(5) is drawn repeatedly, say 2 and then 4,
                                                        // and the loop stops at 4.
                                                        int newSong = PlayerConstants.SONG_NUMBER;
                                                        // Draws again until a different index comes up; a
                                                        // list of one song or none keeps the index.
                                                        while (newSong == PlayerConstants.SONG_NUMBER && PlayerConstants.SONGS_LIST.size() > 1) {

                                                            newSong = SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
                                                        }
                                                        PlayerConstants.SONG_NUMBER = newSong;
                                                        Controls.nextControl(context);
                                                    } else {
                                                        // Without shuffle, nextControl is called with
                                                        // SONG_NUMBER left as it was.
                                                        Controls.nextControl(context);
                                                    }
                                                }

                                            }
                                        };
                                        Functions callback1 = new Functions(itemclickcallback);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                    } else {
                        // In this branch the menu also has AddtoPlaylist, whose handler passes the
                        // clicked menu icon v to Functions.addtoplaylist.
                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Log.e("itemname", item + "    " + item.getTitle());

                                final int id = item.getItemId();
                                MediaItem imageData = new MediaItem();
                                switch (id) {
                                    case R.id.AddtoPlaylist:
                                        imageData = listOfSongs.get(position);
                                        Functions.addtoplaylist(context, imageData, v);
                                        return true;
                                    case R.id.Setasringtone:
                                        imageData = listOfSongs.get(position);
                                        Functions.SetAsRingtone(context, imageData);
                                        return true;
                                    case R.id.SongDetail:
                                        imageData = listOfSongs.get(position);
                                        Functions.showDialogOptions(context, imageData);
                                        return true;

                                    case R.id.Share:
                                        Functions.share(context, listOfSongs.get(position).getPath());
                                        return true;
                                    case R.id.DeleteSongFile:
                                        Log.e("flexibleposition11", String.valueOf(position) + "=== " + listOfSongs.get(position).getPath());
                                        Functions.deleteSong(context, listOfSongs.get(position).getPath(), 2);

                                        final Functions.Callback itemclickcallback = new Functions.Callback() {
                                            @Override
                                            public void Refresh() {


                                                // Same move-on logic as in the playlist branch: it
                                                // acts only when this row's position equals the
                                                // current song index.
                                                if (PlayerConstants.SONG_NUMBER == position) {
                                                    Log.e("hgjkjfgkjfgngkjgnkj", "kcxkjzxnvc");
                                                    if (SongService.shuffle == true) {
                                                        Log.e("shuffleSong", String.valueOf(SongService.shuffle));
                                                        int newSong = PlayerConstants.SONG_NUMBER;
                                                        while (newSong == PlayerConstants.SONG_NUMBER && PlayerConstants.SONGS_LIST.size() > 1) {

                                                            newSong = SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
                                                        }
                                                        // As in the playlist branch, the next step starts
                                                        // from the random song.
                                                        PlayerConstants.SONG_NUMBER = newSong;
                                                        Controls.nextControl(context);
                                                    } else {
                                                        Controls.nextControl(context);
                                                    }
                                                }

                                            }
                                        };
                                        Functions callback1 = new Functions(itemclickcallback);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                    }


                }
            });
        } catch (Exception e) {
        }
        return myView;
    }


    private class ViewHolder1 {
        ImageView imageView;


    }

    /**
     * Caches the text views, the menu icon and the art view of one row_album_list_song row for
     * reuse.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView textArtist;
        TextView textSongName;
        ImageView imageMenu;


    }

}
