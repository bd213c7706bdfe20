/*
 * Shows a read-only map with labelled markers for a buyer and for the store, plus zoom buttons and
 * a button that re-requests the device's own position. The coordinates, address and member name
 * come from intent extras. Markers are drawn only when a member name is supplied. A periodic
 * location client feeds BaiDuMapViewLocationListener. Forward-geocoding results set geocodedLatLng
 * and then ask that listener to show the target marker. onDestroy recycles every bitmap descriptor
 * created here before it tears down the map.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.ViewUtils;
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.ListItemData;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class BaiDuMapViewActivity extends BaseTitleBarActivity implements
        View.OnClickListener, OnGetGeoCoderResultListener {

    private Button zoomInButton;
    private Button zoomOutButton;
    private ImageView arrowView;
    String longitudeStr = null;
    String latitudeStr = null;
    String address = null;
    String memberName = null;
    private Button popupButton;
    private BitmapDescriptor popupIcon;
    /**
     * Starts at 1 and is set to 0 when the arrow button asks for the device's location.
     */
    public int viewMode = 1;
    private Marker marker;

    private ArrayList markerInfos;
    LatLng geocodedLatLng;
    /**
     * Member avatar settings: the same placeholder is used while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, and drawn with rounded corners of radius
     * 95.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.detail_member_icon)
            .showImageForEmptyUri(R.drawable.detail_member_icon)
            .showImageOnFail(R.drawable.detail_member_icon)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(95)).build();

    private LocationClient locationClient;
    GeoCoder geoCoder = null;

    MapView mapView = null;
    BaiduMap baiduMap = null;
    MyLocationData myLocationData = null;
    private BaiDuMapViewLocationListener locationUpdateListener = new BaiDuMapViewLocationListener(
            this);
    boolean firstLocate = true;
    boolean locating = false;
    Marker storeMarker;
    BitmapDescriptor markerIcon;
    /**
     * Collects descriptors that markerIcon held before being reassigned, so onDestroy can recycle
     * them along with the final one.
     */
    ArrayList<BitmapDescriptor> replacedIcons = new ArrayList<BitmapDescriptor>();
    OverlayOptions markerOptions;
    private double orderLatitude = 0;
    private double orderLongitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_activity);

        TitleBarHelper titleBar2 = getTitleBar();
        titleBar2.setAppName("查看位置", Color.rgb(255, 255, 255));
        titleBar2.setBackButton(R.drawable.back_btn,
                new BaiDuMapViewBackListener(this));
        titleBar2.setRightText("位置", new BaiDuMapViewModeListener(this));

        initMap();
    }

    private void initMap() {
        Intent intent = getIntent();
        // Coordinates arrive in two forms: string extras for the viewed location, and double
        // extras for an order's location, where 0 means absent.
        longitudeStr = intent.getStringExtra("longitude");
        latitudeStr = intent.getStringExtra("latitude");
        orderLongitude = intent.getDoubleExtra("orderlongitude", 0);
        orderLatitude = intent.getDoubleExtra("orderlatitude", 0);
        address = intent.getStringExtra("address");
        memberName = intent.getStringExtra("member_name");
        popupButton = new Button(this);
        // setBackground only exists from API 16, so older devices use the older
        // setBackgroundDrawable call.
        if (Build.VERSION.SDK_INT >= 16) {
            popupButton.setBackground(getResources().getDrawable(
                    R.drawable.popup));
        } else {
            popupButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.popup));
        }
        // This resource descriptor is the first value of markerIcon. If addMarkers runs, it is
        // moved into replacedIcons on the first pass.
        markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.nav_turn_via_1);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        arrowView.setOnClickListener(this);
        zoomInButton = (Button) findViewById(R.id.btn_ch_zoomplus);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = (Button) findViewById(R.id.btn_ch_zoomsubtract);
        zoomOutButton.setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.chat_bmapView);
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 设置地图缩放级别
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));

        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationUpdateListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();

        // 地理反编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // Without a member name no markers are drawn and no buyer lookup is attempted.
        if (!TextUtils.isEmpty(memberName)) {
            addMarkers();
        }

    }

    /**
     * Builds two entries, the buyer and then the store, and draws each as a marker whose icon is a
     * bitmap of an inflated label view. In ListItemData, offsetX carries latitude and offsetY
     * carries longitude, which matches the LatLng(latitude, longitude) order used below.
     */
    private void addMarkers() {
        markerInfos = new ArrayList();

        // 获取买家的地址   数据组
        ListItemData member = new ListItemData();
        member.setSummary("买家地址");
        // The buyer position is looked up by member name only when both order coordinates are 0.
        // For example, an order at (0, 121.5) still uses the order values, because only one of
        // them is 0.
        if (orderLongitude == 0 && orderLatitude == 0) {
            int memberId = MemberDao.getInstance().getMemberIdByName(memberName);
            MemberStatus memberStatus = MemberDao.getInstance().getChangeMember(memberId);
            member.setOffsetX(memberStatus.latitude);
            member.setOffsetY(memberStatus.longitude);
        }else {
            member.setOffsetX(orderLatitude);
            member.setOffsetY(orderLongitude);
        }
        markerInfos.add(member);

        // 获取商店的地址    数据组
        StoreBean storeBean = StorePrefs.getInstance().loadStoreInfo();
        ListItemData store = new ListItemData();
        store.setSummary("商店位置");
        store.setOffsetX(storeBean.latitude);
        store.setOffsetY(storeBean.longitude);
        markerInfos.add(store);
        for (int i = 0; i < markerInfos.size(); i++) {
            ListItemData mk = (ListItemData) markerInfos.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.map_tap,
                    null);
            ((TextView) view.findViewById(R.id.popup)).setText(mk.getSummary());

            // After both passes, replacedIcons holds two descriptors (the resource icon and the
            // buyer label), and markerIcon holds the store label.
            LatLng latLng = new LatLng(mk.getOffsetX(), mk.getOffsetY());
            // markerIcon is replaced on each pass; earlier icons are kept so onDestroy recycles
            // them too.
            if (markerIcon != null) {
                replacedIcons.add(markerIcon);
            }
            markerIcon = BitmapDescriptorFactory
                    .fromBitmap(ViewUtils.convertViewToBitmap(this, view));
            markerOptions = new MarkerOptions().position(latLng).icon(
                    markerIcon);
            baiduMap.addOverlay(markerOptions);
        }
    }

    /**
     * Marks a locating pass, asks the client for an immediate fix, and shows a short toast.
     */
    public void startLocating() {
        locating = true;
        locationClient.requestLocation();
        Toast.makeText(BaiDuMapViewActivity.this, "正在定位…", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        geoCoder.destroy();
        // Recycled separately because markerIcon is never placed in replacedIcons itself. If
        // addMarkers never ran, it is still the resource descriptor from initMap.
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        for (BitmapDescriptor icon : replacedIcons) {
            icon.recycle();
        }
        // Clearing the list after recycling drops the references to the recycled descriptors.
        replacedIcons.clear();
        if (popupIcon != null) {
            popupIcon.recycle();
            popupIcon = null;
        }
        if (marker != null) {
            marker = null;
        }

        // 清除所有图层
        baiduMap.clear();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
        // Reverse-geocoding results are only logged; nothing on screen changes.
        System.out.println("onGetReverseGeoCodeResult");
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // mapView is nulled in onDestroy, so a geocoding result that arrives after teardown is
        // ignored.
        if (locationClient != null && mapView != null) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(BaiDuMapViewActivity.this, "未找到该地址,定位到当前地址",
                        Toast.LENGTH_LONG).show();
                // When geocoding fails, the target falls back to the last device position held in
                // myLocationData.
                geocodedLatLng = new LatLng(myLocationData.latitude,
                        myLocationData.longitude);
            } else {
                geocodedLatLng = result.getLocation();
            }
            locationUpdateListener.showTargetMarker();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                // The mode switch to 0 is made before the location request so that it already
                // applies when the fix arrives.
                viewMode = 0;
                startLocating();
                break;
            case R.id.btn_ch_zoomsubtract:
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.btn_ch_zoomplus:
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
