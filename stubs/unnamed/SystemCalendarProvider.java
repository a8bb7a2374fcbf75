// Stand-in for the device's calendar provider (not part of the app): keeps the events inserted
// into it and answers the query the app makes ("dtstart<? AND dtend>?").
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Android's calendar provider, delete and update here change nothing and return 0, getType
 * gives null, and query ignores the selection text, filtering only by its two arguments.
 */
public final class SystemCalendarProvider extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            if (args == null || (row.getAsLong("dtstart") < Long.parseLong(args[0]) && row.getAsLong("dtend") > Long.parseLong(args[1]))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("_id", (long) rows.size() + 1);
        rows.add(values);
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
