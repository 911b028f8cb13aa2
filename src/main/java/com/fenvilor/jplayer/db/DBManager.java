/*
 * Pairs the progress database helper with a single-thread executor, so tasks given to that
 * executor run one at a time, in the order they were submitted.
 */
package com.fenvilor.jplayer.db;

import com.fenvilor.jplayer.ui.player.PlayerActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBManager {
    public final ProgressDbHelper dbHelper;
    public final ExecutorService executorService;

    public interface ProgressCallback {
        void onProgressLoaded(long position);
    }

    public DBManager(PlayerActivity context) {
        dbHelper = new ProgressDbHelper(context);
        executorService = Executors.newSingleThreadExecutor();
    }

}
