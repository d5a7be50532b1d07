/*
 * Exit screen: on open it builds and preloads a full-screen AdMob interstitial and fetches a JSON
 * list of other apps, which fills static Apis fields and a four-column grid. Back does not leave
 * directly; it opens a rating dialog with five icons, the higher ones opening this app's Play
 * Store page. In that dialog, no returns to ad_StartingActivity and finishes this screen, while
 * yes opens ad_ThankyouActivity and then shows the interstitial if it has finished loading. As an
 * SCItemClickListener it opens any url passed to onSCItemClick.
 */
package app.club.mynameringtone.SplashExit;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.club.mynameringtone.R;
import app.club.mynameringtone.SplashExit.moreapps.Apis;
import app.club.mynameringtone.SplashExit.moreapps.CloseListAdapter;
import app.club.mynameringtone.SplashExit.moreapps.MoreHolder;
import app.club.mynameringtone.SplashExit.moreapps.SCItemClickListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

public class ad_CloseActivity extends AppCompatActivity implements SCItemClickListener {
    /**
     * One interstitial for the life of the activity; it is loaded here and loaded again after each
     * close.
     */
    InterstitialAd mInterstitialAdMob;
    RecyclerView rvSC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_close);
        // Only creates and configures the ad, it does not show it; the field must be set before
        // loadAdmobAd runs, because that method reads it.
        mInterstitialAdMob =showAdmobFullAd();
        loadAdmobAd();
        rvSC = findViewById(R.id.rvSC);
        getMoreApps();
    }

    /**
     * Ion sends the request in the background and delivers the reply to onCompleted, so the grid
     * stays empty until the reply arrives, and stays empty if no reply comes.
     */
    private void getMoreApps(){
        try {
            Ion.with(this)
                    .load("GET", Apis.Host+"photo_video_creator_exit_1/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // On a network error the stack trace is printed and nothing else
                            // happens: the Apis fields keep their earlier values and no adapter is
                            // set.
                            if (e != null) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                Log.d("app", result);
                                JSONObject jsonObject = new JSONObject(result);
                                // The links go into static Apis fields, so they stay set after
                                // this activity closes.
                                Apis.PRIVACY_POLICY = jsonObject.getString("privacy_link");
                                Apis.MORE_APPS = jsonObject.getString("ac_link");
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Cleared before refilling so a second fetch replaces the entries
                                // instead of appending duplicates.
                                Apis.apps_list.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String name = jsonObject1.getString("application_name");
                                    String link = jsonObject1.getString("application_link");
                                    String icon = jsonObject1.getString("icon");
                                    // The server sends only the icon file name, which is joined to
                                    // the server's image base path.
                                    String logo_img = Apis.Host + "diversity/images/" + icon;
                                    Apis.apps_list.add(new MoreHolder(name, link, logo_img));
                                }

                                // If any key is missing, the JSON calls throw into the empty
                                // catch, the grid gets no adapter, and apps_list may keep the
                                // entries added before the failing item.
                                CloseListAdapter closeListAdapter = new CloseListAdapter(ad_CloseActivity.this, Apis.apps_list);
                                // Four columns, so for example nine apps fill three rows: 4, 4 and
                                // 1.
                                rvSC.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                                rvSC.setAdapter(closeListAdapter);
                            } catch (Exception e1) {
                            }
                        }
                    });
        }catch (Exception e){}
    }
    @Override
    public void onBackPressed() {


        // A custom dialog instead of finishing, so back shows the rating choices; touching outside
        // closes only the dialog and leaves this screen open.
        final Dialog dialog = new Dialog(this,R.style.MyDialog);


        //setting custom layout to dialog

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.ad_backdlg);
        // The animation style is set on the window attributes before show, so opening and closing
        // the dialog use it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView btnno=dialog.findViewById(R.id.btn_no);
        final ImageView smile1=dialog.findViewById(R.id.smile_1);
        final ImageView smile2=dialog.findViewById(R.id.smile_2);
        final ImageView smile3=dialog.findViewById(R.id.smile_3);
        final ImageView smile4=dialog.findViewById(R.id.smile_4);
        final ImageView smile5=dialog.findViewById(R.id.smile_5);

        ImageView btnyes=dialog.findViewById(R.id.btn_yes);

        // Each rating icon fills itself and every icon before it and empties the rest; choosing
        // the first fills one and empties four.
        smile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smile1.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));

            }
        });
        smile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smile1.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));

            }
        });
        // The third choice fills three icons and only shows a thanks toast; unlike the fourth and
        // fifth, it opens no store page.
        smile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smile1.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));

                Toast.makeText(ad_CloseActivity.this,"Thank You For Given Review..",Toast.LENGTH_SHORT).show();

            }
        });
        smile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smile1.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_nofill));

                //Redirect Url
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(ad_CloseActivity.this, "You don't have Google Play installed",Toast.LENGTH_SHORT).show();
                }

            }
        });
        smile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smile1.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.ad_rate_fill));

                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(ad_CloseActivity.this, "You don't have Google Play installed",Toast.LENGTH_SHORT).show();
                }

            }
        });


        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Starts ad_StartingActivity and then finishes, so pressing back on that screen
                // does not return here.
                dialog.cancel();
                Intent intent = new Intent(ad_CloseActivity.this, ad_StartingActivity.class);
                startActivity(intent);
                finish();

            }
        });

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished here; the thank-you screen opens first and the
                // interstitial, if loaded, is shown after it.
                dialog.dismiss();
                Intent intent = new Intent(ad_CloseActivity.this, ad_ThankyouActivity.class);
                startActivity(intent);
                ShowGoogleInterstitial();
            }
        });

        dialog.show();
    }


    /**
     * Builds a new interstitial with the unit id from resources; the listener only acts on close.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd admobAd = new InterstitialAd(this);
        admobAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        admobAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {

                // Starts loading a fresh ad as soon as one closes, so another is ready for the
                // next show.
                loadAdmobAd();
            }
        });

        return admobAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only when it exists and has finished loading; otherwise the call does nothing
     * and no ad appears.
     */
    private void ShowGoogleInterstitial() {

        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    /**
     * Opens the url in whichever app handles ACTION_VIEW for it, such as a browser for an http
     * link.
     */
    @Override
    public void onSCItemClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
