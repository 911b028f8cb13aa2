/*
 * Creates and versions the SQLite file that holds playback progress for each video or episode.
 */
package com.fenvilor.jplayer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProgressDbHelper extends SQLiteOpenHelper {
    public ProgressDbHelper(Context context) {
        // The version is 3. Raising it triggers onUpgrade on existing installs.
        super(context, "progress.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE progress (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT, season_id INTEGER, episode_id TEXT, position INTEGER, total_duration INTEGER, updated_at TEXT)");
        // These indexes back the two lookups used by the load and save tasks: by episode_id for
        // series and by video_id for other types.
        database.execSQL("CREATE INDEX idx_episode_id ON progress(episode_id);");
        database.execSQL("CREATE INDEX idx_video_id ON progress(video_id);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade discards every saved position and rebuilds the empty schema. It does not
        // migrate old rows.
        database.execSQL("DROP TABLE IF EXISTS progress");
        onCreate(database);
    }
}
