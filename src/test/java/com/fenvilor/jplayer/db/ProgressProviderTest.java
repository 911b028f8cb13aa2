/*
 * Drives the progress content provider through a ContentResolver, the way another app would, at
 * ProgressContract.CONTENT_URI. freeBlocks sets the free space that StatFs reports for the app's
 * files directory. One test runs a full insert, query, update and delete round trip. The other
 * checks that inserts and updates are refused when there is too little free space and that refused
 * writes leave stored rows untouched.
 */
package com.fenvilor.jplayer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ProgressProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private void freeBlocks(int blocks) {
        // Reports 1000 blocks in total, with the given count both free and available.
        ShadowStatFs.registerStats(context.getFilesDir(), 1000, blocks, blocks);
    }

    private static ContentValues progress(String videoId, long position) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("position", position);
        return values;
    }

    private long position(String videoId) {
        try (Cursor cursor = resolver.query(ProgressContract.CONTENT_URI, new String[]{"position"}, "video_id = ?", new String[]{videoId}, null)) {
            // A result of -1 means no row matched the video id.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    @Test
    public void otherAppsInsertQueryUpdateAndDeleteProgress() {
        freeBlocks(100);
        Uri row = resolver.insert(ProgressContract.CONTENT_URI, progress("v1", 30));
        // The first row inserted gets id 1, so the returned URI is the content URI followed by /1.
        assertEquals(ContentUris.withAppendedId(ProgressContract.CONTENT_URI, 1), row);
        assertEquals(30, position("v1"));

        assertEquals(1, resolver.update(ProgressContract.CONTENT_URI, progress("v1", 75), "video_id = ?", new String[]{"v1"}));
        assertEquals(75, position("v1"));

        assertEquals(1, resolver.delete(ProgressContract.CONTENT_URI, "video_id = ?", new String[]{"v1"}));
        assertEquals(-1, position("v1"));
    }

    @Test
    public void insertAndUpdateAreRefusedWithoutFreeSpace() {
        // No disk stats have been registered yet, so the provider sees no free space and insert
        // returns null instead of a row URI.
        assertNull(resolver.insert(ProgressContract.CONTENT_URI, progress("v1", 30)));
        freeBlocks(100);
        resolver.insert(ProgressContract.CONTENT_URI, progress("v1", 30));

        // With 12 free blocks writes are refused, while 100 was enough, so the provider's minimum
        // lies between those two values.
        freeBlocks(12);
        assertNull(resolver.insert(ProgressContract.CONTENT_URI, progress("v2", 10)));
        // A null selection would match every row, yet 0 rows change, and the next check confirms
        // that v1 still holds 30.
        assertEquals(0, resolver.update(ProgressContract.CONTENT_URI, progress("v1", 75), null, null));
        assertEquals(30, position("v1"));
        assertEquals(-1, position("v2"));
    }
}
