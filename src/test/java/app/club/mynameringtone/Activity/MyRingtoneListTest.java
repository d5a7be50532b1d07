/*
 * Robolectric tests for the list of the app's ringtones. setUp makes two real empty files in a
 * temporary NameRingtone folder and registers them with a third media row outside it. It then
 * opens the list through the launcher and main screen. The helpers drive a row either through its
 * options button dialog or through a long-press menu. The tests follow each action to its effect:
 * an intent, a media-store row, a system setting or a file on disk.
 */
package app.club.mynameringtone.Activity;

import static app.club.mynameringtone.host.AppStart.launch;
import static app.club.mynameringtone.host.AppStart.open;
import static app.club.mynameringtone.host.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.club.mynameringtone.R;
import app.club.mynameringtone.host.AppStart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneListTest {

    /**
     * Real files are needed because the rename test checks what exists on disk; the folder is
     * deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ContentResolver resolver;
    File older, newer;
    Uri olderUri, newerUri;
    MyRingtoneList screen;
    ListView list;

    @Before
    public void setUp() throws Exception {
        AppStart.setUpHost().stop();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Only rows whose DATA lies in this folder are listed, so /music/Song.mp3 is left out even
        // though it is also marked as a ringtone.
        File dir = folder.newFolder("NameRingtone");
        older = new File(dir, "Older.mp3");
        newer = new File(dir, "Newer.mp3");
        assertTrue(older.createNewFile() && newer.createNewFile());
        // DATE_ADDED values are 100, 300 and 200. Song is the newest but is not listed, so the
        // expected order is Newer (200) then Older (100).
        olderUri = add(older.getPath(), "Older", 100);
        add("/music/Song.mp3", "Song", 300);
        newerUri = add(newer.getPath(), "Newer", 200);
        // Cast to MyRingtoneList because scanMediaRegistersFileOnce calls scanMedia_F on it
        // directly.
        screen = (MyRingtoneList) tap(tap(launch(), R.id.btn_start), R.id.btn_my_ringtone);
        list = screen.findViewById(R.id.listview);
    }

    /**
     * Returns the new row's content URI, which later tests compare with shares, settings and
     * extras.
     */
    private Uri add(String path, String title, long dateAdded) {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Audio.Media.DATA, path);
        cv.put(MediaStore.Audio.Media.TITLE, title);
        cv.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        cv.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        return resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
    }

    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.row_title)).getText().toString();
    }

    /**
     * Checking the dialog's title against the row's title proves the dialog belongs to the row
     * that was clicked.
     */
    private void options(int row, int action) {
        list.getChildAt(row).findViewById(R.id.row_options_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title(row), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        dialog.findViewById(action).performClick();
    }

    /** Long-presses the row and picks the menu item with the given title. */
    private void longPress(int row, String item) {
        list.getChildAt(row).performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Items are matched by their text, so a renamed menu item fails here with the
        // AssertionError below.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(item)) {
                menu.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void listShowsMatchingTitlesNewestFirst() {
        // Two rows, not three, because Song lies outside the NameRingtone folder.
        assertEquals(2, list.getCount());
        assertEquals("Newer", title(0));
        assertEquals("Older", title(1));
    }

    @Test
    public void tappingRowPlaysItInPlayer() throws Exception {
        // Row 1 is Older. The player receives the file path from DATA, not the content URI.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(older.getPath(), intent.getStringExtra("audiourl"));

        // open() creates Player2, whose onCreate has already started playback by the time it
        // returns.
        Player2 player = (Player2) open(intent);
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        assertEquals("Older.mp3", ((TextView) player.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        Button play = player.findViewById(R.id.btn_play);
        // The first tap pauses and relabels the button "Play"; the second starts playback again.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        assertEquals("Play", play.getText().toString());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        player.findViewById(R.id.btn_back).performClick();
        // Back only finishes; freeing the player is left to onDestroy.
        assertTrue(player.isFinishing());
    }

    @Test
    public void optionsDeleteAsksThenRemovesRow() {
        // Row 0 is Newer. Delete only asks first, so the count is still 2 until the positive
        // button is pressed.
        options(0, R.id.layDelete);
        assertEquals(2, list.getCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the list has refreshed before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        // The media-store row itself is gone, not only the list row.
        assertEquals(0, resolver.query(newerUri, null, null, null, null).getCount());
    }

    @Test
    public void optionsShareSendsRowUri() {
        // Share wraps its send intent in a chooser, and the stream is the row's content URI rather
        // than its file path.
        options(1, R.id.layShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(olderUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void optionsAssignOpensContactsWithRingtone() {
        // The content URI travels as the "mp3Uri" string extra; CreateContactListTest checks that
        // this same string ends up in CUSTOM_RINGTONE.
        options(1, R.id.layContact);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateContactList.class.getName(), intent.getComponent().getClassName());
        assertEquals(olderUri.toString(), intent.getStringExtra("mp3Uri"));
    }

    @Test
    public void optionsSetDefaultChangesRingtoneSetting() {
        // The system ringtone setting receives the row's content URI string.
        options(1, R.id.layRingtone);
        assertEquals(olderUri.toString(), Settings.System.getString(resolver, Settings.System.RINGTONE));
    }

    @Test
    public void longPressActsOnPressedRow() {
        // The options dialog is opened on row 0 and then cancelled first. The long-press on row 1
        // must then act on row 1, not on the row chosen earlier.
        list.getChildAt(0).findViewById(R.id.row_options_button).performClick();
        ShadowDialog.getLatestDialog().cancel();
        longPress(1, "Set as Default Ringtone");
        assertEquals(olderUri.toString(), Settings.System.getString(resolver, Settings.System.RINGTONE));
    }

    /**
     * The rename dialog's view is an EditText already filled with the row's title.
     */
    private void rename(int row, String newName) {
        longPress(row, "Rename");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals(title(row), name.getText().toString());
        name.setText(newName);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameRenamesFileAndRow() {
        // A name of only a space is refused: the file keeps its name and the row its title.
        rename(1, " ");
        assertTrue(older.exists());
        assertEquals("Older", title(1));

        // "Mine" becomes Mine.mp3 in the same folder. The same media row, still reachable at
        // olderUri, gets the new path.
        rename(1, "Mine");

        File renamed = new File(older.getParentFile(), "Mine.mp3");
        assertTrue(renamed.exists());
        assertFalse(older.exists());
        Cursor row = resolver.query(olderUri, null, null, null, null);
        row.moveToFirst();
        assertEquals(renamed.getPath(), row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        // Rebuilds the row views so the title read next comes from the updated data.
        shadowOf(list).populateItems();
        assertEquals("Mine", title(1));
    }

    @Test
    public void scanMediaRegistersFileOnce() {
        // Hello.mp3 is never created on disk; only the media store is checked.
        String path = new File(older.getParentFile(), "Hello.mp3").getPath();
        // Scanning the same path twice must leave one row. The title is the file name without its
        // extension, and the row is marked as a ringtone.
        screen.scanMedia_F(path);
        screen.scanMedia_F(path);
        Cursor rows = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("Hello", rows.getString(rows.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
        assertEquals(1, rows.getInt(rows.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)));
    }
}
