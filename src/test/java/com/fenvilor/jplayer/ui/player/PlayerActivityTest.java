/*
 * Runs PlayerActivity under Robolectric against an MPVLib that stores options and properties in a
 * map, where loadfile copies the start option into time-pos. start sets up the activity, waits
 * until the queued progress load has run, then idles the main looper so the posted playFile runs.
 * watchTo sets a position and duration, runs the activity through pause, stop and destroy, and
 * waits again so the save has finished. The tests cover the layout, resuming a movie, separate
 * positions per episode, and a series with no episode id.
 */
package com.fenvilor.jplayer.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import is.xyz.mpv.MPVLib;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private static ActivityController<PlayerActivity> start(Intent intent) throws Exception {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Blocks until an empty task on the executor has finished; the test takes this to mean the
        // load task queued before it is done.
        controller.get().dbManager.executorService.submit(() -> { }).get();
        // Runs the playFile call that the load callback posted with runOnUiThread.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Intent play(String type, String videoId, String episodeId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/video.mkv"))
                .putExtra("type", type).putExtra("video_id", videoId).putExtra("episode_id", episodeId).putExtra("season_id", 1);
    }

    private static PlayerActivity watchTo(ActivityController<PlayerActivity> controller, double seconds) throws Exception {
        MPVLib.setPropertyDouble("time-pos", seconds);
        MPVLib.setPropertyDouble("duration", 5400.0);
        // Pausing queues the save with the position and duration set above. MPVLib.destroy keeps
        // the stored properties, and the next start clears them through create.
        controller.pause().stop().destroy();
        controller.get().dbManager.executorService.submit(() -> { }).get();
        return controller.get();
    }

    @Test
    public void showsThePlayerAndPlaysTheIntentsFile() throws Exception {
        PlayerActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/movie.mkv"))).get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.binding.getRoot(), content.getChildAt(0));
        assertTrue(activity.binding.player.isShown());
        assertTrue(activity.binding.controls.isShown());
        // playFile passed the intent's data string to loadfile, which stored it as the path
        // property.
        assertEquals("file:///sdcard/movie.mkv", MPVLib.getPropertyString("path"));
        // There is no saved progress for a fresh launch, so playback starts at 0.
        assertEquals(0, activity.binding.player.getTimePos());
    }

    @Test
    public void aPausedMovieResumesWhereItStopped() throws Exception {
        // 42.8 seconds is saved as 42 because getTimePos truncates, and the 5400.0 duration is
        // stored as 5400.
        SQLiteDatabase database = watchTo(start(play("movie", "m1", null)), 42.8).dbManager.dbHelper.getReadableDatabase();
        assertEquals(5400, DatabaseUtils.longForQuery(database, "SELECT total_duration FROM progress", null));
        // A new launch loads 42 as the start option, and loadfile turns that into time-pos 42.
        assertEquals(42, start(play("movie", "m1", null)).get().binding.player.getTimePos());
    }

    @Test
    public void episodesOfOneSeriesKeepTheirOwnPositions() throws Exception {
        watchTo(start(play("series", "s1", "e1")), 10);
        watchTo(start(play("series", "s1", "e2")), 20);
        // Each episode is saved under its own episode id, so e1 resumes at 10 and e2 at 20 even
        // though both share series s1.
        assertEquals(10, start(play("series", "s1", "e1")).get().binding.player.getTimePos());
        assertEquals(20, start(play("series", "s1", "e2")).get().binding.player.getTimePos());
    }

    @Test
    public void aSeriesWithoutEpisodeIdSavesNothing() throws Exception {
        SQLiteDatabase database = watchTo(start(play("series", "s1", null)), 30).dbManager.dbHelper.getReadableDatabase();
        // The progress table still holds zero rows after the pause.
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "progress"));
    }
}
