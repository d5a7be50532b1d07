/*
 * Lists the external MediaStore audio rows whose path contains "NameRingtone", newest first. The
 * user can play, delete, share, rename, set as the default ringtone or assign to a contact. A
 * SimpleCursorAdapter shows each row's title and icon; tapping a row opens Player2, the options
 * button opens a custom dialog and a long press opens a context menu. The actions read whichever
 * row the adapter's cursor sits on, so choosing a row first moves the cursor there. After a delete
 * or rename the cursor is requeried, so the list refreshes.
 */
package app.club.mynameringtone.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.club.mynameringtone.R;
import app.club.mynameringtone.Utill.ContentUtill;

import java.io.File;

public class MyRingtoneList extends Activity {


    String appName;
    ImageView back2;
    Typeface font;
    /**
     * findShareUri sets this and confirmShare reads it, and it keeps the last found URI between
     * shares.
     */
    Uri shareuri;
    /**
     * Holds the title of the row whose options button was last tapped, which is passed to
     * openDialog.
     */
    String title;
    /**
     * The My sound files list view.
     */
    ListView listview;
    String vp = "";

    ImageView btn_back;
    /**
     * Handed to startManagingCursor in onCreate, so the activity deactivates and requeries it
     * along with its own lifecycle.
     */
    Cursor cursor;
    SimpleCursorAdapter mAdapter;
    TextView header;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 5 to 9 match those added in onCreateContextMenu, where 6 and 7 exist only for
        // ringtone rows. Every item, known or not, is reported as handled.
        switch (item.getItemId()) {
            case 5: confirmDelete(); break;
            case 6: setAsDefaultRingtoneOrNotification(); break;
            case 7: chooseContactForRingtone(); break;
            case 8: confirmShare(); break;
            case 9: confirmRename(); break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_my_ringtone_list);
        appName = getResources().getString(R.string.app_name);

        listview = findViewById(R.id.listview);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(new BackClickListener());

