/*
 * Two names for one call: both hand the view to BitmapUtils.createViewBitmap, which measures, lays
 * out and draws it into a bitmap.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.obnovia.lib.utils.BitmapUtils;

public class ViewUtils {

    public static Bitmap toBitmap(Context context, View view) {
        return BitmapUtils.createViewBitmap(context, view);
    }

    public static Bitmap convertViewToBitmap(Context context, View view) {
        return BitmapUtils.createViewBitmap(context, view);
    }
}
