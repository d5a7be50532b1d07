/*
 * Robolectric tests for the contact picker that assigns a ringtone. They reach it through the
 * app's own path: launcher, main screen, ringtone list, then the row's options dialog and its
 * contact item. setUp seeds four contacts and one ringtone into Robolectric's content providers.
 * It then waits until all four contact rows are laid out, so each test starts from a full list.
 */
package app.club.mynameringtone.Activity;

import static app.club.mynameringtone.host.AppStart.launch;
import static app.club.mynameringtone.host.AppStart.open;
import static app.club.mynameringtone.host.AppStart.tap;
import static app.club.mynameringtone.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.club.mynameringtone.R;
import app.club.mynameringtone.host.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreateContactListTest {

    ContentResolver resolver;
    Uri ringtone;
    Activity screen;
    ListView list;

    @Before
    public void setUp() throws Exception {
        // The server object that setUpHost returns is stopped at once, since these tests do not
        // use the more-apps list.
        AppStart.setUpHost().stop();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Arguments are starred, times contacted, last contacted and custom ringtone. The values
        // are chosen so the order tests each key: Zed is starred; Bob and Amy tie at 5 contacts
        // and Bob's last contact of 10 beats Amy's 0; Cal has no contacts.
        add("Cal", 0, 0, 0, null);
        add("Amy", 0, 5, 0, null);
        add("Zed", 1, 0, 0, null);
        // Bob is the only contact with a custom ringtone, so only his row should carry the
        // ringtone mark.
        add("Bob", 0, 5, 10, "content://media/external/audio/media/9");
        ContentValues song = new ContentValues();
        // The path lies in a NameRingtone folder like the rows MyRingtoneListTest expects to be
        // listed, so this song becomes row 0 of the ringtone list.
        song.put(MediaStore.Audio.Media.DATA, "/sdcard/NameRingtone/Hello.mp3");
        song.put(MediaStore.Audio.Media.TITLE, "Hello");
        song.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        ringtone = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        // Each tap clicks a button and returns the activity it started: launcher, then main
        // screen, then the ringtone list.
        Activity ringtones = tap(tap(launch(), R.id.btn_start), R.id.btn_my_ringtone);
        ((ListView) ringtones.findViewById(R.id.listview)).getChildAt(0)
                .findViewById(R.id.row_options_button).performClick();
        // The contact item starts the picker through the ringtone list; open() then creates that
        // started activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.layContact).performClick();
        screen = open(shadowOf(ringtones).getNextStartedActivity());
        list = screen.findViewById(R.id.listview);
        // Waits up to 5000 ms, because the rows need not exist yet when the screen opens.
        assertTrue(waitFor(() -> list.getChildCount() == 4, 5000));
    }

    /**
     * Reads only the row views that are laid out, so this reflects what the list shows, not the
     * whole adapter.
     */
    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.row_display_name)).getText().toString());
        }
        return names;
    }

    private boolean shown(int row, int mark) {
        return list.getChildAt(row).findViewById(mark).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsStarredThenMostContactedWithMarks() {
        // Starred comes first, then more contacts, then the later last contact: Zed, Bob (5, 10),
        // Amy (5, 0), Cal (0).
        assertEquals(Arrays.asList("Zed", "Bob", "Amy", "Cal"), names());
        // Only Zed has STARRED 1.
        assertTrue(shown(0, R.id.row_starred) && !shown(1, R.id.row_starred) && !shown(3, R.id.row_starred));
        // Bob, at row 1, is the only contact with CUSTOM_RINGTONE set.
        assertTrue(shown(1, R.id.row_ringtone) && !shown(0, R.id.row_ringtone) && !shown(2, R.id.row_ringtone));
        assertEquals(R.drawable.list_patti_1, shadowOf(list.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.list_patti_2, shadowOf(list.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchNarrowsByNameAndCloseShowsAll() throws Exception {
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rev_search).getVisibility());
        EditText filter = screen.findViewById(R.id.search_filter);
        // Only "Bob" contains a "b", so exactly one row should remain.
        filter.setText("b");
        assertTrue(waitFor(() -> names().equals(Arrays.asList("Bob")), 5000));

        screen.findViewById(R.id.btn_close).performClick();
        // Close must both clear the text and swap back to the main bar; waiting for four rows
        // shows the filter was lifted as well.
        assertEquals("", filter.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rev_main).getVisibility());
        assertTrue(waitFor(() -> list.getChildCount() == 4, 5000));
    }

    @Test
    public void tappingContactAssignsRingtoneAndCloses() {
        // Row 2 is Amy in the order checked above.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Cursor amy = resolver.query(Contacts.CONTENT_URI, new String[]{Contacts.CUSTOM_RINGTONE},
                Contacts.DISPLAY_NAME + " = ?", new String[]{"Amy"}, null);
        amy.moveToFirst();
        // The picker stores the ringtone's content URI string as the contact's CUSTOM_RINGTONE.
        assertEquals(ringtone.toString(), amy.getString(0));
        assertEquals("Successfully assigned ringtone to: Amy", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /**
     * A null customRingtone is stored as null, which is how contacts without a ringtone are made.
     */
    private void add(String name, int starred, int timesContacted, long lastContacted, String customRingtone) {
        ContentValues cv = new ContentValues();
        cv.put(Contacts.DISPLAY_NAME, name);
        cv.put(Contacts.STARRED, starred);
        cv.put(Contacts.TIMES_CONTACTED, timesContacted);
        cv.put(Contacts.LAST_TIME_CONTACTED, lastContacted);
        cv.put(Contacts.CUSTOM_RINGTONE, customRingtone);
        resolver.insert(Contacts.CONTENT_URI, cv);
    }
}
