/*
 * Application object that owns process-wide setup and the link to the IM service. onCreate hands
 * the context to the libraries and prepares the log and voice folders. initServices and
 * startSyncService each run once: the first adds analytics, HTTP, image loading, the
 * DataSyncReceiver and the map SDK; the second binds the IM service and starts sync. Static flags
 * hold download progress written by DataSyncReceiver, and the static send helpers reach the IM
 * service through the instance, sending nothing when it is not bound.
 */
package com.obnovia.xunxin.biz;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.core.LibInitializer;
import com.obnovia.lib.http.HttpRequestTask;
import com.obnovia.lib.http.HttpManager;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.util.StorageUtils;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.database.DatabaseManager;
import com.obnovia.lib.xxbiz.service.BizRequestHelper;
import com.obnovia.lib.xxbiz.service.SyncService;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.BroadcastBean;
import com.obnovia.srv.im.IWIMService;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.media.UploadConfig;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.srv.im.storage.MessageDatabaseHelper;
import com.obnovia.srv.im.dao.MessageProviderDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.List;

public class XunXinBizApplication extends Application {
    /**
     * Download state per module, written by DataSyncReceiver: 0 until its start action, 1 after
     * it, 2 after the finish action.
     */
    public static int noticeDownloadState = 0;// 公告是否已下载
    /**
     * Sales uses two 0/1 flags instead of one 0/1/2 state: started on DownSalesDatastart, ready on
     * DownSalesData.
     */
    public static int salesDownloadStarted = 0;// 商品是否开始下载
    public static int salesDataReady = 0;// 商品是否已下载
    /**
     * Set to 1 by DataSyncReceiver when goods can be shown.
     */
    public static int goodsRefreshNeeded = 0;// 是否可刷新出商品
    public static int orderDownloadState = 0;// 订单是否已下载
    public static int creditsDownloadState = 0;// 信用是否已下载
    public static int memberDownloadState = 0;// 会员是否已下载
    public static int balanceDownloadState = 0;// 余额是否已下载
    /**
     * Order counts for states 0, 1 and 2 from OrderDao, refreshed each time DownOrderData arrives.
     */
    public static int pendingOrderCountA = 0;
    public static int pendingOrderCountB = 0;
    public static int pendingOrderCountC = 0;
    public static int pendingSyncFlag = 0;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static XunXinBizApplication instance = null;

    /**
     * Written by AppServiceConnection: the bound interface on connect, null before that and after
     * disconnect.
     */
    protected IWIMService imService = null;

    /**
     * Guards startSyncService so the bind and start happen once.
     */
    private boolean syncStarted = false;

    // 商品封面非圆角
    public DisplayImageOptions goodsImageOptions = null;
    // 店铺图标为圆角
    public DisplayImageOptions storeImageOptions = null;

    public static XunXinBizApplication getInstance() {
        return instance;
    }

    /**
     * Delegates to the SyncService singleton that onCreate initialised; the log line follows the
     * call.
     */
    public static void postSyncCommand(int type) {
        SyncService.getInstance().syncByType(type);
        Log.d("XunXinBizApplication", "postSyncCommand:" + type);
    }

