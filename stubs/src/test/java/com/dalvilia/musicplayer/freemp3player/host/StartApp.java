// The start: runs the app under Robolectric as a user opens it, with the stand-ins for the media
// library and the sponsored-apps server. Run with: mvn -B -q test -Dtest=StartApp [-Dsongs=FILE]
// (its name is outside surefire's *Test patterns, so a plain mvn test skips it).
package com.dalvilia.musicplayer.freemp3player.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the song index (-Dsongs, default stubs/songs.tsv), launches MainActivity, prints what the
 * library screen shows and saves the window as start.png in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.start(Host.SONGS);
        File png = new File(Host.BUILD_DIR, "start.png");
        Host.screenshot(activity, png);

        StringBuilder out = new StringBuilder("\n== Music Player, library screen ==\n");
        List<String> tabs = new ArrayList<>();
        texts(activity.findViewById(R.id.viewpagertab), tabs);
        out.append("Tabs: ").append(String.join(" | ", tabs)).append("\n\nAll Songs:\n");
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            boolean sponsored = row.findViewById(R.id.sponserd_layout).getVisibility() == View.VISIBLE;
            out.append(String.format("  %2d. %s%s | %s%n", i + 1, sponsored ? "[Sponsored] " : "",
                    text(row, R.id.textViewSongName), text(row, R.id.textViewArtist)));
        }
        out.append("\nNow playing: ");
        if (activity.findViewById(R.id.linearLayoutPlayingSong).getVisibility() == View.VISIBLE) {
            boolean play = activity.findViewById(R.id.btnPlay).getVisibility() == View.VISIBLE;
            out.append(text(activity.getWindow().getDecorView(), R.id.textNowPlaying)).append(" - ")
                    .append(text(activity.getWindow().getDecorView(), R.id.textArtist))
                    .append(play ? "  [Play]" : "  [Pause]");
        } else {
            out.append("(bar hidden)");
        }
        out.append("\n\nScreenshot: ").append(png).append("\n");
        System.out.println(out);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
