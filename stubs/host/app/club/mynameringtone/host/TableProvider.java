/*
 * Stand-in for the system content providers that Robolectric lacks, the media store and the
 * contacts: each keeps one table in an in-memory SQLite database. A URI whose last segment is a
 * number addresses that row; any other URI of the authority, the whole table. The media store
 * keeps its external and internal volumes in one table.
 */
package app.club.mynameringtone.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TableProvider extends ContentProvider {

    private final String table;
    private final String columns;
    private SQLiteDatabase db;

    TableProvider(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        // Each provider instance starts with an empty table and keeps nothing once it is gone,
        // unlike the platform's stores, which persist.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
        return true;
    }

    private static boolean isRow(Uri uri) {
        return TextUtils.isDigitsOnly(uri.getLastPathSegment());
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        ArrayList<String> args = new ArrayList<String>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        args.add(uri.getLastPathSegment());
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = db.query(table, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(table, null, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table, values, where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table, where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, unlike the platform's contacts provider, which gives a MIME
        // type for its URIs.
        return null;
    }

    /** The media store's audio, under the authority "media". */
    public static class MediaProvider extends TableProvider {

        public MediaProvider() {
            super("audio", "_data, title, artist, album, date_added, mime_type, _size,"
                    + " is_ringtone, is_alarm, is_notification, is_music");
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!values.containsKey("date_added")) {
                values.put("date_added", System.currentTimeMillis() / 1000);
            }
            return super.insert(uri, values);
        }

        /** A row's type is its file's mime type. */
        @Override
        public String getType(Uri uri) {
            if (!isRow(uri)) {
                return null;
            }
            try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }
    }

    /** The contacts, under the authority "com.android.contacts". */
    public static class ContactsProvider extends TableProvider {

        public ContactsProvider() {
            // Rows can be inserted into contacts directly here; the platform's contacts provider
            // refuses inserts into contacts and builds them from raw contacts.
            super("contacts", "display_name, custom_ringtone, starred, times_contacted, last_time_contacted");
        }
    }
}