        font = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "HelveticaRoundedLTStd-BdCn_0.otf");

        cursor = getMyMP3List();
        // getCount is called straight away, so a null result from the query would throw here.
        Log.e("", "count " + cursor.getCount());
        startManagingCursor(cursor);

        // Both arrays pair by index. The three text columns go to row_title, and _ID is mapped to
        // the icon and the options button only so that the binder gets called for those two views.
        String colsToDisplay[] = {MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media._ID};
        int[] xmlIdsToDisplayTo = {R.id.row_title, R.id.row_title,
                R.id.row_title, R.id.row_icon,R.id.row_options_button};

        mAdapter = new SimpleCursorAdapter(getApplicationContext(),
                R.layout.row_select_audio, cursor, colsToDisplay,
                xmlIdsToDisplayTo) {
            @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                // the options button carries its row position for the click handler
                ImageView optionsButton = view.findViewById(R.id.row_options_button);
                // The tag is read only when the button is clicked, so setting it after super has
                // bound the row is enough.
                optionsButton.setTag(position);

                return view;

            }
        };


        listview.setDivider(null);
        listview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Lets the focusable options button inside each row receive its own clicks apart from the
        // row.
        listview.setItemsCanFocus(true);
        listview.setOnItemClickListener(new ItemClickListener());
        // The binder handles the icon and the options button. It leaves row_title to the adapter,
        // which sets ARTIST, ALBUM and then TITLE, so the title is what shows.
        mAdapter.setViewBinder(new CursorViewBinder());

        // After this, a long press on a row calls onCreateContextMenu below.
        registerForContextMenu(listview);
    }

    private Cursor getMyMP3List() {
        // Selects rows whose DATA path contains "NameRingtone", with % on both sides of the LIKE
        // pattern, ordered newest DATE_ADDED first. The IS_RINGTONE and IS_MUSIC columns must stay
        // in the projection, because the icon code and the context menu read them with
        // getColumnIndexOrThrow, which throws when a column is absent.
        return getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.IS_RINGTONE,
                        MediaStore.Audio.Media.IS_ALARM,
                        MediaStore.Audio.Media.IS_NOTIFICATION,
                        MediaStore.Audio.Media.IS_MUSIC,},
                MediaStore.Audio.Media.DATA + " like ? ",
                new String[]{"%" + "NameRingtone" + "%"},
                MediaStore.Audio.Media.DATE_ADDED + " DESC");

    }

    /**
     * Both flags give the same icon. A row with neither flag leaves the ImageView holding whatever
     * image it already had, which for a recycled row is the image of an earlier row.
     */
    private void setSoundIconFromCursor(ImageView iv, Cursor c) {
        if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
            iv.setImageResource(R.drawable.ringtone_icon);
        }
        else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {

            iv.setImageResource(R.drawable.ringtone_icon);
        }
    }

    /**
     * Moves the adapter's cursor to the pressed row, whose title heads the menu. Items 6 and 7
     * are added only for rows flagged as ringtones.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Cursor c = mAdapter.getCursor();
        c.moveToPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        String title = c.getString(c
                .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        View item_view = getLayoutInflater().inflate(R.layout.popup_title,
                null);
        TextView txt = item_view.findViewById(R.id.txt_display_title);
        txt.setText(title);
        menu.setHeaderView(item_view);

        menu.add(Menu.NONE, 5, Menu.NONE, "Delete");
        menu.add(Menu.NONE, 8, Menu.NONE, "Share");
        menu.add(Menu.NONE, 9, Menu.NONE, "Rename");
        if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
            menu.add(Menu.NONE, 6, Menu.NONE, "Set as Default Ringtone");
            menu.add(Menu.NONE, 7, Menu.NONE, "Assign to Contact");
        }

    }


    /**
     * Passes the current row's content URI as the string extra "mp3Uri" to CreateContactList. Any
     * exception is dropped, and the method returns true either way.
     */
    private boolean chooseContactForRingtone() {
        try {

            Intent intent = new Intent(getApplicationContext(), CreateContactList.class);
            intent.putExtra("mp3Uri", getSongURI().toString());
            startActivity(intent);

        } catch (Exception e) {
        }

        return true;

    }

    private void confirmRename() {
        // The path, title and URI are all read now, before the dialog opens, so the rename targets
        // this row even if the cursor moves while the dialog is showing.
        Cursor c = mAdapter.getCursor();
        final String fpath = c.getString(c
                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        String fname = c.getString(c
                .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

        Log.e("", "File Path :" + fpath);
        Log.e("", "File name :" + fname);

        final Uri songUri = getSongURI();
        final EditText input = new EditText(this);
        input.setText(fname);
        new AlertDialog.Builder(this).setTitle("Rename Ringtone")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed name is trimmed, so a name of only spaces becomes empty and
                        // onRename ignores it.
                        onRename(fpath, songUri, input.getText().toString().trim());
                    }
                })
                .setNegativeButton("Cancel", new CancelClickListener())
                .setCancelable(true).show();
    }

    /**
     * Renames the file within its folder, keeping its extension, and points the row at it. An
     * empty name changes nothing.
     */
    private void onRename(String fpath, Uri songUri, String name) {
        if (name.length() == 0) {
            return;
        }
        File file = new File(fpath);
        // Keeps the old extension from the last dot. Renaming /sdcard/NameRingtone/a.mp3 to "b"
        // gives /sdcard/NameRingtone/b.mp3, and if the old name has no dot, the new file has no
        // extension.
        int dot = file.getName().lastIndexOf(".");
        File renamed = new File(file.getParentFile(), name + (dot < 0 ? "" : file.getName().substring(dot)));
        // If the file system refuses the rename, the MediaStore row is left untouched and still
        // points at the existing file.
        if (!file.renameTo(renamed)) {
            Toast.makeText(this, "Could not rename the file", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Audio.Media.DATA, renamed.getPath());
        cv.put(MediaStore.Audio.Media.TITLE, name);
        // The row keeps its id and only its DATA and TITLE change; requery then shows the new
        // title in the list.
        getContentResolver().update(songUri, cv, null, null);
        mAdapter.getCursor().requery();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * findShareUri sets shareuri as a side effect, so it must run before the intent reads shareuri.
     * If nothing matches, shareuri keeps its previous value.
     */
    public void confirmShare() {
        Cursor c = mAdapter.getCursor();
        // The current row's DATA path becomes the substring pattern for findShareUri.
        String f = c.getString(c
                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        // Any exception while searching or starting the chooser is swallowed, so the user sees
        // nothing.
        try {
            findShareUri(MyRingtoneList.this, f);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            share.putExtra(Intent.EXTRA_STREAM, shareuri);
            startActivity(Intent.createChooser(share, "Share File"));
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    private void setAsDefaultRingtoneOrNotification() {
        // Sets only the phone ringtone type, from the current row's URI. The toast shows once the
        // call returns.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                RingtoneManager.TYPE_RINGTONE, getSongURI());
        Toast.makeText(getApplicationContext(),
                "Changed default ringtone", Toast.LENGTH_SHORT).show();

    }

    private void confirmDelete() {
        // Deletion waits for the Delete button; Cancel or tapping outside leaves the row in place.
        new AlertDialog.Builder(this).setTitle("Delete Ringtone")
                .setMessage("Are you sure?")
                .setPositiveButton("Delete", new ConfirmDeleteListener())
                .setNegativeButton("Cancel", new CancelClickListener())
                .setCancelable(true).show();
    }

    private void onDelete() {
        Cursor c = mAdapter.getCursor();
        // Removes the MediaStore row at the current cursor position, then requeries so the list
        // drops it.
        getContentResolver().delete(getSongURI(), null, null);
        c.requery();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Every action here works on the row the adapter's cursor is on at that moment.
     * mAdapter.getItem(position) in the options click, and the long-press menu, move the cursor to
     * the chosen row, and it must still be on that row when the action runs.
     */
    private Uri getSongURI() {
        // Uses getColumnIndex, so _ID must be in the cursor's projection, as it is in
        // getMyMP3List.
        Cursor c = mAdapter.getCursor();
        return ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(c
                        .getColumnIndex(MediaStore.Audio.Media._ID)));
    }

    public void open(int position) {
        try {

            // getItem moves the shared cursor to position and returns it, so this also changes the
            // row that getSongURI reads.
            Cursor cursor = (Cursor) mAdapter.getItem(position);
            String link = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

            Log.e("", "Position" + position);
            Log.e("", "Path" + link);

            Intent browser = new Intent(MyRingtoneList.this, Player2.class);
            // Player2 receives the file path, not a content URI.
            browser.putExtra("audiourl", link);
            startActivity(browser);
        } catch (Exception e) {

        }

    }

    class CursorViewBinder implements
            SimpleCursorAdapter.ViewBinder {
        @Override
        public boolean setViewValue(View view, final Cursor cursor,
                                    int columnIndex) {
            if (view.getId() == R.id.row_options_button) {
                // A new listener is attached each time the row is bound. It reads the position
                // from the tag at click time, so a recycled button acts on its current row.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getItem moves the adapter's cursor to this row, and the dialog's actions
                        // then read that row.
                        Cursor c = (Cursor) mAdapter.getItem(Integer.parseInt(v.getTag().toString()));
                        title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        openDialog(title);
                    }
                });
            } else if (view.getId() == R.id.row_icon) {
                setSoundIconFromCursor((ImageView) view, cursor);
            }
            // Returning true for the icon and the button stops the adapter from writing the _ID
            // into them. Returning false for row_title lets the adapter set its text.
            return view.getId() != R.id.row_title;
        }
    }

    class ConfirmDeleteListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            onDelete();
        }
    }

    class CancelClickListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    class ItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Log.e("", v.toString());
            open(position);
        }
    }

    /**
     * Registers path in MediaStore as a ringtone, with the app name as artist. The title is the
     * file name without its last extension, so /sdcard/NameRingtone/john.mp3 gives "john". A file
     * name with no dot makes substring throw, because idx is -1.
     */
    public void scanMedia_F(String path) {
        int idx = path.lastIndexOf("/");
        String filename = path.substring(idx + 1);
        idx = filename.lastIndexOf(".");
        String title = filename.substring(0, idx);
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Audio.Media.DATA, path);
        cv.put(MediaStore.Audio.Media.TITLE, title);
        cv.put(MediaStore.Audio.Media.SIZE, new File(path).length());
        cv.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        cv.put(MediaStore.Audio.Artists.ARTIST,
                getResources().getString(R.string.app_name));
        cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        cv.put(MediaStore.Audio.Media.IS_ALARM, false);
        cv.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri mUri = MediaStore.Audio.Media.getContentUriForPath(path);
        Log.e("", "=====Enter ====" + mUri);
        ContentResolver mCr = getContentResolver();
        // Any existing row with the same DATA is deleted first, so the insert does not leave two
        // rows for one file.
        mCr.delete(mUri, MediaStore.MediaColumns.DATA + "=?",
                new String[]{path});
        getApplicationContext().getContentResolver().insert(mUri, cv);
    }

    public void findShareUri(Context context, String f) {
        // Matches every row whose DATA contains f as a substring, with the highest _ID first.
        Cursor c = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA,
                        BaseColumns._ID}, MediaStore.Audio.AudioColumns.DATA
                        + "  like ?", new String[]{"%" + f + "%"},
                " " + BaseColumns._ID + " DESC");
        int totalcount = c.getCount();
        if (totalcount > 0) {
            c.moveToFirst();
            // Each match overwrites shareuri, so the one left is the last in _ID DESC order, which
            // is the smallest _ID among the matches. With no match, shareuri keeps its earlier
            // value.
            for (int j = 0; j < totalcount; j++) {
                // The id segment is the value ContentUtill.getLong returns for the current row.
                shareuri = Uri.withAppendedPath(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        ContentUtill.getLong(c));

                c.moveToNext();
            }
        }


    }

    public void openDialog(String title) {
        // Builds a custom dialog with no title, where each action button starts its action and
        // then closes the dialog.
        final Dialog dialog = new Dialog(MyRingtoneList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.neev_popup_dialog_list);

        TextView TitleTxt = dialog.findViewById(R.id.textView1);
        TitleTxt.setText(title);
        TextView DeleteTxt = dialog.findViewById(R.id.textdelete);
        TextView ShareTxt = dialog.findViewById(R.id.textshare);
        TextView ContactTxt = dialog.findViewById(R.id.textContact);
        TextView Ringtone = dialog.findViewById(R.id.textRingtone);

        TitleTxt.setTypeface(font);
        DeleteTxt.setTypeface(font);
        ShareTxt.setTypeface(font);
        ContactTxt.setTypeface(font);
        Ringtone.setTypeface(font);

        // This dialog offers no rename, which is only in the long-press menu.
        LinearLayout LShareButton = dialog.findViewById(R.id.layShare);
        LinearLayout LContactButton = dialog.findViewById(R.id.layContact);
        LinearLayout LRingtoneButton = dialog.findViewById(R.id.layRingtone);
        LinearLayout LDeleteButton = dialog.findViewById(R.id.layDelete);

        LDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmDelete opens its own confirmation dialog, so cancelling this one straight
                // after leaves that confirmation showing.
                confirmDelete();
                dialog.cancel();
            }
        });

        LShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmShare();
                dialog.cancel();
            }
        });

        LContactButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                chooseContactForRingtone();
                dialog.cancel();
            }
        });

        LRingtoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                setAsDefaultRingtoneOrNotification();
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the back arrow and the system back key behave the same.
        this.finish();
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

}
