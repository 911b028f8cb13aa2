/*
 * Exposes the progress table through a ContentProvider. Every operation works on that one table
 * whatever URI is passed. Query and delete pass the caller's selection straight to SQLite. Insert
 * and update first check free storage and do nothing when space is short.
 */
package com.fenvilor.jplayer.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.StatFs;
import android.util.Log;

public class ProgressProvider extends ContentProvider {
    private static final int PROGRESS = 100;
    public ProgressDbHelper dbHelper;

    static {
        new UriMatcher(UriMatcher.NO_MATCH).addURI("com.fenvilor.jplayer.progressprovider", "progress", PROGRESS);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete("progress", selection, selectionArgs);
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    /**
     * Requires more than 51200 bytes free in the app's files directory. For example, 10 blocks of
     * 4096 bytes gives 40960, which fails. A missing context or any StatFs error also counts as
     * not enough space.
     */
    public final boolean hasEnoughSpace() {
        try {
            Context context = getContext();
            if (context == null) return false;
            StatFs statFs = new StatFs(context.getFilesDir().getPath());
            if (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() > 51200) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        if (!hasEnoughSpace()) {
            Log.e("ProgressProvider", "Not enough space to insert progress");
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        try {
            // CONFLICT_REPLACE only matters on a clash with the _id primary key, since the schema
            // declares no other unique column.
            long insertWithOnConflict = writableDatabase.insertWithOnConflict("progress", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            if (insertWithOnConflict != -1) {
                return Uri.withAppendedPath(ProgressContract.CONTENT_URI, String.valueOf(insertWithOnConflict));
            }
            // This SQLException is not caught below and reaches the caller. Only a full-storage
            // error is turned into a null return.
            throw new SQLException("Insert failed");
        } catch (SQLiteFullException e) {
            Log.e("ProgressProvider", "Storage full: " + e.getMessage());
            return null;
        }
    }

    @Override
    public final boolean onCreate() {
        dbHelper = new ProgressDbHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbHelper.getReadableDatabase().query("progress", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (!hasEnoughSpace()) {
            // Returns 0 rows changed when space is short, which the caller sees the same as no
            // matching rows.
            return 0;
        }
        return dbHelper.getWritableDatabase().update("progress", contentValues, selection, selectionArgs);
    }
}
