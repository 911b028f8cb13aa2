/*
 * Wraps the mpv player in a SurfaceView so video can be drawn onto its surface. initialize must
 * run first: it creates and starts mpv with a config directory, then registers the view so mpv's
 * surface is attached when the surface is created and detached when it is destroyed. playFile sets
 * where playback starts and loads a file. getTimePos and getDuration read mpv properties as whole
 * seconds, and destroy unregisters the view and tears mpv down.
 */
package com.fenvilor.jplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import is.xyz.mpv.MPVLib;

public class MPVView extends SurfaceView implements SurfaceHolder.Callback {

    public MPVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String configDir) {
        MPVLib.create(getContext());
        // These options are set between create and init so that init starts mpv with the given
        // config directory.
        MPVLib.setOptionString("config", "yes");
        MPVLib.setOptionString("config-dir", configDir);
        MPVLib.init();
        getHolder().addCallback(this);
    }

    public void playFile(String path, long start) {
        // The start option is set before loadfile so that the new file begins at this offset in
        // seconds.
        MPVLib.setOptionString("start", String.valueOf(start));
        MPVLib.command(new String[]{"loadfile", path});
    }

    public long getTimePos() {
        return seconds("time-pos");
    }

    public long getDuration() {
        return seconds("duration");
    }

    private static long seconds(String property) {
        Double value = MPVLib.getPropertyDouble(property);
        // An unset property reads as 0, and longValue truncates, so 42.8 becomes 42.
        return value == null ? 0 : value.longValue();
    }

    /**
     * The callback is removed before mpv is destroyed, so a later surface event cannot reach a
     * torn-down player.
     */
    public void destroy() {
        getHolder().removeCallback(this);
        MPVLib.destroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MPVLib.attachSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MPVLib.detachSurface();
    }
}
