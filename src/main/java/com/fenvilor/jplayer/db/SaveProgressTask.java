/*
 * Writes one playback position to the progress table on the calling thread. It first validates the
 * ids for the given type. It then updates the row that LoadProgressTask would find, or inserts a
 * new one when nothing matched. Errors are logged, and the database is closed afterwards.
 */
package com.fenvilor.jplayer.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveProgressTask implements Runnable {
    public final DBManager manager;
    public final String type;
    public final String episodeId;
    public final String videoId;
    public final int seasonId;
    public final long position;
    public final long totalDuration;

    public SaveProgressTask(DBManager manager, String type, String episodeId, String videoId, int seasonId, long position, long totalDuration) {
        this.manager = manager;
        this.type = type;
        this.episodeId = episodeId;
        this.videoId = videoId;
        this.seasonId = seasonId;
        this.position = position;
        this.totalDuration = totalDuration;
    }

    @Override
    public final void run() {
        int seasonId = this.seasonId;
        long position = this.position;
        long totalDuration = this.totalDuration;
        DBManager manager = this.manager;
        String type = this.type;
        // A series save needs a non-blank episode id. For example, type "series" with episodeId "
        // " skips to the warning at the end.
        if (!"series".equals(type) || (this.episodeId != null && !this.episodeId.trim().isEmpty())) {
            boolean isMovie = "movie".equals(type);
            String videoId = this.videoId;
            // A movie save needs a non-null, non-empty video id. Types other than "series" and
            // "movie" pass both checks.
            if (!isMovie || (videoId != null && !videoId.isEmpty())) {
                String episodeId = this.episodeId;
                SQLiteDatabase database = null;
                try {
                    // Blank ids are stored as SQL NULL rather than as empty or whitespace text.
                    String episodeValue = (episodeId == null || episodeId.trim().isEmpty()) ? null : episodeId;
                    String videoValue = (videoId == null || videoId.trim().isEmpty()) ? null : videoId;
                    database = manager.dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("video_id", videoValue);
                    // Movie rows always get a null episode_id so that the "episode_id IS NULL"
                    // lookup can find them.
                    contentValues.put("episode_id", "movie".equals(type) ? null : episodeValue);
                    contentValues.put("season_id", Integer.valueOf(seasonId));
                    contentValues.put("position", Long.valueOf(position));
                    contentValues.put("total_duration", Long.valueOf(totalDuration));
                    // The timestamp uses the device's local time, at one-second resolution, in the
                    // fixed pattern year-month-day hour:minute:second.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    contentValues.put("updated_at", simpleDateFormat.format(new Date()));
                    String selection;
                    String[] selectionArgs;
                    if ("series".equals(type)) {
                        selection = "episode_id = ?";
                        // This branch is only reached with a non-blank episodeId, so the raw id
                        // used here equals the stored episodeValue.
                        selectionArgs = new String[]{episodeId};
                        Log.d("DBManager", "Saving/Updating progress for SERIES episodeId: " + episodeId);
                    } else {
                        selection = "video_id = ? AND episode_id IS NULL";
                        selectionArgs = new String[]{videoId};
                        Log.d("DBManager", "Saving/Updating progress for MOVIE videoId: " + videoId);
                    }
                    // Update the existing row, or insert a new one if none matched.
                    if (database.update("progress", contentValues, selection, selectionArgs) == 0) {
                        database.insert("progress", null, contentValues);
                        Log.d("DBManager", "Inserted new progress record.");
                    } else {
                        Log.d("DBManager", "Updated existing progress record.");
                    }
                } catch (Exception e) {
                    Log.e("DBManager", "Error saving progress", e);
                } finally {
                    // The database is closed after every save, whether it succeeded or failed.
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            } else {
                Log.w("DBManager", "Invalid IDs provided for saving progress. Aborting.");
                return;
            }
        } else {
            Log.w("DBManager", "Invalid IDs provided for saving progress. Aborting.");
        }
    }
}
