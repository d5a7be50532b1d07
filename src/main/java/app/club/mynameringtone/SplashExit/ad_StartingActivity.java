/*
 * Launcher: Start opens the main screen on top of this one, so backing out of the main screen
 * comes back here. Back opens the exit screen and finishes this one.
 */
package app.club.mynameringtone.SplashExit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.club.mynameringtone.Activity.StartActivity;
import app.club.mynameringtone.R;

/**
 * Launcher screen. Start opens the main screen; back opens the exit screen.
 */
public class ad_StartingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_starting);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ad_StartingActivity.this, StartActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit screen is started first; finish() then takes the launcher off the stack, so
        // back from the exit screen cannot return to it.
        startActivity(new Intent(this, ad_CloseActivity.class));
        finish();
    }
}
