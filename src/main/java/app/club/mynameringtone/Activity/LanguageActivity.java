/*
 * Lists eight languages in a RecyclerView backed by static parallel lists. onCreate rebuilds the
 * data with add_language_data and then hands the resulting list to LanguageRecycleAdapter. The
 * back arrow and the system back key both finish the screen.
 */
package app.club.mynameringtone.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.club.mynameringtone.Adapter.LanguageData;
import app.club.mynameringtone.Adapter.LanguageRecycleAdapter;
import app.club.mynameringtone.R;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity {

    ImageView back3;
    RecyclerView myRecycleView;

    /**
     * The adapter belongs to this screen. The lists are static, so they are shared by every
     * instance and survive after the activity finishes.
     */
    LanguageRecycleAdapter mAdapter;
    public static ArrayList<String> lng = new ArrayList<String>();
    public static ArrayList<String> lng_code = new ArrayList<String>();
    public static ArrayList<Boolean> lng_set = new ArrayList<Boolean>();
    /**
     * add_language_data replaces this with a fresh list on every call. The three lists above are
     * instead cleared and refilled in place, so an adapter holding an earlier lngDataList keeps
     * that old list.
     */
    public static ArrayList<LanguageData> lngDataList;

    public static SharedPreferences shareprefkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);

        myRecycleView = findViewById(R.id.recycler_view1);

        back3 = findViewById(R.id.back3);
        back3.setOnClickListener(new BackClickListener());

        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // This must run before the adapter is built, because lngDataList is null until the first
        // call.
        add_language_data();
        mAdapter = new LanguageRecycleAdapter(this, lngDataList);
        myRecycleView.setAdapter(mAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * lng, lng_code and lng_set are index-aligned, so entry j of each describes one language; for
     * example, index 1 pairs "CANADA_FRENCH" with "fr_CA". Each list is cleared before refilling,
     * so repeated calls keep eight entries instead of growing.
     */
    public static void add_language_data() {
        lng.clear();

        lng.add("US");
        lng.add("CANADA_FRENCH");
        lng.add("Germany");
        lng.add("Japanese");
        lng.add("Korean ");
        lng.add("Polish");
        lng.add("Spanish ");
        lng.add("Swedish");

        lng_code.clear();

        lng_code.add("en_US");
        lng_code.add("fr_CA");
        lng_code.add("de_DE");
        lng_code.add("ja_JP");
        lng_code.add("ko_KR");
        lng_code.add("pl_PL");
        lng_code.add("es_ES");
        lng_code.add("sv_SE");
        // Reads StartActivity's static shareprefkey only for a log line. That field must already
        // be set, or this call throws a NullPointerException.
        Log.e("","==Key "+StartActivity.shareprefkey.getInt("Key",0));

        lng_set.clear();

        // Every language starts unselected. The flag list is sized from lng so it stays aligned
        // with the names.
        for (int i = 0; i < lng.size(); i++) {
            lng_set.add(false);

        }
        lngDataList = new ArrayList<LanguageData>();

        for (int j = 0; j < lng.size(); j++) {
            // Each LanguageData takes its name, flag and code from the same index.
            lngDataList.add(new LanguageData(lng.get(j), lng_set.get(j), lng_code.get(j)));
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
        this.finish();

    }
}