    /**
     * 向指定用户发送指定类型的消息
     *
     * @param msgType 消息类型
     * @param userId 接收用户
     */
    public static void sendMessage(int msgType, String userId) {
        // Only type and recipient JID are set; userId u becomes u@ plus the server domain. When
        // the service is not bound, the getImService call starts a bind and this message is
        // dropped, not queued. Any exception is printed and swallowed.
        MessageBean message = new MessageBean();
        message.setType(msgType);
        try {
            if (getInstance().getImService() != null) {
                message.setToJid(userId + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
                getInstance().getImService().sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendRequest(String data) {
        if (instance != null && getInstance().getImService() != null) {
            try {
                // fetchInfo turns data into a request string through the IM service; an empty
                // result sends nothing.
                String request = instance.imService.fetchInfo(data);
                if (!TextUtils.isEmpty(request)) {
                    new BizRequestHelper(instance).send(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when the application or service is unavailable. A thrown exception also yields
     * false.
     */
    public static boolean dispatchBroadcast(String type, RoleType roleType, int msgType, String content) {
        boolean ret = false;
        if (instance != null && getInstance().getImService() != null) {
            try {
                BroadcastBean broadcast = new BroadcastBean(roleType, msgType, type, content);
                ret = instance.imService.sendBroadcast(type, broadcast);
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
        }

        return ret;
    }

    public static boolean dispatchBroadcastToUser(String bType, String bId, RoleType roleType, int msgType,
                                                  String content) {
        boolean ret = false;
        // Reads the field directly, unlike dispatchBroadcast, so an unbound service does not
        // trigger a new bind here. The target is bId@domain.
        if (instance != null && instance.imService != null) {
            try {
                BroadcastBean broadcast = new BroadcastBean(roleType, msgType, bType, content);
                ret = instance.imService.publishBroadcast(bId + "@" + com.obnovia.lib.config.ServerConfig.getDomain(), broadcast);
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
        }

        return ret;
    }

    public static DisplayImageOptions createAdvertiseOptions() {
        // A new options object per call: one placeholder for loading, empty URI and failure, disk
        // cache only, and RGB_565 to use two bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.advertise_normal)
                .showImageForEmptyUri(R.drawable.advertise_normal)
                .showImageOnFail(R.drawable.advertise_normal).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true) // 考虑JPEG旋转
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static void broadcastToStaff(int msgType) {
        // One MessageBean is reused for every seller, only its JID changing between sends. Sellers
        // from listByMall(0) are skipped when their memberName matches the logged-in username,
        // ignoring case. An exception stops the loop, so later sellers get nothing.
        MessageBean message = new MessageBean();
        message.setType(msgType);
        List<SellerBean> sellers = SellerDao.getInstance().listByMall(0);
        String loginUsername = AccountSettings.getInstance().getUsername();

        try {
            if (getInstance().getImService() != null) {
                for (int i = 0; i < sellers.size(); i++) {
                    SellerBean seller = sellers.get(i);
                    if (!seller.memberName.equalsIgnoreCase(loginUsername)) {
                        message.setToJid(seller.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
                        getInstance().getImService().sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one type-16 message with the store and sender details and sends it to each seller
     * from listByMall(1) whose isServer is 1. The fromJid is the device id.
     */
    public static void sendActivitySignup(String external) {
        MessageBean message = new MessageBean();
        message.setExternalData(external);
        message.setType(16);
        message.setState(1);
        message.setTimestamp(System.currentTimeMillis());
        message.setStatus(4);
        message.setFromJid(DeviceInfo.getDeviceId());
        message.setText("[活动报名]");
        message.setSenderType(SenderType.seller);

        SellerBean seller = SellerDao.getInstance().findByMemberId(
                AccountSettings.getInstance().getUserId());
        String nickName = AccountSettings.getInstance().getNickname();

        // A missing nickname, or the literal text null, falls back to the username.
        if (TextUtils.isEmpty(nickName) || nickName.equals("null")) {
            nickName = AccountSettings.getInstance().getUsername();
        }

        // A seller role prefixes the name: role R and nickname N give R-N.
        if (seller != null && !TextUtils.isEmpty(seller.sellerRole)) {
            nickName = seller.sellerRole + "-" + nickName;
        }
        message.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
        message.setSenderName(nickName);
        message.setStoreName(StorePrefs.getInstance().getStoreName());

        List<SellerBean> sellers = SellerDao.getInstance().listByMall(1);

        try {
            if (getInstance().getImService() != null) {
                for (int i = 0; i < sellers.size(); i++) {
                    SellerBean s = sellers.get(i);
                    if (s.isServer == 1) {
                        message.setToJid(s.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
                        getInstance().getImService().sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DisplayImageOptions createEmptyPhotoOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true) // 考虑JPEG旋转
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * setPackage limits the action to this app's own service, and BIND_AUTO_CREATE starts it if
     * needed. The result arrives later through serviceConnection, so imService is still null when
     * this returns.
     */
    private void bindImService() {
        Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.im");
        intent.setPackage(this.getPackageName());
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Each block runs only while its options field is null, so a repeat call does nothing. The
     * disk cache limit is 200 * 1024 * 1024 = 209,715,200 bytes.
     */
    private void initImageOptions() {
        if (goodsImageOptions == null) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(3)
                    .threadPoolSize(5)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(200 * 1024 * 1024) // 200M
                    .writeDebugLogs()
                    .build();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config);

            // Goods covers skip the memory cache and keep square corners.
            goodsImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.commom_goods)
                    .showImageForEmptyUri(R.drawable.commom_goods)
                    .showImageOnFail(R.drawable.commom_goods).cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true).build();
        }

        if (storeImageOptions == null) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(3)
                    .threadPoolSize(5)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(200 * 1024 * 1024) // 200M
                    .writeDebugLogs()
                    .build();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config);

            // Store icons get a 10-pixel corner radius and are also cached in memory.
            storeImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.empty_store)
                    .showImageForEmptyUri(R.drawable.empty_store)
                    .showImageOnFail(R.drawable.empty_store)
                    .displayer(new RoundedBitmapDisplayer(10)).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        }
    }

    /**
     * Set at the end of initServices; a second call sees it and returns.
     */
    public boolean initialized = false;
    /**
     * Both are created with the instance itself and only store the reference until registered or
     * bound.
     */
    private BroadcastReceiver dataReceiver = new DataSyncReceiver(this);
    private ServiceConnection serviceConnection = new AppServiceConnection(this);

    /**
     * Runs its body once per instance. DataSyncReceiver sees only the actions added to this
     * filter.
     */
    public void initServices() {
        if (!initialized) {
            LibInitializer.initConfig();
            MobclickAgent.setDebugMode(true);
            MobclickAgent.openActivityDurationTrack(false); // 禁止默认的页面统计方式
            MobclickAgent.updateOnlineConfig(this); // 每次启动应用时，检查配置信息并更新

            HttpManager.getInstance().init(this, UploadConfig.uploadUrl, "ysx");

            initImageOptions();

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeData");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeDataStart");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesDatastart");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsfailtwo");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsDataStart");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownStoreData");
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
            registerReceiver(dataReceiver, filter);

            // 初始化百度地图SDK
            SDKInitializer.initialize(this);

            initialized = true;
        }
    }

    /**
     * Binds the IM service before starting the sync service; the flag makes later calls no-ops.
     */
    public void startSyncService() {
        if (!syncStarted) {
            bindImService();

            Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.synchdata");
            intent.setPackage(this.getPackageName());
            startService(intent);
            syncStarted = true;
        }
    }

    /**
     * Binding is asynchronous, so a call while unbound returns null and starts a bind. Each such
     * call requests another bind until onServiceConnected fills the field.
     */
    public IWIMService getImService() {
        if (imService == null) {
            bindImService();
        }
        return imService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first so the static helpers can reach this object; the setContext and
        // init calls then run before any other library use here.
        instance = this;
        LibInitializer.init(this);
        DatabaseManager.setContext(this);
        MessageDatabaseHelper.setContext(this);
        AccountSettings.setContext(this);
        StorePrefs.init(this);
        MessageProviderDao.setContext(this);
        SyncService.init(this);
        HttpRequestTask.initDeviceInfo(this);
        // Files go under the SD card's ysx folder: ysx/log for the log file, and ysx/voice,
        // created with its parents if absent.
        String basePath = StorageUtils.getSdCardPath() + File.separator + "ysx";
        // 保存文件
        String logFilePath = basePath + File.separator + "log";
        AppLogger.setLogFile(logFilePath);
        File voiceDir = new File(basePath + File.separator + "voice");
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
