/*
 * Lists allied stores and builds confirm dialogs for adding and deleting a store, plus a share
 * flow. onCreate sets the context and store id, then runs initTitleBar, initViews and loadData in
 * that order. When a network is available, initViews fetches the union stores, with itemListener
 * serving as both the adapter's listener and the fetch callback. loadData reads the saved store
 * info, loads its image into adBitmap and registers adReceiver, which onDestroy unregisters. The
 * add and delete dialogs share one layout and keep themselves in fields, and share either opens
 * the system chooser or shows a three-row menu.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.bean.AdApplication;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.UnionStoreAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 结盟商家列表
 */
public class UnionStoreListActivity extends BaseTitleBarActivity implements
        LoadStateListener
{

    /**
     * Set to this activity in onCreate before initViews reads it; used for network checks, fetches
     * and dialog inflation.
     */
    Context context;
    EditText searchEdit;
    private TextView addButton;
    List<AdApplication> storeList;
    UnionStoreAdapter storeAdapter;
    private XListView storeListView;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String userId;

    AlertDialog addDialog;
    AlertDialog deleteDialog;

    TextView noAdView;

    StoreBean shopInfo;
    String merchantId = "";
    public LinearLayout emptyLayout;
    Bitmap adBitmap = null;

    /**
     * One object serves as the adapter's item listener and as the callback of every union-store
     * fetch made with code 102.
     */
    UnionStoreListHandler itemListener = new UnionStoreListHandler(this);

    /**
     * x is the longitude and y the latitude, in degrees. The longitude difference is scaled by the
     * cosine of latitude y1, so the result is not symmetric in y. For example,
     * distance(0, 0, 0, 1) = sqrt(1) / 32.87 * 3600000 ≈ 109522, and equal points give 0.
     */
    public static double distance(double x1, double y1, double x2, double y2)
    {
        // The cosine of the first point's latitude shrinks the longitude gap, because a degree of
        // longitude narrows away from the equator.
        double s0 = Math.cos(Math.toRadians(y1));
        // tempS is a sum of squares, so it is never negative and the square root is always
        // defined.
        double tempS = s0 * s0 * ((x1 - x2) * (x1 - x2)) + (y2 - y1) * (y2 - y1);
        double s1 = Math.sqrt(tempS) / 32.87 * 3600000;

        return s1;
    }

    void showAddStoreDialog(final String storeId)
    {

        // The theme wrapper styles the dialog with AppBaseTheme, while its content comes from the
        // inflated layout.
        ContextThemeWrapper cw = new ContextThemeWrapper(context,
                R.style.AppBaseTheme);

        View dialogView = (LayoutInflater.from(context)).inflate(R.layout.addstore_dialog,
                null);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);

        TextView buttonUse = (TextView) dialogView.findViewById(R.id.sure_tv2);
        TextView buttonCancle = (TextView) dialogView.findViewById(R.id.cancle_tv2);

        // show() returns the dialog it displays, and that dialog is kept in addDialog so it can be
        // reached after this method returns.
        addDialog = new AlertDialog.Builder(cw).setView(dialogView).show();
        // The message names merchantId and storeId, but the confirm listener below receives only
        // the activity, not storeId.
        contentView.setText("        确定添加商户号" + merchantId + " " + storeId
                + "  为结盟商家？结盟成功后，双方的店相互会显示在对方的店铺内。");

        buttonUse.setOnClickListener(new UnionStoreDeleteConfirmListener(this));
        buttonCancle.setOnClickListener(new UnionStoreDialogCancelListener(this));
    }

    void showDeleteStoreDialog(final String storeId)
    {

        ContextThemeWrapper cw = new ContextThemeWrapper(context,
                R.style.AppBaseTheme);

        View dialogView = (LayoutInflater.from(context)).inflate(R.layout.addstore_dialog,
                null);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);
        // Uses the same layout as the add dialog: the first text is hidden and the second is
        // shown, so only the deletion warning appears.
        contentView.setVisibility(View.GONE);
        TextView contentView2 = (TextView) dialogView
                .findViewById(R.id.dialog_content2);
        contentView2.setVisibility(View.VISIBLE);

        TextView buttonUse = (TextView) dialogView.findViewById(R.id.sure_tv2);
        TextView buttonCancle = (TextView) dialogView.findViewById(R.id.cancle_tv2);

        deleteDialog = new AlertDialog.Builder(cw).setView(dialogView).show();
        contentView2.setText("删除后您的店铺在对方那边一起下线");

        // Unlike in the add dialog, this confirm listener receives the store id.
        buttonUse.setOnClickListener(new UnionStoreBindConfirmListener(this,
                storeId));
        buttonCancle
                .setOnClickListener(new UnionStoreDialogDismissListener(this));
    }

    private void initTitleBar()
    {
        TitleBarHelper titleBar = getTitleBar();

        titleBar.setAppName("商家结盟", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn,
                new UnionStoreCloseListener(this));

        titleBar.setRightText("邀请开店 ", new UnionStoreShareListener(this));
    }

    private void initViews()
    {
        // This waiting indicator is shown only when a fetch starts below.
        emptyLayout = getWaitingLayout();

        searchEdit = (EditText) findViewById(R.id.unionstore_sousou_et);
        addButton = (TextView) findViewById(R.id.unionstore_add_tv);
        storeList = new ArrayList<AdApplication>();
        storeAdapter = new UnionStoreAdapter(this, itemListener);
        storeAdapter.setStores(storeList);
        storeListView = (XListView) findViewById(R.id.unionstore_list);
        storeListView.setAdapter(storeAdapter);
        storeListView.setXListViewListener(this);
        // Pull-to-load is off, and onLoadFinished only ends the loading state.
        storeListView.setPullLoadEnable(false);

        noAdView = (TextView) findViewById(R.id.no_ad_data);

        // Without a network, nothing is fetched and the adapter keeps the empty storeList it was
        // given.
        if (NetworkUtil.isNetworkAvailable(context))
        {
            emptyLayout.setVisibility(View.VISIBLE);
            new UnionStoreHttpInterface(context, itemListener, 102)
                    .syncUnionStores();
        }

        addButton.setOnClickListener(new UnionStoreSearchListener(this));
        storeListView
                .setOnItemLongClickListener(new UnionStoreItemLongClickListener(
                        this));
    }

    final void loadData()
    {
        // 查询店铺数据
        shopInfo = StorePrefs.getInstance().loadStoreInfo();
        // 加载店铺图片
        if (shopInfo != null
                && !TextUtils.isEmpty(shopInfo.label))
        {
            // Loaded in the background; adBitmap stays null until the image arrives.
            ImageLoader.getInstance().loadImage(shopInfo.label,
                    new SimpleImageLoadingListener()
                    {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap loadedImage)
                        {
                            // Only stores the bitmap; refreshAdView is not called from here.
                            adBitmap = loadedImage;
                        }
                    });
        }

        // 动态注册一个广播 用来刷新广告位
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter
                .addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow");
        updateIntentFilter
                .addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadpoint");
        // Registered here and removed in onDestroy, so onDestroy relies on loadData having run;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(adReceiver, updateIntentFilter);

        // refreshAdView has an empty body in this class; because it is protected, a subclass can
        // supply the drawing.
        refreshAdView();
    }

    protected void refreshAdView()
    {

    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onLoadStarted()
    {
        // As in initViews, the refetch is skipped when offline, and in both cases finishLoading
        // stops the indicator at once.
        if (NetworkUtil.isNetworkAvailable(context))
        {
            new UnionStoreHttpInterface(context, itemListener, 102)
                    .syncUnionStores();
        }
        finishLoading();
    }

    protected void share(String appId, String content, String url)
    {

        // The branch depends on this local id; the appId argument only reaches the menu's
        // listener.
        String currentAppId = "YOUR_WECHAT_APP_ID";
        if (currentAppId.equalsIgnoreCase(""))
        {
            // With an empty id, only the url is sent as plain text through the system chooser.
            Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
            intent2.setType("text/plain"); // 纯文本
            intent2.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent2, "分享"));
        }
        else
        {
            // Each row is a map with one "text" key, which the SimpleAdapter below binds to tv_row
            // in select_row.
            List<Map<String, String>> dialoglist = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("text", "分享给朋友");
            dialoglist.add(map);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("text", "分享到朋友圈");
            dialoglist.add(map2);
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("text", "更多分享(纯文本)");
            dialoglist.add(map3);

            // The listener receives the tapped row's position, 0 to 2 in insertion order, together
            // with appId, content and url.
            new AlertDialog.Builder(UnionStoreListActivity.this)
                    .setAdapter(new SimpleAdapter(UnionStoreListActivity.this,
                            dialoglist, R.layout.select_row,
                            new String[]
                            { "text" }, new int[]
                            { R.id.tv_row }),
                            new UnionStoreShareDialogListener(this, appId,
                                    content, url)).show();
        }
    }

    public void sortList(List list)
    {
        // Sorts the given list in place.
        Collections.sort(list, new UnionStoreDistanceComparator(this));
    }

    /**
     * 上拉加载回调
     */
    @Override
    public void onLoadFinished()
    {
        finishLoading();
    }

    public void finishLoading()
    {
        storeListView.stopRefresh();
        storeListView.stopLoadMore();
        // Same pattern as the order list: a two-digit year, month and day, two spaces, then
        // 24-hour time.
        String currentTime = DateUtil.getCurrentTime("yy-MM-dd  HH:mm:ss");
        storeListView.setRefreshTime(currentTime);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unionstore_list_activity);
        XunXinBizApplication.getInstance().startSyncService();

        // context must be set before initViews, which checks the network and starts fetches with
        // it.
        context = this;
        userId = "" + StorePrefs.getInstance().getStoreId();

        initTitleBar();
        initViews();
        loadData();
    }

    /**
     * Built when the activity object is constructed, so it exists before loadData registers it.
     */
    private BroadcastReceiver adReceiver = new UnionStoreListReceiver(this);

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters after super.onDestroy, through context, which is this activity.
        context.unregisterReceiver(adReceiver);
    }
}
