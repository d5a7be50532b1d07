/*
 * The app's start in its host, Robolectric, which stands in for the device. It registers the
 * stand-ins (the media store and contacts providers, a player for any audio file, and the
 * more-apps server on this machine, with Apis.Host pointed at it), builds the manifest's launcher
 * activity, taps Start and prints what the main screen shows, then what each of its buttons
 * opens. Run it with the README's start command; it is not part of the test run.
 */
package app.club.mynameringtone.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.club.mynameringtone.R;
import app.club.mynameringtone.SplashExit.moreapps.Apis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Registers the stand-ins and starts the more-apps server with the given apps. */
    public static MoreAppsServer setUpHost(String[]... apps) throws Exception {
        Robolectric.setupContentProvider(TableProvider.MediaProvider.class, "media");
        Robolectric.setupContentProvider(TableProvider.ContactsProvider.class, "com.android.contacts");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every source reports 30000 ms with no preparation delay, whatever file it names,
                // unlike a real player, which takes the length from the file.
                return new ShadowMediaPlayer.MediaInfo(30000, 0);
            }
        });
        MoreAppsServer server = new MoreAppsServer(Apis.GLOB_ID, apps);
        // The app's more-apps requests go to this local server instead of the real host.
        Apis.Host = server.url();
        return server;
    }

    /** Builds, as the system would, the activity the intent names. */
    public static Activity open(Intent intent) throws Exception {
        // Unlike the system, this uses only the component's class name and builds a new instance
        // each time, run up to resumed and visible; launch modes, intent flags and the back stack
        // play no part.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the manifest's launcher activity, as the device's launcher does. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Taps the view and opens the activity that the tap started. */
    public static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Runs the main thread until the condition holds, as work arrives from other threads. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void start() throws Exception {
        MoreAppsServer server = setUpHost(new String[]{"Sample App", "market://details?id=app.sample", "sample.png"});
        Activity launcher = launch();
        System.out.println("Launcher screen: " + show(launcher));
        Activity main = tap(launcher, R.id.btn_start);
        StringBuilder texts = new StringBuilder();
        ArrayList<Button> buttons = new ArrayList<Button>();
        collect(main.getWindow().getDecorView(), texts, buttons);
        System.out.println("Main screen: " + texts.toString().trim());
        for (Button button : buttons) {
            Activity screen = tap(main, button.getId());
            System.out.println("[" + button.getText() + "] opens " + screen.getClass().getSimpleName() + ": " + show(screen));
            screen.finish();
        }
        server.stop();
    }

    private static String show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts, new ArrayList<Button>());
        return texts.toString().trim();
    }

    /** Gathers the texts under a view, buttons in brackets. */
    private static void collect(View view, StringBuilder texts, ArrayList<Button> buttons) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof Button) {
            buttons.add((Button) view);
            texts.append(" [").append(((Button) view).getText()).append("]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(" ").append(((TextView) view).getText()).append(" |");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, buttons);
            }
        }
    }
}
