/*
 * Drives playlists the way a user does: through the Playlist tab's options menu and name dialog,
 * the popup menus on list rows, and the playlist screen that a tapped playlist starts. Each step
 * is checked against what shows on screen and against DBAdapter rows. Helpers click a row's menu
 * image and then pick a popup item by id or title, idling the main looper after each click so
 * menus, dialogs and toasts exist before they are read. Other tests delete songs while one is
 * playing, show a song's detail, and refuse an empty playlist name.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;
import com.dalvilia.musicplayer.freemp3player.flexiblelayout.flexibleactivity;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** Playlists, through the Playlist tab, the row menus and the playlist screen (type 5). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private MainActivity activity;

    /**
     * Each test starts from a fresh process state and loads the sample. It then switches the pager
     * to page 5, the Playlist tab. Idling lets that page attach before the tests touch
     * Playlist_Fragment's static views.
     */
    @Before
    public void start() throws Exception {
        Host.freshProcess();
        activity = Host.start(Host.SAMPLE);
        TabFragment.viewPager.setCurrentItem(5);
        idle();
    }

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the options menu item and its name dialog, pressing the positive button with
     * whatever name was typed.
     */
    private void createPlaylist(String name) {
        shadowOf(activity).clickMenuItem(R.id.playlist);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the menu image of a list row, then the popup item with that id or title. */
    private static void rowMenu(ListView list, int position, int menuId, Object item) {
        // getChildAt counts only the visible children, so the adapter position is shifted by the
        // first visible one. menuId is the row's menu image, which differs from list to list.
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(menuId).performClick();
        idle();
        choose(item);
    }

    /** Clicks the item with that id or title in the popup menu shown last. */
    private static void choose(Object item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        MenuItem chosen = null;
        // Matches either an Integer id against the boxed item id or a String against the title. If
        // several items match, the last one wins.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem m = menu.getItem(i);
            if (item.equals(m.getItemId()) || item.equals(m.getTitle().toString())) {
                chosen = m;
            }
        }
        // Calls the listener registered on the popup with the chosen item, the same call a tap on
        // that item makes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
        idle();
    }

    private void addToRoad(ListView songs) {
        // Row 2 of All Songs is Blue Hour. Its Add to Playlist item opens a second popup listing
        // the playlists, where Road is picked by title.
        rowMenu(songs, 2, R.id.menu, R.id.AddtoPlaylist);
        choose("Road");
    }

    /**
     * Closes the cursor after counting, so the one-line asserts below leave no cursor open.
     */
    private int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void createAddOpenRemoveAndDeletePlaylist() {
        createPlaylist("Road");
        ListView playlists = Playlist_Fragment.playlist_list;
        assertEquals("Road", ((MediaItem) playlists.getAdapter().getItem(0)).getAlbum());

        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        assertEquals("Blue Hour", ((MediaItem) songs.getAdapter().getItem(2)).getTitle());
        addToRoad(songs);
        // Adding the same song a second time is refused with a toast, and the database still holds
        // one row.
        addToRoad(songs);
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        DBAdapter db = new DBAdapter(activity).open();
        assertEquals(1, count(db.getPlaylistSong("Road")));
        // The playlist row keeps its song count as a String.
        assertEquals("1", ((MediaItem) playlists.getAdapter().getItem(0)).getNumofSong());

        // Robolectric only records a started activity, so the playlist screen is built by hand
        // from the recorded intent.
        playlists.performItemClick(playlists.getChildAt(0), 0, 0);
        Activity screen = Robolectric.buildActivity(flexibleactivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The adapter is set after setup returns, so the test waits for it before reading rows.
        Host.waitFor(() -> list.getAdapter() != null);
        idle();
        // The screen shows 3 rows for Road's 1 song, with Blue Hour at row 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Blue Hour", ((MediaItem) list.getAdapter().getItem(1)).getTitle());

        // Deleting from the playlist screen and answering Yes shrinks the list from 3 to 2 rows
        // and empties Road in the database.
        rowMenu(list, 1, R.id.menu1, R.id.DeleteSongFile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(0, count(db.getPlaylistSong("Road")));

        // The tab's own row menu deletes the whole playlist. With none left, the empty-state view
        // becomes visible.
        rowMenu(playlists, 0, R.id.menu_image, R.id.delete_playlist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count(db.getPlaylist()));
        assertEquals(View.VISIBLE, Playlist_Fragment.noplaylist.getVisibility());
        db.close();
    }

    /** Deletes the song of a list row through its menu and the dialog's Yes, and waits for the file to go. */
    private static void deleteRow(ListView list, int position, int menuId) {
        // The path is read first, because the row may no longer be in the adapter once the delete
        // runs.
        String path = ((MediaItem) list.getAdapter().getItem(position)).getPath();
        rowMenu(list, position, menuId, R.id.DeleteSongFile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !new File(path).exists());
        idle();
    }

    @Test
    public void deletingThePlayingSongOfAShuffledOneSongQueueLetsLaterDeletesRun() {
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        AllSong_Fragment.searchView.setQuery("bloom", false);
        songs.performItemClick(null, 0, 0);
        Host.runStartedServices();
        SongService.shuffle = true;
        deleteRow(songs, 0, R.id.menu);
        deleteRow(songs, 1, R.id.menu);
    }

    @Test
    public void rowMenuDetailShowsTheSongTimeInMinutesAndSeconds() {
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        rowMenu(songs, 3, R.id.menu, R.id.SongDetail);
        TextView time = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.height);
        // 187000 ms is 187 s, which is 3 min 7 s; the seconds are padded to two digits.
        assertEquals("Time : 3:07", time.getText().toString()); // City Limits, 187000 ms
    }

    @Test
    public void emptyPlaylistNameIsRefused() {
        createPlaylist("");
        // The empty name is refused before anything is stored, so the playlist list stays GONE.
        assertEquals("Enter Playlylist name", ShadowToast.getTextOfLatestToast());
        DBAdapter db = new DBAdapter(activity).open();
        assertEquals(0, count(db.getPlaylist()));
        db.close();
        assertEquals(View.GONE, Playlist_Fragment.playlist_list.getVisibility());
    }
}
