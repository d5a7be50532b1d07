/*
 * Settings screen with two on/off switches, one for calls and one for SMS, kept in the private
 * preferences file "Call_Name_Announce" under the keys b_call and b_sms. onCreate loads the font,
 * binds views and preferences through init, reads both saved flags to choose each toggle image,
 * then attaches the listeners. Each toggle listener rereads its stored flag, commits the inverse
 * and swaps the image. Back and done both only leave the screen, because every tap has already
 * been saved.
 */
package app.club.mynameringtone.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.club.mynameringtone.R;

public class Call_By_Name extends Activity {

    ImageView back, done, img_call, img_sms;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    boolean b_call, b_sms;
    LinearLayout lay1, lay2;
    TextView title, calling, sms;
    Typeface font;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call__by__name);

        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaRoundedLTStd-BdCn_0.otf");
        // init must run before anything below, because the preferences, editor and views it
        // assigns are all used right after it.
        init();

        calling.setTypeface(font);
        sms.setTypeface(font);

        // A missing key reads as false, so on first launch both toggles show as off.
        b_call = sharedpreferences.getBoolean("b_call", false);
        b_sms = sharedpreferences.getBoolean("b_sms", false);

        if (b_call) {
            img_call.setImageResource(R.drawable.toggle1_on);
        } else {
            img_call.setImageResource(R.drawable.toggle1_off);
        }

        if (b_sms) {
            img_sms.setImageResource(R.drawable.toggle1_on);
        } else {
            img_sms.setImageResource(R.drawable.toggle1_off);
        }

        lay1.setOnClickListener(new CallToggleListener());
        lay2.setOnClickListener(new SmsToggleListener());
        back.setOnClickListener(new BackClickListener());
        done.setOnClickListener(new DoneClickListener());
    }

    void init() {
        sharedpreferences = getSharedPreferences("Call_Name_Announce", Context.MODE_PRIVATE);
        // This one editor is shared by both toggle listeners, and each of them commits its own
        // change.
        editor = sharedpreferences.edit();

        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        img_call = findViewById(R.id.img_call);
        img_sms = findViewById(R.id.img_sms);
        back = findViewById(R.id.back);
        done = findViewById(R.id.done);
        title = findViewById(R.id.title);
        calling = findViewById(R.id.calling);
        sms = findViewById(R.id.sms);
    }

    class CallToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The stored value, not the field, decides the new state, so the preferences file
            // stays the source of truth; commit writes synchronously, so the next tap reads the
            // value just written.
            b_call = sharedpreferences.getBoolean("b_call", false);
            if (b_call) {
                editor.putBoolean("b_call", false);
                editor.commit();
                img_call.setImageResource(R.drawable.toggle1_off);
            } else {
                editor.putBoolean("b_call", true);
                editor.commit();
                img_call.setImageResource(R.drawable.toggle1_on);
            }
        }
    }

    class SmsToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            b_sms = sharedpreferences.getBoolean("b_sms", false);
            if (b_sms) {
                editor.putBoolean("b_sms", false);
                editor.commit();
                img_sms.setImageResource(R.drawable.toggle1_off);
            } else {
                editor.putBoolean("b_sms", true);
                editor.commit();
                img_sms.setImageResource(R.drawable.toggle1_on);
            }

        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Does the same as back, since no changes are left unsaved.
     */
    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
