/*
 * Shows two on/off switches and keeps their state as the booleans "b_f_call" and "b_f_sms" in the
 * private "Call_Name_Announce" preferences. onCreate binds the views and the preferences through
 * init, applies a font from assets to the three labels, then draws each switch from its stored
 * value. Tapping a row flips its stored value, commits it at once and redraws that switch. The
 * done button and the back arrow both just close the screen.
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

public class Flash_Not extends Activity {

    ImageView back,done;
    ImageView backButton;
    TextView title, calling, sms;
    LinearLayout callRow;
    LinearLayout smsRow;
    ImageView img_call, img_sms;
    Typeface font;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * Only b_f_sms has an explicit initializer, but both fields start false as Java field
     * defaults. onCreate and the listeners overwrite them from preferences.
     */
    boolean b_f_call, b_f_sms = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flash__not);

        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaRoundedLTStd-BdCn_0.otf");

        // init must come before the typeface calls and preference reads below, because it assigns
        // title, calling, sms, sharedpreferences and both images. Running them earlier would throw
        // a NullPointerException.
        init();

        title.setTypeface(font);
        calling.setTypeface(font);
        sms.setTypeface(font);

        // A missing key reads as false, so on first launch both switches show off.
        b_f_call = sharedpreferences.getBoolean("b_f_call", false);
        b_f_sms = sharedpreferences.getBoolean("b_f_sms", false);


        if (b_f_call) {
            img_call.setImageResource(R.drawable.toggle1_on);
        } else {
            img_call.setImageResource(R.drawable.toggle1_off);
        }

        if (b_f_sms) {
            img_sms.setImageResource(R.drawable.toggle1_on);
        } else {
            img_sms.setImageResource(R.drawable.toggle1_off);
        }

        callRow.setOnClickListener(new CallToggleListener());
        smsRow.setOnClickListener(new SmsToggleListener());
        done.setOnClickListener(new DoneClickListener());
        backButton.setOnClickListener(new BackClickListener());

    }

    void init() {

        sharedpreferences = getSharedPreferences("Call_Name_Announce", Context.MODE_PRIVATE);
        // This one editor is reused by both toggle listeners for every write.
        editor = sharedpreferences.edit();

        callRow = findViewById(R.id.lay1);
        smsRow = findViewById(R.id.lay2);

        img_call = findViewById(R.id.img_call);
        img_sms = findViewById(R.id.img_sms);

        back = findViewById(R.id.back);
        done = findViewById(R.id.done);

        title = findViewById(R.id.title);
        calling = findViewById(R.id.flash_calling);
        sms = findViewById(R.id.flash_sms);
        backButton = findViewById(R.id.back1);

    }

    class CallToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The value is re-read from preferences instead of taken from the field, so the stored
            // value decides. For example, stored false leads to writing true, committing it and
            // showing toggle1_on.
            b_f_call = sharedpreferences.getBoolean("b_f_call", false);
            if (b_f_call) {
                editor.putBoolean("b_f_call", false);
                // commit writes synchronously, so the new value is stored before the image
                // changes.
                editor.commit();
                img_call.setImageResource(R.drawable.toggle1_off);
            } else {
                editor.putBoolean("b_f_call", true);
                editor.commit();
                img_call.setImageResource(R.drawable.toggle1_on);
            }
        }
    }

    class SmsToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The same flip as the call row, applied to the "b_f_sms" key and img_sms.
            b_f_sms = sharedpreferences.getBoolean("b_f_sms", false);
            if (b_f_sms) {
                editor.putBoolean("b_f_sms", false);
                editor.commit();
                img_sms.setImageResource(R.drawable.toggle1_off);
            } else {
                editor.putBoolean("b_f_sms", true);
                editor.commit();
                img_sms.setImageResource(R.drawable.toggle1_on);
            }
        }
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Done saves nothing itself, because each toggle already committed its value when
            // tapped.
            onBackPressed();
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // Finishes directly without calling super, so the done button, the back arrow and the
        // system back key all close the screen the same way.
        this.finish();
    }
}
