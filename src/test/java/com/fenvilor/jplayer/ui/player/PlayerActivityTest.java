package com.fenvilor.jplayer.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        controller.get().dbManager.executorService.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void showsThePlayerAndPlaysTheIntentsFile() throws Exception {
        PlayerActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/movie.mkv"))).get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.binding.getRoot(), content.getChildAt(0));
        assertTrue(activity.binding.player.isShown());
        assertTrue(activity.binding.controls.isShown());
        assertEquals("file:///sdcard/movie.mkv", MPVLib.getPropertyString("path"));
        assertEquals(0, activity.binding.player.getTimePos());
    }
}
