/*
 * Formats durations, loads album art, checks for a running service, and shows the dialogs and
 * menus that delete songs, manage playlists, show song details, set a ringtone, share a file and
 * ask for a rating. The dialog-based methods return as soon as the dialog is shown, and their
 * database or file changes happen later in the button handlers. The playlist flows share static
 * state: the callback field set through the constructor, PlayerConstants.Play_name and PLAY_LIST,
 * and Playlist_Fragment's static adapter and list. A Save in CreatePlaylist sets Play_name before
 * firing the callback, which is how addtoplaylist adds the chosen song to a playlist created on
 * the spot.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.musicplayer.freemp3player.Adapter.Playlist_adpter;
import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Playlist_Fragment;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.io.FileDescriptor;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Functions {

    /**
     * Playlist entries read by UtilFunctions.getDatabaseData and reloaded each time addtoplaylist
     * opens its menu; each entry's album field is shown as the playlist name.
     */
    public static ArrayList<MediaItem> playlist = new ArrayList<>();
    /**
     * One callback shared by every caller: each new Functions replaces it, and deleteSong,
     * CreatePlaylist and addIntoPlaylist call whichever was set last; it stays null until a
     * Functions is built.
     */
    public static Callback callback;

    /**
     * The instance keeps no state of its own; building one only swaps the shared static callback,
     * so a Functions object is useful just for this side effect.
     */
    public Functions(Callback cb) {
        callback = cb;
    }

    /**
     * Turns milliseconds into a clock string, with the hour part only when nonzero: 3,725,000 ms
     * gives 3725 s, so 1 h, 2 min, 5 s, printed "1:02:05"; 65,000 ms gives "01:05". Minutes wrap
     * at 60 because whole hours are split off.
     */
    public static String getDuration(int time_duration) {
        int totalSeconds = time_duration / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder mFormatBuilder;
        Formatter mFormatter;

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Reads the artwork for an album id from the media provider's albumart table and decodes it at
     * full size; returns null when the provider has no file, or when opening or decoding throws
     * any Exception or Error, such as running out of memory.
     */
    public static Bitmap getAlbumart(Context context, Long album_id) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            final Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }

    /**
     * Compares the given name with the class name of each running service the ActivityManager
     * reports, so a fully qualified class name is expected; an exception during the lookup also
     * gives false.
     */
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {

                if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Asks for confirmation, then removes the song at path from MediaStore, from disk and from the
     * app database; i picks the screen refreshed afterwards, 1 for AllSong_Fragment, 2 for
     * flexibleactivity, any other value neither.
     */
    public static void deleteSong(final Context context, final String path, final int i) {

        final Context context_contact = context;
        AlertDialog.Builder alertDialogBuilder;
        // From API 23 the builder gets the Alert_Dialog style through a themed wrapper; older
        // versions use the context's own theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context wrapper = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            alertDialogBuilder = new AlertDialog.Builder(wrapper);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(context);
        }


        alertDialogBuilder.setTitle(" Delete ");

        alertDialogBuilder.setMessage("Are you sure?");
        try {
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // This adapter is opened on each Yes click and closed inside the queued
                            // action, or at once when the file is missing.
                            final DBAdapter dbAdapter = new DBAdapter(context_contact);
                            dbAdapter.open();

                            final File mOutPutFile = new File(path);

                            // A path that is missing or names a directory does nothing but close
                            // the adapter just opened.
                            if (mOutPutFile != null && mOutPutFile.exists()
                                    && mOutPutFile.isFile()) {

                                // The delete runs as an action queued on DBListExcuteAction rather
                                // than inside the click handler; the adapter and file captured
                                // above are used when it runs.
                                DBListExcuteAction.getInstance().queueAction(new IDBCallback() {

                                    @Override
                                    public void onAction() {
                                        try {
                                            // If the song at the current SONG_NUMBER has this
                                            // path, compared ignoring case, playback first moves
                                            // to the next song before anything is removed.
                                            if (PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getPath().equalsIgnoreCase(path)) {
                                                Log.e("pathmatch", "pathmatch");
                                                Controls.nextControl(context_contact);
                                            }
                                            // Order: the MediaStore row, then the file, then the
                                            // app's folder-song row, so every store has lost the
                                            // entry before the screens reload.
                                            deleteSongFromMediaStore(context_contact, path);

                                            mOutPutFile.delete();

                                            dbAdapter.deleteFolderSong(String.valueOf(path));
                                            Log.e("deletevalue", String.valueOf(id));
                                            dbAdapter.close();
                                            // runOnUiThread keeps the view updates on the UI
                                            // thread whichever thread runs the queued action; it
                                            // relies on the chosen screen's static activity field
                                            // being set.
                                            if (i == 1) {
                                                AllSong_Fragment.activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AllSong_Fragment.refresh();
                                                    }
                                                });
                                            } else if (i == 2) {
                                                flexibleactivity.activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        flexibleactivity.refresh();
                                                    }
                                                });
                                            }
                                            // The shared callback runs last; an exception here or
                                            // in any earlier step, including a null callback, is
                                            // swallowed and silently stops the remaining steps.
                                            callback.Refresh();
                                        } catch (Exception e) {
                                        }

                                    }
                                });
                            } else {
                                dbAdapter.close();
                            }
                        }
                    });
        } catch (Exception e) {
        }
        // No only closes the dialog; no adapter is open at this point, since opening happens on
        // Yes.
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Deletes one playlist row by id after confirmation. The database is opened as soon as the
     * dialog is built, and the Yes or No button closes it.
     */
    public static void deletePlaylistItem(final Context context, final String id) {
        final DBAdapter dbAdapter = new DBAdapter(context);

        dbAdapter.open();

        // Unlike deleteSong, no themed wrapper is used, so this dialog takes the context's theme
        // on every API level.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(" Delete ");

        alertDialogBuilder.setMessage("Are you sure?");

        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dbAdapter.deletePlylistSong(id);

                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dbAdapter.close();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Removes every row of the external audio table whose DATA column equals path; the count of
     * removed rows is ignored and failures are only logged.
     */
    public static void deleteSongFromMediaStore(Context context, String path) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a read-only detail dialog for one song; the layout's views carry other fields than
     * their ids suggest: path shows the album, width the artist, height the duration, mime the
     * file size and date the path.
     */
    public static void showDialogOptions(final Context context, final MediaItem mediaItem) {


        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AboutDialog);

        // A plain TextView serves as the custom title so it can take the primary color, 20 pixels
        // of padding per side and bold 20sp text.
        TextView title = new TextView(context);
        title.setText("Detail");
        title.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        title.setPadding(20, 20, 20, 20);
        title.setGravity(Gravity.CENTER);

        title.setTextColor(Color.WHITE);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(20);

        dialog.setCustomTitle(title);


        LayoutInflater layout = LayoutInflater.from(context);

        View view = layout.inflate(R.layout.songdetail, null);

        TextView text = (TextView) view.findViewById(R.id.text);
        TextView path = (TextView) view.findViewById(R.id.path);

        TextView width = (TextView) view.findViewById(R.id.width);
        TextView height = (TextView) view.findViewById(R.id.height);
        TextView mime = (TextView) view.findViewById(R.id.mimetype);
        TextView date = (TextView) view.findViewById(R.id.date);
        text.setText("Song : " + mediaItem.getTitle());

        path.setText("Album : " + mediaItem.getAlbum());
        width.setText("Artist : " + mediaItem.getArtist());
        // convertDuration, not getDuration, formats this field, so the minutes here are not
        // zero-padded.
        height.setText("Time : " + convertDuration(mediaItem.getDuration()));

        double filesize = 0;
        File file = new File(mediaItem.getPath());
        double size = 0.0;


        // Size is shown only for an existing file, in KB below 1024 KB and in MB from there:
        // 1,572,864 bytes is 1536 KB, so 1.5 MB, printed "1.5 MB"; 512,000 bytes prints "500 KB".
        // The pattern keeps at most two decimals.
        if (file.exists()) {
            filesize = file.length();
            size = filesize / 1024.0; //Convert bytes to kb
            Log.e("filesize", String.valueOf(filesize + "    " + size));
            if (size >= 1024) {
                size = size / 1024.0; //Convert kb to mb
                mime.setText("Size : " + new DecimalFormat("##.##").format(size) + " MB");
            } else {
                mime.setText("Size : " + new DecimalFormat("##.##").format(size) + " KB");
            }

        }

        date.setText("Path : " + mediaItem.getPath());

        dialog.setView(view);

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Formats milliseconds as h:m:ss or m:ss; hours and minutes are plain numbers and only seconds
     * get a leading zero. Example: 3,725,000 ms gives 1 h, then (3,725,000 − 3,600,000) / 60,000 =
     * 2 min and 5,000 / 1,000 = 5 s, so "1:2:05"; 65,000 ms gives "1:05".
     */
    public static String convertDuration(long duration) {
        String out = null;
        long hours = 0;
        try {
            hours = (duration / 3600000);
        } catch (Exception e) {
            e.printStackTrace();
            return out;
        }
        long remaining_minutes = (duration - (hours * 3600000)) / 60000;
        String minutes = String.valueOf(remaining_minutes);
        if (minutes.equals(0)) {
            minutes = "00";
        }
        // For nonnegative input the seconds left after whole hours and minutes are 0 to 59, so the
        // string has one or two digits and the else branch keeps it whole.
        long remaining_seconds = (duration - (hours * 3600000) - (remaining_minutes * 60000)) / 1000;
        String seconds = String.valueOf(remaining_seconds);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        } else {
            seconds = seconds.substring(0, 2);
        }

        if (hours > 0) {
            out = hours + ":" + minutes + ":" + seconds;
        } else {
            out = minutes + ":" + seconds;
        }

        return out;

    }

    /**
     * Fills a popup menu anchored at v with one entry per stored playlist plus a final Create
     * Playlist entry, and adds mediaItem to the playlist whose title the user taps.
     */
    public static void addtoplaylist(final Activity context, final MediaItem mediaItem, View v) {
        playlist.clear();
        // The shared playlist field is replaced by a fresh database read, so the menu lists the
        // playlists stored at this moment.
        playlist = UtilFunctions.getDatabaseData(context);

        // The popup takes the PopupMenu style through a themed wrapper on every API level.
        Context wrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(wrapper, v);

        List<String> listitems = new ArrayList<>();
        for (int i = 0; i < playlist.size(); i++) {
            listitems.add(playlist.get(i).getAlbum());
            // Every item gets id 1, so the click handler tells them apart only by title; a stored
            // playlist named exactly Create Playlist takes the create path.
            popupMenu.getMenu().add(0, 1, 0, listitems.get(i));
        }
        listitems.add("Create Playlist");
        Log.e("loistitems", String.valueOf(listitems));


        popupMenu.getMenu().add(0, 1, 0, "Create Playlist");
//popup menu display
        popupMenu.show();

        if (listitems.size() > 0) {
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {

                    final String itemname = item.toString();
                    //If user clicks on create playlist
                    if (itemname.equals("Create Playlist")) {

//create a playlist
                        CreatePlaylist(context);


                        // CreatePlaylist returns as soon as its dialog is shown, so this callback
                        // is installed before the user can press Save; Save then sets Play_name to
                        // the new name and calls the shared callback, which adds mediaItem to that
                        // playlist and refreshes the playlist screen.
                        Callback callback = new Callback() {
                            @Override
                            public void Refresh() {

                                Log.e("returynnfkjkj", PlayerConstants.Play_name);
                                UtilFunctions.addTracksToPlaylist(context, mediaItem.getComposer(), PlayerConstants.Play_name, mediaItem);
                                Playlist_Fragment.Refresh();
                            }
                        };
                        // The object itself is not used; constructing it is what stores the
                        // callback in the shared static field.
                        Functions b = new Functions(callback);


                    } else {

                        // An existing playlist receives the song directly, chosen by the tapped
                        // item's title.
                        UtilFunctions.addTracksToPlaylist(context, mediaItem.getComposer(), itemname, mediaItem);
                    }

                    return true;
                }
            });


        }


    }


    /**
     * Shows a name dialog and returns at once; the real work happens on Save. An empty name only
     * shows a toast, a name getPlaylist_name already finds shows Already created, and a new name
     * is inserted, reloads PLAY_LIST and the playlist screen's adapter, becomes Play_name, opens
     * the rating dialog and fires the shared callback.
     */
    public static String CreatePlaylist(final Activity context) {


        final String[] edttext = new String[1];
        final DBAdapter dbAdapter = new DBAdapter(context);
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context wrapper = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            builder = new AlertDialog.Builder(wrapper);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Create Playlist");

        builder.setMessage("Enter Playlist name:");

// Use an EditText view to get user input.
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        final EditText edt = (EditText) dialogView.findViewById(R.id.edt_playlist_name);

        builder.setView(dialogView);

        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String edttext = edt.getText().toString();
                Log.d("zvczxvzx", "User name: " + edttext);
                // matches("") is true only for an empty string, so a name made of spaces is
                // accepted.
                if (edttext.matches("")) {
                    Toast.makeText(context, "Enter Playlylist name", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    // The adapter is opened only once a non-empty name is given, and both branches
                    // below close it before any UI work.
                    dbAdapter.open();
                    Cursor cursorPlaylistName;
                    cursorPlaylistName = dbAdapter.getPlaylist_name(edttext);
                    if (cursorPlaylistName.getCount() > 0) {
                        cursorPlaylistName.close();
                        dbAdapter.close();
                        Toast.makeText(context, "Already created", Toast.LENGTH_LONG).show();
                    } else {
                        cursorPlaylistName.close();
                        dbAdapter.insertPlaylisname(edttext);
                        // PLAY_LIST is reloaded before the fragment's adapter is rebuilt from it,
                        // so the new playlist appears in the list.
                        PlayerConstants.PLAY_LIST = UtilFunctions.getDatabaseData(context);
                        dbAdapter.close();

                        // Writes straight into Playlist_Fragment's static adapter and list view,
                        // so that fragment's list must already exist when Save is pressed.
                        Playlist_Fragment.playlist_adpter = new Playlist_adpter(context, R.layout.plylist_fragment, PlayerConstants.PLAY_LIST);
                        Playlist_Fragment.playlist_list.setAdapter(Playlist_Fragment.playlist_adpter);
                        // Play_name is set before callback.Refresh, since the callback installed
                        // by addtoplaylist reads it to choose the playlist for the song.
                        PlayerConstants.Play_name = edttext;
                        displayRatingDialogue(context);
                        callback.Refresh();
                    }
                }

            }


        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        AlertDialog alert = builder.create();


        builder.show();
        return edttext[0];
    }

    /**
     * Shows a rating prompt whose title reads Love plus the app name; Rate 5 star opens the app's
     * Play Store page through an ACTION_VIEW intent built from the package name.
     */
    public static void displayRatingDialogue(final Activity context) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.lout_rate, null);

        Context wrapper = new ContextThemeWrapper(context, R.style.Alert_Dialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(wrapper);

        // set lout_rate.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);
        TextView title12 = (TextView) promptsView.findViewById(R.id.title1);
        title12.setText("Love " + context.getResources().getString(R.string.app_name) + "?");


        // set dialog message
        alertDialogBuilder
                .setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        // color the negative button
        Button btn1 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Dialog buttons exist only after show, so getButton would return null if this coloring
        // ran before it.
        btn1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        // color the positive button
        Button btn2 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn2.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Marks the song's file as a ringtone in MediaStore and makes it the default ringtone; a
     * missing file, or a path naming a directory, does nothing.
     */
    public static void SetAsRingtone(Context context, MediaItem mediaItem) {
        final File mOutPutFile = new File(mediaItem.getPath());
        if (mOutPutFile != null && mOutPutFile.exists()
                && mOutPutFile.isFile()) {
            // The same values, absolute path, title, a generic audio MIME type and the ringtone
            // flag, serve both the insert and the update.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA,
                    mOutPutFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, mediaItem.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            // An existing MediaStore row for this path is updated in place and addressed by its
            // id; without one, a new row is inserted at the content URI that getContentUriForPath
            // picks for the path.
            final String id = getIdFromContentUri(context, mOutPutFile.getAbsolutePath());
            Uri mUri = null;
            if (id == null) {

                mUri = context.getContentResolver()
                        .insert(MediaStore.Audio.Media
                                        .getContentUriForPath(mOutPutFile.getAbsolutePath()),
                                values);
            } else {

                context.getContentResolver().update(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                        "_id = ?", new String[]{id});
                // Rebuilds the external audio row URI by appending the id, so id 42 ends the URI
                // with /42.
                mUri = Uri.parse(String.format("content://media/external/audio/media/%1$s",
                        id));

            }
            RingtoneManager.setActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_RINGTONE, mUri);
            Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the _id of the external audio row whose DATA equals the path, or null when there is
     * none or the query fails.
     */
    public static String getIdFromContentUri(Context context, String path) {
        try {
            if (path != null) {
                String[] selectionArgs = {path};
                String[] filePathColumn = {"_id"};
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, filePathColumn, MediaStore.Audio.Media.DATA + " = ?", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String audioid = cursor.getString(columnIndex);
                    cursor.close();
                    return audioid;
                }
                // Reached when the query found no row; the cursor is closed here since the early
                // return above did not run.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Offers the file at path to other apps through a chooser, sending a file URI built from the
     * raw path, the store link as text and the app name as subject.
     */
    public static void share(Context context, String path) {

        String audioClipFileName = path;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + audioClipFileName));


        shareIntent.putExtra(
                android.content.Intent.EXTRA_TEXT, "Download  From PlayStore  http://play.google" +
                        ".com/store/apps/details?id=" + context.getPackageName());

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources()
                .getString(R.string.app_name));

        context.startActivity(Intent.createChooser(shareIntent, "Share Audio Clip"));
    }

    /**
     * Clears the playlist that Utils.getplaylist returns for the key "playlist", after
     * confirmation. Yes or No closes the adapter.
     */
    public static void deleteAllPlaylistItem(final Context context) {
        final DBAdapter dbAdapter = new DBAdapter(context);

        dbAdapter.open();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(" Delete ");

        alertDialogBuilder.setMessage("Are you sure?");

        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dbAdapter.deleteAllPlylistSong(Utils.getplaylist(context, "playlist"));

                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();


                        dbAdapter.close();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dbAdapter.close();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Like CreatePlaylist but simpler: a non-empty name is inserted without checking for an
     * existing playlist of that name, PLAY_LIST is reloaded and the shared callback runs; no
     * screen is touched directly.
     */
    public static String addIntoPlaylist(final Context context) {
        final DBAdapter dbAdapter = new DBAdapter(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Create Playlist");

        builder.setMessage("Enter Playlist name:");

// Use an EditText view to get user input.
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        final EditText edt = (EditText) dialogView.findViewById(R.id.edt_playlist_name);

        builder.setView(dialogView);

        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String edttext = edt.getText().toString();
                Log.d("zvczxvzx", "User name: " + edttext);
                // As in CreatePlaylist, only an empty string is rejected.
                if (edttext.matches("")) {
                    Toast.makeText(context, "Enter Playlylist name", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    dbAdapter.open();
                    dbAdapter.insertPlaylisname(edttext);
                    PlayerConstants.PLAY_LIST = UtilFunctions.getDatabaseData(context);
                    dbAdapter.close();
                    try {
                        // A NullPointerException here means no callback has been set yet; it is
                        // ignored, so saving works without one.
                        callback.Refresh();
                    } catch (NullPointerException e) {
                    }
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Canceled.
            }
        });

        AlertDialog alert = builder.create();


        builder.show();

        return edt.getText().toString();
    }


    /**
     * Copies every song row of the folder into playlist playlistName, skipping paths already in
     * that playlist. The toast reflects only the last row: it says "already Inserted" when the
     * final song was a duplicate, even if earlier songs were added.
     */
    public static void addFolderPlaylist(Context context, String foldername, String playlistName) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        Boolean inserted = false;

        ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
        Cursor c1 = dbAdapter.getFolderSongData(foldername);

        // An empty folder skips the loop and shows no toast.
        if (c1.moveToFirst()) {
            do {

                if (c1 != null && c1.getCount() > 0) {
                    MediaItem songData = new MediaItem();
                    Log.e("albumlist", c1.getString(0) + "  || " + c1.getString(1) + "  ||    " + c1.getString(2) + "   ||   " + c1.getString(3) + "   " + c1.getString(4) + "  || " + c1.getString(5) + "  || " + c1.getString(6));

                    songData.setTitle(c1.getString(1));
                    songData.setArtist(c1.getString(3));
                    songData.setAlbum(c1.getString(4));
                    // Column 7 holds the album id and must parse as a long; columns 1, 3, 4 and 6
                    // give title, artist, album and path.
                    songData.setAlbumId(Long.parseLong(c1.getString(7)));
                    songData.setPath(c1.getString(6));

                    // The duplicate check is per playlist: a path already present in other
                    // playlists can still be added here.
                    Cursor duplicatePlaylist = dbAdapter.getPlaylistSongDATA(songData.getPath(), playlistName);
                    if (duplicatePlaylist.getCount() > 0) {
                        inserted = false;
                        duplicatePlaylist.close();
                    } else {
                        duplicatePlaylist.close();
                        inserted = true;
                        // Columns 0 to 8 are copied in order, with playlistName placed between
                        // columns 4 and 6; the playlist screen refreshes after each insert.
                        dbAdapter.insertPlaylistSong(c1.getString(0), c1.getString(1), c1.getString(2), c1.getString(3), c1.getString(4), playlistName, c1.getString(6), c1.getString(7), c1.getString(8));
                        Playlist_Fragment.Refresh();
                    }
                    listOfSongs.add(songData);
                }
            } while (c1.moveToNext());


            if (inserted.equals(false)) {

                Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();

            } else {

                // The success toast names whatever playlist PlayerConstants.Play_name last held,
                // which can differ from the playlistName argument.
                Toast.makeText(context, foldername + " added into " + PlayerConstants.Play_name, Toast.LENGTH_LONG).show();
            }
        }

        c1.close();
        dbAdapter.close();
    }

    //<----------creating callback----------->
    public interface Callback {
        /**
         * Called after a playlist change; CreatePlaylist, addIntoPlaylist and deleteSong reach it
         * through the shared static field.
         */
        void Refresh();
    }
}
