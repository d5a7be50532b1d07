/*
 * Robolectric tests for the exit screen. A test server serves two apps into the more-apps grid,
 * and a rating dialog appears on back. The exit screen is reached by pressing back on the
 * launcher, and the dialog by pressing back on the exit screen. Grid tests wait for the
 * asynchronous load; the dialog tests follow each face and button to the screen or intent it leads
 * to.
 */
package app.club.mynameringtone.SplashExit;

import static app.club.mynameringtone.host.AppStart.launch;
import static app.club.mynameringtone.host.AppStart.open;
import static app.club.mynameringtone.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.club.mynameringtone.R;
import app.club.mynameringtone.SplashExit.moreapps.Apis;
import app.club.mynameringtone.host.AppStart;
import app.club.mynameringtone.host.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ad_CloseActivityTest {

    MoreAppsServer server;

    @Before
    public void setUp() throws Exception {
        // Each array is name, store link and logo, in the order the grid should show them.
        server = AppStart.setUpHost(new String[]{"Alpha", "market://details?id=app.alpha", "alpha.png"},
                new String[]{"Beta", "market://details?id=app.beta", "beta.png"});
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can start its own server.
        server.stop();
    }

    private Activity exitScreen() throws Exception {
        Activity launcher = launch();
        launcher.onBackPressed();
        // Back on the launcher finishes it and starts the exit screen.
        assertTrue(launcher.isFinishing());
        Activity exit = open(shadowOf(launcher).getNextStartedActivity());
        assertTrue(exit instanceof ad_CloseActivity);
        return exit;
    }

    private Dialog rating(Activity exit) {
        exit.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsServerAppsInOrderAndTapOpensLink() throws Exception {
        Activity exit = exitScreen();
        RecyclerView grid = exit.findViewById(R.id.rvSC);
        // Waits up to 10 s for the server's answer and the logo loads to lay out both cells.
        assertTrue(waitFor(() -> grid.getChildCount() == 2, 10000));
        assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Beta", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());

        // The tap reaches the exit screen as SCItemClickListener, which opens the link with
        // ACTION_VIEW.
        grid.getChildAt(1).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=app.beta"), view.getData());
    }

    @Test
    public void gridStaysEmptyWhenServerAnswersError() throws Exception {
        // A path the server does not serve gives an error, and then no adapter is set within 2 s.
        Apis.Host = server.url() + "missing/";
        RecyclerView grid = exitScreen().findViewById(R.id.rvSC);
        assertFalse(waitFor(() -> grid.getAdapter() != null, 2000));
    }

    @Test
    public void facesFillUpToTheOneTapped() throws Exception {
        Dialog dialog = rating(exitScreen());
        int[] faces = {R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5};
        // Tapping face 3 fills faces 1 to 3 and empties 4 and 5.
        dialog.findViewById(R.id.smile_3).performClick();
        for (int i = 0; i < faces.length; i++) {
            ImageView face = dialog.findViewById(faces[i]);
            assertEquals(i < 3 ? R.drawable.ad_rate_fill : R.drawable.ad_rate_nofill,
                    shadowOf(face.getDrawable()).getCreatedFromResId());
        }
        assertEquals("Thank You For Given Review..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fourOpensStoreListingOrSaysNoStore() throws Exception {
        Activity exit = exitScreen();
        // Face 4 opens the store listing for the app's own package.
        rating(exit).findViewById(R.id.smile_4).performClick();
        assertEquals(Uri.parse("market://details?id=app.club.mynameringtone"),
                shadowOf(exit).getNextStartedActivity().getData());

        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves. The screen catches it, starts nothing and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rating(exit).findViewById(R.id.smile_4).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noReturnsToLauncherAndYesThanksThenCloses() throws Exception {
        Activity exit = exitScreen();
        // No starts the launcher again and finishes the exit screen.
        rating(exit).findViewById(R.id.btn_no).performClick();
        assertEquals(ad_StartingActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = exitScreen();
        rating(exit).findViewById(R.id.btn_yes).performClick();
        Activity thanks = open(shadowOf(exit).getNextStartedActivity());
        assertTrue(thanks instanceof ad_ThankyouActivity);
        // Three seconds passes the thank-you screen's 2000 ms delay, so finishAffinity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(thanks.isFinishing());
    }
}
