/*
 * Turns a view into a bitmap through BitmapUtils.createViewBitmap, which measures and lays the
 * view out before drawing it.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.obnovia.lib.utils.BitmapUtils;

public class ViewUtil {

    public static Bitmap createBitmapFromView(Context context, View view) {
        return BitmapUtils.createViewBitmap(context, view);
    }
}
