// The host part of running the app under Robolectric, used by the start (StartApp) and by tests:
// what the phone would do around the app (media library, permissions, services, main loop).
package com.dalvilia.musicplayer.freemp3player.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.Fragment.Album_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Artist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Folder_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.GenresFragment;
import com.dalvilia.musicplayer.freemp3player.GCM.GlobalClass;
import com.dalvilia.musicplayer.freemp3player.Object.Constant;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Static helpers: register the MediaStore stand-in and load a song index into it, grant the
 * first-launch permissions, start background work after the main thread's current message, run
 * the services the app started, let the main looper and the background work finish, launch
 * MainActivity as the launcher does, and save a screenshot.
 */
public final class Host {
    /** The build folder (-Dbuild.dir, default target); relative index paths live under it. */
    public static final File BUILD_DIR = new File(System.getProperty("build.dir", "target")).getAbsoluteFile();
    /** The sample song index, which the tests read. */
    public static final File SAMPLE = new File("stubs/songs.tsv");
    /** The song index of the start: -Dsongs=FILE, default the sample. */
    public static final File SONGS = new File(System.getProperty("songs", SAMPLE.getPath()));

    private static ServiceController<SongService> songService;
    private static int startId;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's process-wide state as a freshly started process has it (tests share one JVM). */
    public static void freshProcess() {
        PlayerConstants.SONGS_LIST = new ArrayList<>();
        PlayerConstants.PLAY_LIST = new ArrayList<>();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        PlayerConstants.SONG_REPEAT = PlayerConstants.SHUFFLE = PlayerConstants.isIntent = false;
        PlayerConstants.SONG_CHANGE_HANDLER = PlayerConstants.PROGRESSBAR_HANDLER = null;
        SongService.shuffle = false;
        SongService.mp = null;
        GlobalClass.globalvar = 0;
        Constant.SEARCH_LIST = new ArrayList<>();
        AllSong_Fragment.search = new ArrayList<>();
        AllSong_Fragment.serch = Album_Fragment.serch = Artist_Fragment.serch = false;
        GenresFragment.serch = Folder_Fragment.serch = false;
    }

    public static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Loads a tab-separated index (path, title, artist, album, genre, duration in ms; lines starting
     * with # are comments) into the MediaStore stand-in, creates each file empty when absent and
     * registers its duration with ShadowMediaPlayer. Returns the rows with absolute paths.
     */
    public static List<String[]> loadSongs(File index) throws IOException {
        List<String[]> songs = new ArrayList<>();
        for (String line : Files.readAllLines(index.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] song = line.split("\t");
            File file = new File(song[0]).isAbsolute() ? new File(song[0]) : new File(BUILD_DIR, song[0]);
            file.getParentFile().mkdirs();
            file.createNewFile();
            song[0] = file.getPath();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, song[0]);
            values.put(MediaStore.Audio.Media.TITLE, song[1]);
            values.put(MediaStore.Audio.Media.ARTIST, song[2]);
            values.put(MediaStore.Audio.Media.ALBUM, song[3]);
            values.put("genre", song[4]);
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(song[5]));
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // A preparation delay of 0 makes prepare finish at once, unlike a phone, which decodes
            // the file first.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[0]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[5]), 0));
            songs.add(song);
        }
        return songs;
    }

    /**
     * Background tasks (AsyncTask) run whole, each in one main-looper message after the one that
     * started them: one order a phone takes in practice, where the UI code that started them ends
     * long before their library query, and the same order on every run. Under Robolectric the main
     * thread is slow (classes are instrumented as they load), and the tab pages, which start their
     * load and then build their adapter over the list the load replaces, would otherwise show empty
     * lists, or log a list while a load changes it.
     */
    public static void startBackgroundAfterMainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        // doInBackground then runs on the main thread, unlike a phone, where it runs on a pool
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(main::post);
    }

    /** What the user grants at the first-launch prompt of TabFragment.isStoragePermissionGranted. */
    public static void grantFirstLaunchPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Runs the service starts the app recorded: the first creates SongService and makes
     * ActivityManager list it as running; each start delivers its intent to onStartCommand.
     */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Each test has a new Application, so a controller left from an earlier test is
            // rebuilt instead of reused.
            if (songService == null || songService.get().getApplication() != app()) {
                songService = Robolectric.buildService(SongService.class, intent).create();
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app(), SongService.class);
                shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(info));
            }
            songService.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** One step of the phone's time: 100 ms of the main looper, then the services started. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        runStartedServices();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Steps until done holds (at most 30 s). */
    public static void waitFor(BooleanSupplier done) {
        // The 30 s limit is wall-clock time, while each step moves the phone's clock by 100 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
    }

    /**
     * Steps until the AsyncTask pool has been quiet for 4 s of phone time, so delayed posts (the
     * tab pages start their loads up to 1 s after their views) have run too.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitFor(() -> {
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet[0] = busy ? 0 : quiet[0] + 1;
            // 40 quiet steps of 100 ms make the 4 s of phone time.
            return quiet[0] >= 40;
        });
    }

    /**
     * The start: the MediaStore stand-in with the songs of the index, the sponsored-apps stand-in,
     * the first-launch permissions, MainActivity from the launcher intent; returns once the library
     * screen is set up (after the sponsored fetch) and the background loads have finished.
     */
    public static MainActivity start(File index) throws IOException {
        registerMediaStore();
        loadSongs(index);
        SponsoredServer.start(SponsoredServer.JSON);
        grantFirstLaunchPermissions();
        startBackgroundAfterMainThread();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        settle();
        return activity;
    }

    /** Lays the window out at the screen size, draws it and saves it as PNG. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
