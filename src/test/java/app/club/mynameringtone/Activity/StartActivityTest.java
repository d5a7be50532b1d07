/*
 * Robolectric tests for the main screen and three of the screens it opens. setUp taps through the
 * launcher, so StartActivity has run and set its shared preferences before any test starts. The
 * language test and the toggle helper each change a setting, check what was saved and what is
 * shown, close the screen, then reopen it. Reopening checks that the screen shows the saved value
 * rather than a default.
 */
package app.club.mynameringtone.Activity;

import static app.club.mynameringtone.host.AppStart.launch;
import static app.club.mynameringtone.host.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import app.club.mynameringtone.R;
import app.club.mynameringtone.Adapter.MainViewHolder;
import app.club.mynameringtone.host.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    Activity main;

    @Before
    public void setUp() throws Exception {
        // The returned server is stopped at once, since nothing here uses the more-apps list.
        AppStart.setUpHost().stop();
        main = tap(launch(), R.id.btn_start);
    }

    @Test
    public void launcherLeadsToMainScreenWhichOpensItsFourScreens() throws Exception {
        assertTrue(main instanceof StartActivity);
        // Non-null only because StartActivity.onCreate has run.
        assertNotNull(StartActivity.shareprefkey);
        // main is never finished, so it can be tapped again for each screen.
        assertTrue(tap(main, R.id.btn_my_ringtone) instanceof MyRingtoneList);
        assertTrue(tap(main, R.id.btn_language) instanceof LanguageActivity);
        assertTrue(tap(main, R.id.btn_call_by_name) instanceof Call_By_Name);
        assertTrue(tap(main, R.id.btn_flash) instanceof Flash_Not);
    }

    @Test
    public void languageScreenChecksSavedRowAndSavesTappedOne() throws Exception {
        RecyclerView list = tap(main, R.id.btn_language).findViewById(R.id.recycler_view1);
        assertEquals(8, list.getAdapter().getItemCount());
        MainViewHolder first = (MainViewHolder) list.findViewHolderForAdapterPosition(0);
        // With nothing saved, row 0 ("US") is the checked one.
        assertEquals("US", first.txt_language.getText().toString());
        assertEquals(R.drawable.checkbox_fill, shadowOf(first.img_set.getBackground()).getCreatedFromResId());

        ((MainViewHolder) list.findViewHolderForAdapterPosition(2)).img_set.performClick();
        // Tapping row 2 saves its index under "Key" and its locale under "lng", then closes the
        // screen.
        assertEquals(2, StartActivity.shareprefkey.getInt("Key", 0));
        assertEquals("de_DE", StartActivity.shareprefkey.getString("lng", null));
        assertTrue(((Activity) list.getContext()).isFinishing());

        list = tap(main, R.id.btn_language).findViewById(R.id.recycler_view1);
        MainViewHolder germany = (MainViewHolder) list.findViewHolderForAdapterPosition(2);
        // The reopened screen marks the row whose index was saved.
        assertEquals(R.drawable.checkbox_fill, shadowOf(germany.img_set.getBackground()).getCreatedFromResId());
    }

    @Test
    public void callByNameTogglesAreSavedAndShown() throws Exception {
        assertTogglesSaved(R.id.btn_call_by_name, "b_call", "b_sms", R.id.done);
    }

    @Test
    public void flashTogglesAreSavedAndShown() throws Exception {
        assertTogglesSaved(R.id.btn_flash, "b_f_call", "b_f_sms", R.id.back1);
    }

    /** Taps the call row once and the SMS row twice, then closes and reopens the screen. */
    private void assertTogglesSaved(int button, String callKey, String smsKey, int close) throws Exception {
        // Both screens use the "Call_Name_Announce" file, but each with its own pair of keys.
        Activity screen = tap(main, button);
        SharedPreferences saved = screen.getSharedPreferences("Call_Name_Announce", Context.MODE_PRIVATE);
        assertIcon(R.drawable.toggle1_off, screen, R.id.img_call);
        screen.findViewById(R.id.lay1).performClick();
        screen.findViewById(R.id.lay2).performClick();
        screen.findViewById(R.id.lay2).performClick();
        // One tap turns the call toggle on. Two taps turn SMS back off, and because the default
        // given is true, the false proves a value was written.
        assertTrue(saved.getBoolean(callKey, false));
        assertFalse(saved.getBoolean(smsKey, true));
        assertIcon(R.drawable.toggle1_on, screen, R.id.img_call);
        assertIcon(R.drawable.toggle1_off, screen, R.id.img_sms);
        // Each screen closes through a different view id, passed in as close.
        screen.findViewById(close).performClick();
        assertTrue(screen.isFinishing());

        screen = tap(main, button);
        assertIcon(R.drawable.toggle1_on, screen, R.id.img_call);
        assertIcon(R.drawable.toggle1_off, screen, R.id.img_sms);
    }

    /**
     * Compares the resource id the ImageView's drawable was created from.
     */
    static void assertIcon(int drawable, Activity screen, int view) {
        assertEquals(drawable, shadowOf(((ImageView) screen.findViewById(view)).getDrawable()).getCreatedFromResId());
    }
}
