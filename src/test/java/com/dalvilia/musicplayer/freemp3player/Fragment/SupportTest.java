/*
 * Checks the Support screen opened from the drawer. The test picks a report type, types text and
 * presses Send, then reads the ACTION_SENDTO mailto intent that was started. It checks the
 * subject, and checks that the body begins with the typed text and carries package, model and SDK
 * lines. It then makes activity starts fail for intents nothing resolves, presses Send again and
 * expects a toast instead.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.host.Host;
import com.dalvilia.musicplayer.freemp3player.host.SponsoredServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The Support screen from the drawer sends a feedback mail with the device details, and
 * says so when the phone has no mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        SponsoredServer.stop();
    }

    @Test
    public void sendStartsMailWithChosenSubjectTypedTextAndDeviceDetails() throws Exception {
        MainActivity activity = Host.start(Host.SAMPLE);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Drawer row 1 opens the Support screen. The click passes the row's view, position and
        // adapter id the way a tap does.
        drawer.performItemClick(drawer.getChildAt(1), 1, drawer.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();

        ((Spinner) activity.findViewById(R.id.spinnerReport)).setSelection(2);
        ((EditText) activity.findViewById(R.id.edxt_report)).setText("Songs skip");
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the activities recorded so far, so the next read returns the mail intent and not
        // one started by the app's start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        activity.findViewById(R.id.btn_send).performClick();

        // Spinner choice 2 maps to the subject Bug report. The typed text leads the body, followed
        // by the device lines.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Songs skip\n"));
        assertTrue(body, body.contains("package name:" + app.getPackageName()));
        assertTrue(body, body.contains("app version:1.0\n"));
        assertTrue(body, body.contains("device model:" + Build.MODEL));
        assertTrue(body, body.contains("sdk:" + Build.VERSION.SDK_INT));

        // With checkActivities(true), Robolectric refuses to start an activity no installed app
        // resolves and throws ActivityNotFoundException. The send must turn that into the toast.
        shadowOf(app).checkActivities(true); // a phone with no mail app
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
    }
}
