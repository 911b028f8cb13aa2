/*
 * Reads the saved playback position for one video or episode and passes it to a callback. The
 * lookup key depends on the type. Any failure or missing row yields 0.
 */
package com.fenvilor.jplayer.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class LoadProgressTask implements Runnable {
    public final DBManager manager;
    public final String id;
    public final DBManager.ProgressCallback callback;
    public final String type;

    public LoadProgressTask(DBManager manager, String id, DBManager.ProgressCallback callback, String type) {
        this.manager = manager;
        this.id = id;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        // Stays 0 when the id is null or empty, when no row matches, or when the query throws, so
        // the callback always receives a usable position.
        long position = 0;
        if (id != null && !id.isEmpty()) {
            SQLiteDatabase database = null;
            String column = "position";
            String tag = "DBManager";
            Cursor cursor = null;
            try {
                database = manager.dbHelper.getReadableDatabase();
                String selection;
                String[] selectionArgs;
                // Series progress is keyed by episode id. Every other type matches on video id
                // with a null episode id, which is how SaveProgressTask stores movie rows.
                if ("series".equals(type)) {
                    selection = "episode_id = ?";
                    selectionArgs = new String[]{id};
                } else {
                    selection = "video_id = ? AND episode_id IS NULL";
                    selectionArgs = new String[]{id};
                }
                // The limit of "1" returns only the first matching row if duplicates exist.
                cursor = database.query("progress", new String[]{column}, selection, selectionArgs, null, null, null, "1");
                if (cursor == null || !cursor.moveToFirst()) {
                    Log.d(tag, "No progress found for type '" + type + "' with ID: " + id);
                } else {
                    long savedPosition = cursor.getLong(cursor.getColumnIndex(column));
                    Log.d(tag, "Progress FOUND for type '" + type + "' with ID " + id + ": " + savedPosition);
                    position = savedPosition;
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed. Position is only assigned after a
                // successful read, so it stays 0 here.
                Log.e(tag, "Error getting progress", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null && database.isOpen()) {
                    database.close();
                }
            }
        }
        // Runs on whichever thread executes this task, including after errors.
        callback.onProgressLoaded(position);
    }
}
