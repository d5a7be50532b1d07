/*
 * Lets the user choose a contact to receive a ringtone whose URI string arrives in the "mp3Uri"
 * intent extra. Device contacts come from a CursorLoader with id 0 and are shown through a
 * SimpleCursorAdapter. Each edit to the search field restarts that loader with a filter bundle,
 * which narrows the query to display names containing the text. Tapping a row moves the adapter's
 * cursor to that row, then assignRingtoneToContact reads the row's id and name, writes the
 * ringtone URI into the contact's CUSTOM_RINGTONE, shows a toast and closes. The search button and
 * close button switch between the main header and the search header.
 */
package app.club.mynameringtone.Activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import app.club.mynameringtone.R;

public class CreateContactList extends Activity
        implements TextWatcher, LoaderManager.LoaderCallbacks<Cursor> {

    private Uri mRingtoneUri;
    private EditText mFilter;
    private SimpleCursorAdapter mAdapter;
    Button btn_back, btn_search, btn_close;
    ListView listview;
    Cursor cursor;

    RelativeLayout rev_main, rev_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list);

        final Intent intent = getIntent();
        // The URI string is kept as given and is written unchanged into the chosen contact later.
        mRingtoneUri = Uri.parse(intent.getStringExtra("mp3Uri"));

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new BackButtonListener());
        mFilter = findViewById(R.id.search_filter);

        rev_main = findViewById(R.id.rev_main);
        rev_main.setVisibility(View.VISIBLE);

        rev_search = findViewById(R.id.rev_search);
        rev_search.setVisibility(View.GONE);

        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new SearchOpenListener());

        btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new SearchCloseListener());

        listview = findViewById(R.id.listview);

        try {
            // The adapter starts with no cursor; onLoadFinished supplies one. The from-columns and
            // to-view ids pair by index, so CUSTOM_RINGTONE goes to row_ringtone, and so on.
            mAdapter = new SimpleCursorAdapter(
                    this,
                    R.layout.row_contact,
                    null,
                    new String[]{Contacts.CUSTOM_RINGTONE, Contacts.STARRED, Contacts.DISPLAY_NAME},
                    new int[]{R.id.row_ringtone, R.id.row_starred, R.id.row_display_name}, 0) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Rows alternate backgrounds by position: rows 0, 2 and 4 get list_patti_1,
                    // and rows 1, 3 and 5 get list_patti_2.
                    if (position % 2 == 0) {
                        view.setBackgroundResource(R.drawable.list_patti_1);
                    } else {
                        view.setBackgroundResource(R.drawable.list_patti_2);
                    }
                    return view;
                }
            };
            // The binder turns the ringtone and starred columns into visibility markers, while the
            // display name keeps the default text binding.
            mAdapter.setViewBinder(new ContactViewBinder());
            listview.setDivider(null);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new ContactClickListener());
            // Null args mean no filter, so the first load lists every contact.
            getLoaderManager().initLoader(0, null, this);

        } catch (SecurityException e) {
            Log.e("RingtoneMaker", e.toString());
        }

        if (mFilter != null) {
            mFilter.addTextChangedListener(this);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String filter = null;
        if (args != null) {
            filter = args.getString("filter");
        }

        String selection = null;
        String[] selectionArgs = null;
        // Null or empty text leaves the selection null, which returns all contacts. Typing "an"
        // gives the argument "%an%", which matches any name containing "an".
        if (filter != null && filter.length() > 0) {
            selection = "(DISPLAY_NAME LIKE ?)";
            selectionArgs = new String[]{"%" + filter + "%"};
        }

        // Sorting puts starred contacts first, then the most contacted, then the most recently
        // contacted, with ties broken by name A to Z.
        return new CursorLoader(
                this,
                Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.CUSTOM_RINGTONE,
                        Contacts.DISPLAY_NAME, Contacts.LAST_TIME_CONTACTED,
                        Contacts.STARRED, Contacts.TIMES_CONTACTED},
                selection,
                selectionArgs,
                "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    private void assignRingtoneToContact() {
        // Depends on the cursor already sitting on the clicked row, so it must only be called
        // after ContactClickListener has moved it there.
        Cursor cursor = mAdapter.getCursor();
        String id = cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

        // For id "42" this yields the contacts content URI with "/42" appended, which targets that
        // one contact.
        Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_URI, id);

        ContentValues values = new ContentValues();
        values.put(Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
        // The toast and finish follow no matter how many rows update reports as changed.
        getContentResolver().update(contactUri, values, null, null);

        Toast.makeText(this, "Successfully assigned ringtone to: " + name, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is about to give up.
        mAdapter.swapCursor(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit restarts loader 0 with the current text, replacing the previous query.
        // Clearing the field sends "", which onCreateLoader treats as no filter.
        Bundle bundle = new Bundle();
        bundle.putString("filter", mFilter.getText().toString());
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    class ContactViewBinder implements SimpleCursorAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

            // The binder is called for every mapped column, so the column name decides how each
            // one is handled.
            String name = cursor.getColumnName(columnIndex);
            String value = cursor.getString(columnIndex);

            // A contact with any non-empty custom ringtone shows the ringtone marker.
            if (name.equals(Contacts.CUSTOM_RINGTONE)) {
                if (value != null && value.length() > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
                    view.setVisibility(View.INVISIBLE);
                }
                // Returning true tells the adapter this view is fully handled; returning false at
                // the end lets it bind the display name as plain text.
                return true;
            } else if (name.equals(Contacts.STARRED)) {
                // The starred marker shows only when STARRED reads as the string "1".
                if (value != null && value.equals("1")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                return true;
            }

            return false;
        }
    }

    class ContactClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // point the adapter's cursor at the clicked row before reading it
            mAdapter.getCursor().moveToPosition(position);
            assignRingtoneToContact();
        }
    }

    class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class SearchOpenListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rev_main.setVisibility(View.GONE);
            rev_search.setVisibility(View.VISIBLE);

            // The filter field takes focus first, so the soft keyboard opened next is tied to it.
            mFilter.requestFocus();
            InputMethodManager imgr = (InputMethodManager) CreateContactList.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(mFilter, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    class SearchCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Clearing the text fires afterTextChanged, which reloads the unfiltered list before
            // the search header is hidden.
            mFilter.setText("");

            rev_main.setVisibility(View.VISIBLE);
            rev_search.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is dismissed through the filter field's window token, since that field
            // held focus while searching.
            imm.hideSoftInputFromWindow(mFilter.getWindowToken(), 0);
        }
    }
}
