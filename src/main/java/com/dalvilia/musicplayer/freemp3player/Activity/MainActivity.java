/*
 * Builds the drawer-and-content screen and switches between the library and support panes with
 * fragment transactions on one content frame. onCreate rebinds fragments found by tag after
 * recreation and adds the library only when none exists. showSupport and showLibrary then toggle
 * panes by hiding the library and adding or removing the support fragment; whether the support
 * field is null says which pane shows. The options menu is kept in a static field so the static
 * oncerateoption can toggle its search item, and back presses close the drawer, then leave
 * support, then need a second press to finish.
 */
package com.dalvilia.musicplayer.freemp3player.Activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvilia.musicplayer.freemp3player.Adapter.sliding_adpter;
import com.dalvilia.musicplayer.freemp3player.Fragment.Album_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Artist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Folder_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.GenresFragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Playlist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Support_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.TabFragment;
import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher screen: a drawer with "Library" (TabFragment) and "Support" (Support_Fragment) over one
 * content frame. The one TabFragment is hidden, never replaced, while Support shows, because its
 * tab pages live in this activity's FragmentManager.
 */
public class MainActivity extends AppCompatActivity {
    public static int isvisible;
    static Menu menu;
    private DrawerLayout drawer;
    private ListView drawerList;
    private Fragment library, support;
    /**
     * Starts one window in the past so the first press never exits: uptimeMillis can be smaller
     * than DOUBLE_EXIT_DURATION just after boot, and with 0 here an uptime of 500 and a window of
     * 2000 would give 500 - 0 < 2000 and quit at once.
     */
    private long backPressedAt = -Constant.DOUBLE_EXIT_DURATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_drawer);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // Drawer row positions follow this list order; the click handler treats every position
        // other than 0 as Support.
        drawerList.setAdapter(new sliding_adpter(this, new ArrayList<String>(Arrays.asList("Library", "Support"))));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showLibrary();
                } else {
                    showSupport();
                }
                drawer.closeDrawer(drawerList);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has restored both fragments under their tags, so
        // the fields are rebound instead of adding a second TabFragment over the old one.
        library = fm.findFragmentByTag("library");
        support = fm.findFragmentByTag("support");
        if (library == null) {
            library = new TabFragment();
            fm.beginTransaction().add(R.id.content_frame, library, "library").commit();
        }
    }

    /**
     * Any current support fragment is removed in the same transaction before a fresh one is added,
     * so repeated taps never stack several fragments under the "support" tag.
     */
    private void showSupport() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (support != null) {
            ft.remove(support);
        }
        support = new Support_Fragment();
        ft.hide(library).add(R.id.content_frame, support, "support").commit();
    }

    private void showLibrary() {
        // A null support means the library already shows, so there is nothing to remove or show.
        if (support == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(support).show(library).commit();
        // Clearing the field is what onBackPressed and a later showLibrary read as the library
        // being shown.
        support = null;
        // The search item is made visible again on the activity menu and through each tab
        // fragment's oncerateoption(true).
        oncerateoption(true);
        AllSong_Fragment.oncerateoption(true);
        Album_Fragment.oncerateoption(true);
        Artist_Fragment.oncerateoption(true);
        GenresFragment.oncerateoption(true);
        Folder_Fragment.oncerateoption(true);
        Playlist_Fragment.oncerateoption(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is only kept here, not inflated; oncerateoption looks items up in this saved
        // menu.
        MainActivity.menu = menu;
        return true;
    }

    public static void oncerateoption(boolean visible) {
        // Before the first onCreateOptionsMenu, or when the menu has no menu_search item, the call
        // does nothing.
        MenuItem item = menu == null ? null : menu.findItem(R.id.menu_search);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer closes first, then a shown support pane returns to the
        // library, and only then does the double-press exit rule apply.
        if (drawer.isDrawerOpen(drawerList)) {
            drawer.closeDrawer(drawerList);
        } else if (support != null) {
            showLibrary();
        } else if (SystemClock.uptimeMillis() - backPressedAt < Constant.DOUBLE_EXIT_DURATION) {
            super.onBackPressed();
        } else {
            // Starts a new exit window; a second press within DOUBLE_EXIT_DURATION of this one
            // reaches super.onBackPressed.
            backPressedAt = SystemClock.uptimeMillis();
            Toast.makeText(this, Constant.DOUBLE_EXIT_TITLE, Toast.LENGTH_SHORT).show();
        }
    }
}
