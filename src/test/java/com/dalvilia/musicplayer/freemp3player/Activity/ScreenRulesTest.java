/*
 * Checks three rules. MainActivity requests permissions at launch and builds its pager only after
 * they are granted, and a denial leads to no new request. A StaticViewPager with
 * PlayerPagerAdapter opens on the sea page. Back pressed twice within
 * Constant.DOUBLE_EXIT_DURATION finishes MainActivity, while a single press or a late second press
 * only shows the toast.
 */
package com.dalvilia.musicplayer.freemp3player.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerPagerAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.SeaBreathVisualizerView;
import com.dalvilia.musicplayer.freemp3player.Object.StaticViewPager;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The rules the screens rest on: the permission result starts the library, the static pager shows
 * the sea page, the second back within the duration exits.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshProcess();
        // The activity's menu is static, so it is cleared to keep a menu from an earlier test from
        // being read.
        MainActivity.menu = null;
    }

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    @Test
    public void grantedPermissionResultStartsTheLibraryAndDenialAsksNoMore() throws Exception {
        Host.registerMediaStore();
        Host.loadSongs(Host.SAMPLE);
        SponsoredServer.start(SponsoredServer.JSON);
        // No permissions are granted before launch here, so the activity has to ask for them.
        Host.startBackgroundAfterMainThread();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Host.settle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);
        // The pager has no adapter until permission is granted.
        assertNull(pager.getAdapter());

        deliver(activity, request, PackageManager.PERMISSION_DENIED);
        assertNull(pager.getAdapter());
        // After the denial the last request is still the original one, so no new request was made.
        assertSame(request, shadow.getLastRequestedPermission());

        // Granted to the host first, then reported as granted through the same request.
        Host.grantFirstLaunchPermissions();
        deliver(activity, request, PackageManager.PERMISSION_GRANTED);
        // The adapter is set asynchronously, so the test waits for it before checking the list.
        Host.waitFor(() -> pager.getAdapter() != null);
        Host.settle();
        assertTrue(((ListView) activity.findViewById(R.id.listViewMusic)).getAdapter().getCount() > 0);
    }

    @Test
    public void staticPagerShowsTheSeaPage() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StaticViewPager pager = new StaticViewPager(activity);
        pager.setAdapter(new PlayerPagerAdapter(activity));
        activity.setContentView(pager);
        idle();

        View sea = pager.findViewWithTag("vv_sea");
        assertTrue(sea instanceof SeaBreathVisualizerView);
        // The pager starts on Constant.SEA_PAGE, and its scroll offset equals the sea view's left
        // edge, so that page is the one on screen.
        assertEquals(Constant.SEA_PAGE, pager.getCurrentItem());
        assertEquals(sea.getLeft(), pager.getScrollX());
    }

    @Test
    public void secondBackWithinTheDurationExits() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);

        activity.onBackPressed();
        assertEquals(Constant.DOUBLE_EXIT_TITLE, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 100 ms past the duration makes the next press count as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.DOUBLE_EXIT_DURATION + 100));
        // Cleared so the assertion below reads the toast from this press.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(Constant.DOUBLE_EXIT_TITLE, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Pressed straight after the previous one, so within the duration, which finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void deliver(MainActivity activity, ShadowActivity.PermissionsRequest request, int result) {
        // One result per requested permission, all set to the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
