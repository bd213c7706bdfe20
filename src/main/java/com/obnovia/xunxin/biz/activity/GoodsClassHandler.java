/*
 * Main-thread handler for the category screen's sync results, keyed by message.what. Code 1 is the
 * default-category fetch, code 2 the upload of those classes, and code 0 a request whose success
 * moves goods out of the classes in classList. Each message carries an HttpResult under the
 * "result" key of its data bundle. Case 1 on success starts the code-2 upload, so a successful
 * import runs 1 then 2. The activity is held weakly, and messages arriving after it is gone are
 * dropped.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;
import java.util.List;

class GoodsClassHandler extends Handler
{
    /**
     * Weak so that a pending message does not keep a finished activity in memory.
     */
    WeakReference activityRef;

    GoodsClassHandler(GoodsClassActivity goodsclassactivity)
    {
        activityRef = new WeakReference(goodsclassactivity);
    }

    @Override
    public void handleMessage(Message message)
    {
        int i = 0;
        GoodsClassActivity goodsclassactivity = (GoodsClassActivity)activityRef.get();
        if(goodsclassactivity == null)
            return;
        switch(message.what)
        {
        default:
            break;

        case 1: // '\001'
            // The bundle must hold an HttpResult under "result"; a missing entry throws here. The
            // same holds in every case.
            if(((HttpResult)message.getData().getSerializable("result")).isSuccess())
            {
                // On success the classes to upload are read from ClassDao's store sub-classes, not
                // from the message.
                List list = ClassDao.getInstance().getStoreSubClasses();
                if(list.size() > 0)
                {
                    // Store id comes from preferences, with 1 as the fallback when none is saved.
                    // It is written onto every class before upload.
                    int k = goodsclassactivity.prefs.getInt("store_id", 1);
                    for(; i < list.size(); i++)
                        ((GoodsClass)list.get(i)).storeId = k;

                    (new GoodsClassSync(goodsclassactivity.context, goodsclassactivity.helper, 2)).uploadNewClasses(list);
                } else
                {
                    // Nothing to upload: loading is hidden and a notice is shown whose confirm
                    // callback only dismisses it.
                    goodsclassactivity.loadingLayout.setVisibility(View.GONE);
                    CommonDialog commondialog = new CommonDialog(goodsclassactivity.context, "GoodsClassActivity", 1);
                    commondialog.setTitle("\u76EE\u524D\u6CA1\u6709\u9ED8\u8BA4\u5206\u7C7B\u6570\u636E\uFF01\n\u8BF7\u624B\u52A8\u6DFB\u52A0\u5206\u7C7B");
                    commondialog.setMessage("");
                    commondialog.setConfirmButton(new NoDefaultDismissListener(this, commondialog), "\u786E\u5B9A");
                    commondialog.showNext();
                }
            } else
            {
                // A failed fetch ends the import with a short toast, and no upload is attempted.
                goodsclassactivity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(goodsclassactivity.context, "\u5BFC\u5165\u9ED8\u8BA4\u5206\u7C7B\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
            }
            break;

        case 2: // '\002'
            if(((HttpResult)message.getData().getSerializable("result")).isSuccess())
            {
                // After the upload, the tree is reloaded from rootClass and rebuilt in the same
                // order LoadClassesTask uses: load, number, render, reset icons.
                goodsclassactivity.loadChildren(goodsclassactivity.rootClass);
                goodsclassactivity.assignChildOrder(goodsclassactivity.rootClass);
                goodsclassactivity.renderChildren(goodsclassactivity.rootClass);
                goodsclassactivity.resetChildIcons(goodsclassactivity.rootClass);
                goodsclassactivity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(goodsclassactivity.context, "\u5BFC\u5165\u9ED8\u8BA4\u5206\u7C7B\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
                try
                {
                    // Notifies the store's other roles that categories changed. A failure here is
                    // only printed and does not undo the import.
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 105, "\u5546\u54C1\u5206\u7C7B");
                    XunXinBizApplication.broadcastToStaff(10);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            } else
            {
                goodsclassactivity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(goodsclassactivity.context, "\u4E0A\u4F20\u9ED8\u8BA4\u5206\u7C7B\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
            }
            break;

        case 0: // '\0'
            if(((HttpResult)message.getData().getSerializable("result")).isSuccess())
            {
                // With classList null or empty, no goods are touched before the screen closes.
                if(goodsclassactivity.classList != null && goodsclassactivity.classList.size() > 0)
                {
                    for(int j = 0; j < goodsclassactivity.classList.size(); j++)
                    {
                        // Each class's goods are looked up by its classId converted to a string.
                        List list1 = GoodsDao.getInstance().queryByCategory(String.valueOf(goodsclassactivity.classList.get(j).classId));
                        if(list1 != null && list1.size() > 0)
                        {
                            for(int l = 0; l < list1.size(); l++)
                            {
                                ((GoodsBean)list1.get(l)).categoryId = "0";
                                // Every goods item of the class has its categoryId set to "0" and
                                // is saved individually.
                                GoodsDao.getInstance().saveGoods((GoodsBean)list1.get(l));
                            }

                        }
                    }

                }
                goodsclassactivity.loadingLayout.setVisibility(View.GONE);
                // The screen is finished before the broadcast. The local reference still lets the
                // broadcast calls below run.
                goodsclassactivity.finish();
                try
                {
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 105, "\u5546\u54C1\u5206\u7C7B");
                    XunXinBizApplication.broadcastToStaff(10);
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            } else
            {
                goodsclassactivity.loadingLayout.setVisibility(View.GONE);
                // Failure keeps the screen open and shows a dialog built with 2 as its third
                // argument, instead of the 1 used elsewhere.
                CommonDialog commondialog1 = new CommonDialog(goodsclassactivity.context, "GoodsClassActivity", 2);
                commondialog1.setTitle("\u4E0A\u4F20\u5206\u7C7B\u5931\u8D25\n\u7F51\u7EDC\u8FDE\u63A5\u6216\u670D\u52A1\u5668\u51FA\u9519!");
                commondialog1.setMessage("");
                commondialog1.setConfirmButton(new UploadFailDismissListener(this, commondialog1), "\u786E\u5B9A");
                commondialog1.showNext();
            }
            break;
        }
    }
}
