/*
 * Lets the store edit its home-page banner list. onCreate sizes an AdvertiseAdapter from the
 * StorePrefs advertise count, fills it from AdvertiseDao and registers a receiver for a download
 * action. loadAds copies the non-blank adapter rows into ads. isModified compares those rows with
 * the stored list position by position. saveAds sends rows whose image still lacks a link id
 * through FileDownloader with a callback; when no row needs that, it syncs ads through
 * ListSyncHelper with the handler. onDestroy deletes the files named in pendingUrls and
 * unregisters the receiver.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Present;
import com.obnovia.lib.xxbiz.dao.AdvertiseDao;
import com.obnovia.lib.xxbiz.service.ListSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.adapter.AdvertiseAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseManageActivity extends BaseTitleBarActivity {
    Context context;
    private ListView listView;
    AdvertiseAdapter adapter;
    ArrayList<Present> ads = new ArrayList<Present>();
    @SuppressLint("HandlerLeak")
    Handler handler = new AdvertiseManageResultHandler(this);
    LinearLayout waitingLayout; // 等待对话框
    private BroadcastReceiver downloadReceiver = new AdvertiseDataBroadcastReceiver(this);
    /**
     * Holds the image paths from the last saveAds. It stays null until saveAds has run.
     */
    private ArrayList pendingUrls;
    /**
     * Package-private so the upload callback, which receives this activity, can read it.
     */
    ArrayList pendingIndexes;

    /**
     * A row counts as blank only when all four fields are empty. For example, a row holding only a
     * link is still kept.
     */
    private boolean isEmptyAd(Present ad) {
        return TextUtils.isEmpty(ad.note) && TextUtils.isEmpty(ad.purl) && TextUtils.isEmpty(ad.advertiseName)
                && TextUtils.isEmpty(ad.advertiseLink);
    }

    private void initTitleBar() {
        TitleBarHelper helper = getTitleBar();
        helper.setAppName("首页横幅", Color.rgb(255, 255, 255));
        helper.setBackButton(R.drawable.back_btn, new AdvertiseManageBackClickListener(this));
        helper.setRightText("完成", new AdvertiseManageRefreshClickListener(this));
    }

    /**
     * 检查首页横幅是否被修改
     * 
     * @return 有修改时返回true
     */
    final boolean isModified() {
        // Refreshes ads from the adapter first, so checking for changes also replaces the contents
        // of ads.
        this.loadAds();

        List originalAds = AdvertiseDao.getInstance().getAdvertises();
        // Different sizes mean a change, with no need to compare rows. For example, 3 stored
        // banners against 2 kept rows after one row was cleared.
        if (originalAds.size() != ads.size())
            return true;

        // Rows are compared by index with isSameAs, so swapping two banners also counts as a
        // change.
        for (int i = 0; i < originalAds.size(); i++) {
            Present original = (Present) originalAds.get(i);
            Present modified = ads.get(i);

            if (!original.isSameAs(modified)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示放弃当前编辑对话框
     */
    final void showDiscardDialog() {
        CommonDialog dialog = new CommonDialog(this, "AdvertiseManageActivity", 1);
        dialog.setTitle("确定要放弃修改首页横幅吗？");
        dialog.setConfirmButton(new AdvertiseManageConfirmExitListener(this, dialog), "确定");
        dialog.setCancelButton(new AdvertiseManageDialogCancelListener(this, dialog), "取消");
        dialog.showNext();
    }

    // 从列表中提取有效的广告数据
    protected void loadAds() {
        List list = adapter.getAds();

        this.ads.clear();

        for (int i = 0; i < list.size(); i++) {
            Present ad = (Present) list.get(i);
            if (isEmptyAd(ad))
                continue;

            ads.add(ad);
        }

    }

    // 保存广告
    public void saveAds() {
        // Both lists are rebuilt on each call and filled in step. Entry k of pendingIndexes is the
        // position in ads of the image at entry k of pendingUrls.
        pendingUrls = new ArrayList();
        pendingIndexes = new ArrayList();

        // 遍历ads，找到需要上传的图片；
        for (int i = 0; i < ads.size(); i++) {
            Present ad = ads.get(i);
            // note是图片，purl是图片链接id
            if (TextUtils.isEmpty(ad.purl) && !TextUtils.isEmpty(ad.note)) {
                pendingUrls.add(ad.note);
                pendingIndexes.add(i);
            }
        }

        // 如果有图片要上传，先上传图片
        if (pendingUrls.size() > 0) {
            // The sync through ListSyncHelper is not started on this branch; only the callback,
            // which receives this activity, continues from here.
            FileDownloader.getInstance().download(pendingUrls, new AdvertiseImageUploadCallback(this));
        } else {
            // 无图片需要上传，直接上传数据
            new ListSyncHelper(context, handler, 0).executeWith(ads);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped before data is read, since data may be absent
        // then.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 0:
                // Request 0 carries picked images under EXTRA_STREAM. Only the first path is used,
                // and an empty or missing list changes nothing. Request 1 passes the whole result
                // Intent to the adapter.
                ArrayList ls = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
                if (ls != null && ls.size() > 0) {
                    String filePath = (String) ls.get(0);
                    adapter.setPickedImage(filePath);
                }
                break;

            case 1:
                adapter.applyLabel(data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertise_activity);

        context = this;

        initTitleBar();

        // The row count comes from StorePrefs, and the stored banners are loaded into those rows.
        adapter = new AdvertiseAdapter(this, StorePrefs.getInstance().getAdvertiseCount());
        adapter.setAds(AdvertiseDao.getInstance().getAdvertises());
        waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
        listView = (ListView) findViewById(R.id.listview1);
        listView.setAdapter(adapter);

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData");
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        FileUtils.deleteFiles(pendingUrls);
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A changed list asks before discarding; an unchanged one closes at once. Both
                // paths consume the key.
                if (isModified())
                    showDiscardDialog();
                else
                    this.finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
