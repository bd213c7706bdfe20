/*
 * Looks up the display name of an image or video bucket in the external MediaStore by its bucket
 * id. Both methods run the same query against their own content URI. Each falls back to a fixed
 * default name when nothing is found or the query throws.
 */
package com.obnovia.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

public class MediaAlbumUtil {

    private static MediaAlbumUtil instance = null;
    private static String tag = "FileManager";

    public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * 获取一个相册的相册名
     */
    public static String getImageAlbumName(Context ctx, String contentid) {
        // Returned unchanged when the cursor is null, has no rows, or the query fails.
        String name = "相册";
        Cursor c = null;
        ContentResolver cr = ctx.getContentResolver();

        try {
            String sql = MediaStore.Images.Media.BUCKET_ID + " = ? ";
            // The id is bound as a selection argument rather than pasted into the where clause.
            String[] args = new String[] { contentid };
            c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, sql, args, null);

            if (c != null && c.getCount() > 0) {
                // Only the first matching row is read; the projection has a single column, hence
                // index 0.
                c.moveToFirst();
                name = c.getString(0);
            }
        } catch (Exception e) {
            Log.e("getContentsName", e.getMessage());
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (c != null) {
                c.close();
            }
        }

        return name;
    }

    public static String getVideoAlbumName(Context ctx, String contentid) {
        String name = "视频";
        Cursor c = null;
        ContentResolver cr = ctx.getContentResolver();

        try {
            String sql = MediaStore.Video.Media.BUCKET_ID + " = ? ";
            String[] args = new String[] { contentid };
            c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media.BUCKET_DISPLAY_NAME }, sql, args, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                name = c.getString(0);
            }
        } catch (Exception e) {
            Log.e("getContentsName", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return name;
    }

}
