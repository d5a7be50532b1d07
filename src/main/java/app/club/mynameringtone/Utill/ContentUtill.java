/*
 * Reads the _ID column of a cursor row as a string.
 */
package app.club.mynameringtone.Utill;

import android.database.Cursor;
import android.provider.BaseColumns;

public class ContentUtill {

    /**
     * The _ID of the cursor's current row, as text for building a content URI.
     */
    public static String getLong(Cursor cursor) {
        // The cursor must sit on a row. getColumnIndexOrThrow throws IllegalArgumentException if
        // it has no _ID column. For example, _ID 42 gives "42".
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
    }
}
