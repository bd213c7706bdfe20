/*
 * Builds MediaStore cursor loaders for the folder in activity.bucketId and hands each finished
 * cursor back to the activity. Loader id 3 queries images and id 4 queries videos; both fetch only
 * the _ID and DATA columns of non-empty files, newest modified first. When a load finishes,
 * populateCursor prunes the shared selectedPaths list, updates the selected count, stores the
 * cursor and its column indexes on the activity, and refreshes gridAdapter. onLoaderReset closes
 * and clears the stored cursor.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.io.File;
import java.util.ArrayList;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final MultiImageChooserActivity activity;

    ImageLoaderCallbacks(MultiImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(int idx, Bundle args) {
        // The loader id picks the media table; ids 3 and 4 build parallel queries that differ only
        // in the Images or Video constants and the content URI.
        switch (idx) {
            case 3:
                ArrayList<String> projectionPhotos = new ArrayList<String>();
                String bucket = activity.bucketId;
                String selection;
                String[] selectionArgs;
                selection = MediaStore.Images.Media.BUCKET_ID + " = ? ";
                // The single ? placeholder is bound to the bucket id below, and the size condition
                // drops entries recorded with zero bytes.
                selection += "and " + MediaStore.Images.Media.SIZE + " > 0 ";
                selectionArgs = new String[]{
                        bucket
                };
                // 查找MediaStore这个数据库，以便查找所有的图片
                // 按时间排降序
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc ";
                // Only the row id and file path are read; populateCursor looks up these two
                // columns by name.
                projectionPhotos.add(MediaStore.Images.Media._ID);
                projectionPhotos.add(MediaStore.Images.Media.DATA);
                return new CursorLoader(
                        activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projectionPhotos.toArray(new String[projectionPhotos
                                .size()]),
                        selection,
                        selectionArgs,
                        sortOrder
                );
            case 4:
                ArrayList<String> projectionVideos = new ArrayList<String>();
                String bucket2 = activity.bucketId;
                String selection2;
                String[] selectionArgs2;
                // 只查询视频
                selection2 = MediaStore.Video.Media.BUCKET_ID + " = ? ";
                selection2 += "and " + MediaStore.Video.Media.SIZE + " > 0 ";
                selectionArgs2 = new String[]{
                        bucket2
                };
                // 查找MediaStore这个数据库，以便查找所有的视频
                // 按时间排降序
                String sortOrder2 = MediaStore.Video.Media.DATE_MODIFIED + " desc ";
                projectionVideos.add(MediaStore.Video.Media._ID);
                projectionVideos.add(MediaStore.Video.Media.DATA);
                return new CursorLoader(
                        activity,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projectionVideos.toArray(new String[projectionVideos
                                .size()]),
                        selection2,
                        selectionArgs2,
                        sortOrder2
                );
        }
        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The activity's cursor is closed before the reference is dropped, so nothing keeps
        // reading a cursor the loader is discarding.
        if (activity.cursor != null) {
            activity.cursor.close();
        }
        activity.cursor = null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateCursor(loader, (Cursor) data);
    }

    public void populateCursor(Loader loader, Cursor cursor) {
        // A null result clears every selection, sets the count to zero and leaves the grid with no
        // cursor, returning before any column lookup.
        if (cursor == null) {
            activity.selectedPaths.clear();
            activity.updateSelectedCount(0);
            activity.cursor = null;
            activity.gridAdapter.notifyDataSetChanged();
            return;
        }
        // Walks backwards so removing index i does not shift entries not yet checked; a path is
        // dropped when its file is missing or zero bytes long.
        for (int i = activity.selectedPaths.size() - 1; i >= 0; i--) {
            // 清理所有图片存在本地不存在的路径
            File fileForPath = new File(activity.selectedPaths.get(i));
            if (!fileForPath.exists() || fileForPath.length() == 0) {
                activity.selectedPaths.remove(i);
            }
        }
        // 更新选中的图片
        activity.updateSelectedCount(activity.selectedPaths.size());

        // Ids 3 and 4 store the cursor the same way with their own column constants; any other id
        // only gets the pruning above.
        switch (loader.getId()) {
            case 3:
                activity.cursor = cursor;
                activity.idColumnIndex = activity.cursor.getColumnIndex(MediaStore.Images.Media._ID);
                activity.dataColumnIndex = activity.cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // folderPath is set once, from the newest row's path cut at its last slash:
                // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera. For an empty cursor
                // moveToFirst is false and folderPath stays null.
                if (activity.folderPath == null && activity.cursor.moveToFirst()) {
                    String path = activity.cursor.getString(activity.dataColumnIndex);
                    activity.folderPath = path.substring(0, path.lastIndexOf("/"));
                }
                activity.gridAdapter.notifyDataSetChanged();
                break;
            case 4:
                activity.cursor = cursor;
                activity.idColumnIndex = activity.cursor.getColumnIndex(MediaStore.Video.Media._ID);
                activity.dataColumnIndex = activity.cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                // Same folderPath rule as the image case, taken from the first video row.
                if (activity.folderPath == null && activity.cursor.moveToFirst()) {
                    String path = activity.cursor.getString(activity.dataColumnIndex);
                    activity.folderPath = path.substring(0, path.lastIndexOf("/"));
                }
                activity.gridAdapter.notifyDataSetChanged();
                break;
        }
    }
}
