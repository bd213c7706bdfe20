/*
 * Loads the category tree off the main thread and then shows it. doInBackground fills rootClass's
 * children through loadChildren and returns rootClass. onPostExecute then numbers, renders and
 * resets icons if there is at least one child. Otherwise it shows a two-button dialog whose
 * callbacks either import the defaults or just hide the loading layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsClass;

class LoadClassesTask extends AsyncTask
{
    final GoodsClassActivity activity;

    LoadClassesTask(GoodsClassActivity goodsclassactivity)
    {
        activity = goodsclassactivity;
    }

    protected GoodsClass loadClasses(String... as)
    {
        activity.loadChildren(activity.rootClass);
        return activity.rootClass;
    }

    /**
     * Runs on the main thread, since it is reached only from onPostExecute.
     */
    protected void showLoadedCategories(GoodsClass goodsclass)
    {
        // Null and empty children both lead to the dialog, and on that path the loading layout is
        // not hidden here.
        if(goodsclass.children != null && goodsclass.children.size() != 0)
        {
            activity.assignChildOrder(goodsclass);
            activity.renderChildren(goodsclass);
            activity.resetChildIcons(goodsclass);
            activity.loadingLayout.setVisibility(View.GONE);
        } else
        {
            CommonDialog commondialog = new CommonDialog(activity.context, "GoodsClassActivity", 1);
            commondialog.setTitle("\u5F53\u524D\u6CA1\u6709\u4EFB\u4F55\u5206\u7C7B\n\u60A8\u53EF\u4EE5\u9009\u62E9\u6DFB\u52A0\u5206\u7C7B\u7684\u65B9\u5F0F");
            commondialog.setMessage("");
            commondialog.setConfirmButton(new ImportDefaultConfirmListener(this, commondialog), "\u5BFC\u5165\u9ED8\u8BA4");
            commondialog.setCancelButton(new EditOwnClassListener(this), "\u81EA\u5DF1\u7F16\u8F91");
            commondialog.showNext();
        }
        super.onPostExecute(goodsclass);
    }

    @Override
    protected Object doInBackground(Object... aobj)
    {
        return loadClasses((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showLoadedCategories((GoodsClass)obj);
    }
}
