/*
 * A FileTaskListener that shows a file task's progress in a LinearLayout holding a progress bar
 * and a percentage label. The listener keeps only a weak reference to the layout, and setLayout
 * can point it at another page's layout. onStart, onSuccess and onError hide the layout, and
 * onProgress shows and fills it. A task of type 3 makes onStart open the file and close the
 * activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.file.FileTaskBean;
import com.obnovia.srv.im.file.FileTaskListener;
import com.obnovia.xunxin.biz.ysx.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

class DownloadProgressListener implements FileTaskListener {
    final ViewMessagePhotosActivity activity;
    private int code;
    /**
     * The reference is weak so the listener does not keep a discarded page's views alive. Every
     * callback therefore checks get() for null before it touches the layout.
     */
    private WeakReference layoutRef;

    public DownloadProgressListener(ViewMessagePhotosActivity activity2, LinearLayout layout) {
        this.activity = activity2;
        // -1 stays in place until setCode is called, and the value only shows up in log lines.
        code = -1;
        this.layoutRef = new WeakReference(layout);
    }

    public void setLayout(LinearLayout layout) {
        layoutRef = new WeakReference(layout);
    }

    @Override
    public void onStart(FileTaskBean task) {
        LinearLayout layout = (LinearLayout) layoutRef.get();
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        // Type 3 tasks are opened with the device's file handler as soon as they start, and the
        // viewer then finishes. A null hostContext skips this, and the task is left to report
        // progress as usual.
        if (activity.hostContext != null && task.getType() == 3) {
            DeviceInfo.openFile(activity.hostContext, task.getFilePath());
            activity.finish();
        }
    }

    @Override
    public void onProgress(FileTaskBean task, long current, long total) {
        AppLogger.logDebugTagged("ViewPhotosActivity", "onProcessing:" + code + "|" + current + "/" + total);
        // A negative current or a total of zero or less is logged and ignored. This also keeps the
        // next line from dividing by zero.
        if (current < 0 || total <= 0) {
            AppLogger.logDebugTagged("ViewPhotosActivity", "onProcessing:数据不合法，不做更新");
        } else {
            // The result is a fraction from 0 to 1, for example current 512 of total 2048 gives
            // 0.25.
            float precent = current / (total * 1.0F);
            LinearLayout layout = (LinearLayout) layoutRef.get();
            if (null != layout) {
                ProgressBar pBar = null;
                if (layout.getVisibility() != View.VISIBLE) {
                    layout.setVisibility(View.VISIBLE);
                }
                pBar = (ProgressBar) layout.findViewById(R.id.loading_progressbar);
                TextView loadingTextView = (TextView) layout.findViewById(R.id.loading_txt);
                // One NumberFormat produces two strings. The label allows up to two decimals, and
                // the bar gets a whole number. For example 1 of 3 shows "33.33%" and sets the bar
                // to 33, and 0.996 shows "99.6%" and sets the bar to 100.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(2);
                String str = numberFormat.format(precent * 100);
                numberFormat.setMaximumFractionDigits(0);
                pBar.setProgress(Integer.parseInt(numberFormat.format(precent * 100)));
                loadingTextView.setText(str + "%");
            }
        }
    }

    @Override
    public void onSuccess(FileTaskBean task, String result) {
        LinearLayout layout = (LinearLayout) layoutRef.get();
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(FileTaskBean task, Throwable e, String error) {
        AppLogger.logDebugTagged("ViewPhotosActivity", "onFailure:" + code + "|" + error);
        Toast.makeText(activity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        LinearLayout layout = (LinearLayout) layoutRef.get();
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the int is kept; both string arguments are ignored.
     */
    public void setCode(String str, String strArg, int code) {
        this.code = code;
    }
}
