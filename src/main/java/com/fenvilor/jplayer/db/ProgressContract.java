/*
 * Gives the content URI under which the progress provider's rows are addressed.
 */
package com.fenvilor.jplayer.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ProgressContract {

    public static class ProgressEntry implements BaseColumns {
    }

    public static final Uri CONTENT_URI = Uri.parse("content://com.fenvilor.jplayer.progressprovider/progress");
}
