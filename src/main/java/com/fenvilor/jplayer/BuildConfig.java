package com.fenvilor.jplayer;

public final class BuildConfig {
}
