/*
 * Plays the file named by the launching intent's data URI and resumes it at its saved position.
 * onCreate reads the ids from the intent extras and initializes the player. It then loads saved
 * progress on dbManager's executor, and the result is handed back to the UI thread to start
 * playback. onPause saves the current position and duration on the same executor, and onDestroy
 * tears the player down.
 */
package com.fenvilor.jplayer.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvilor.jplayer.R;
import com.fenvilor.jplayer.databinding.PlayerLayoutBinding;
import com.fenvilor.jplayer.db.DBManager;
import com.fenvilor.jplayer.db.LoadProgressTask;
import com.fenvilor.jplayer.db.SaveProgressTask;

public class PlayerActivity extends Activity {
    PlayerLayoutBinding binding;
    DBManager dbManager;
    private String type;
    private String videoId;
    private String episodeId;
    private int seasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.player_layout, null);
        // The binding is assembled by hand from the inflated root and its controls and player
        // children.
        binding = new PlayerLayoutBinding(root, root.findViewById(R.id.controls), root.findViewById(R.id.player));
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        videoId = intent.getStringExtra("video_id");
        episodeId = intent.getStringExtra("episode_id");
        // The season id is 0 when the intent has no season_id extra.
        seasonId = intent.getIntExtra("season_id", 0);
        String path = intent.getDataString();

        dbManager = new DBManager(this);
        binding.player.initialize(getFilesDir().getPath());
        // Series progress is keyed by episode, so "series" with episode "e1" looks up "e1", while
        // any other type uses the video id.
        String id = "series".equals(type) ? episodeId : videoId;
        // The lookup runs off the main thread, and runOnUiThread moves playFile back to the main
        // thread because it drives the view's player.
        dbManager.executorService.execute(new LoadProgressTask(dbManager, id,
                position -> runOnUiThread(() -> binding.player.playFile(path, position)), type));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Position and duration are read now, on the main thread, so the task saves what the
        // player showed at pause time even if it runs later.
        dbManager.executorService.execute(new SaveProgressTask(dbManager, type, episodeId, videoId, seasonId,
                binding.player.getTimePos(), binding.player.getDuration()));
    }

    @Override
    protected void onDestroy() {
        binding.player.destroy();
        super.onDestroy();
    }
}
