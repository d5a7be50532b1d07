/*
 * Main screen: it stores the app's preferences in a static field that other screens read, then
 * wires four buttons that each open one screen. One listener class serves all four buttons and
 * differs only by the activity class it holds. StartActivity stays on the back stack, so leaving
 * any of those screens returns here.
 */
package app.club.mynameringtone.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.club.mynameringtone.R;

/**
 * Main screen: one button for each of the app's screens.
 */
public class StartActivity extends Activity {

    /**
     * The app's own settings, such as the chosen language. Set here, before any screen that reads
     * it can open.
     */
    public static SharedPreferences shareprefkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // This runs on every onCreate, and shareprefkey stays null until it first does. A screen
        // that reads it must therefore be opened through this one.
        shareprefkey = getSharedPreferences("MyNameRingtone", Context.MODE_PRIVATE);

        findViewById(R.id.btn_my_ringtone).setOnClickListener(new OpenClickListener(MyRingtoneList.class));
        findViewById(R.id.btn_language).setOnClickListener(new OpenClickListener(LanguageActivity.class));
        findViewById(R.id.btn_call_by_name).setOnClickListener(new OpenClickListener(Call_By_Name.class));
        findViewById(R.id.btn_flash).setOnClickListener(new OpenClickListener(Flash_Not.class));
    }

    /**
     * One instance per button, each holding the activity class it starts.
     */
    class OpenClickListener implements View.OnClickListener {

        Class<? extends Activity> screen;

        OpenClickListener(Class<? extends Activity> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            // StartActivity.this is needed because a bare this here would be the listener, which
            // is not a Context.
            startActivity(new Intent(StartActivity.this, screen));
        }
    }
}
