/*
 * Shows a thank-you screen, then after a fixed delay finishes this activity together with every
 * activity below it in the task.
 */
package app.club.mynameringtone.SplashExit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.club.mynameringtone.R;

/**
 * Shown after "Yes" on the exit dialog: thanks the user, then closes the app.
 */
public class ad_ThankyouActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_thankyou);

        // A Handler built with no argument posts to the main looper. 2000 is in milliseconds, so
        // tests must advance the looper by at least two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
