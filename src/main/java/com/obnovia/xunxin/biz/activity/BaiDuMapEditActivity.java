/*
 * Lets the user pick a point on a Baidu map and see nearby places for it, with back and confirm
 * actions on the title bar. A map tap, a drag that ends with the finger lifted, or coordinates
 * returned by another screen each become the static selectedLocation. Each then bounces the pin,
 * shows the spinner and calls the location listener's reverseGeocodeTarget. Geocoding results land
 * in the callbacks here: an empty address goes straight to showPoiResult, while a non-empty one is
 * passed to CitySearchTask. The location client, geocoder and POI search are created in initMap
 * and released in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obnovia.xunxin.biz.adapter.PoiAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class BaiDuMapEditActivity extends BaseTitleBarActivity implements
		BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener,
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * instance.
     */
    static LatLng selectedLocation;
    PoiAdapter poiAdapter;
    /**
     * Moves the pin icon 15 px upward. Its duration is set to 500 ms just before each start, so
     * every new selection plays the same short hop.
     */
    private TranslateAnimation bounceAnimation;
    private ProgressBar progressBar;
    private ImageView currentLocationIcon;
    String address;
    double longitude, latitude;
    /**
     * Raw list whose first element is always the synthetic entry for the picked point, put there
     * by showPoiResult.
     */
    ArrayList poiList = null;
    private PoiInfo currentPoi = null;
    private RelativeLayout searchLayout;
    private ImageView arrowView;
    private LocationClient locationClient;
    MapView mapView = null;
    BaiduMap baiduMap = null;
    MyLocationData locationData = null;
    boolean firstLocate = true;
    /**
     * Set to true by startLocating before each location request.
     */
    boolean locating = false;

    /**
     * Request code that onActivityResult matches. Only results sent back with this code and
     * RESULT_OK move the selection.
     */
    private static final int GEOCODING = 0;

    private ListView poiListView;
    GeoCoder geoCoder = null;
    PoiSearch poiSearch = null;

    private BaiDuMapEditLocationListener locationListener = new BaiDuMapEditLocationListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_edit_activity);
        // Built once and reused by every selection path; only its duration is set later.
        bounceAnimation = new TranslateAnimation(0, 0, 0, -15);
        TitleBarHelper titleBar2 = getTitleBar();
        titleBar2.setAppName("选取位置", Color.rgb(255, 255, 255));
        titleBar2.setBackButton(R.drawable.back_btn,
                new BaiDuMapEditBackListener(this));
        titleBar2.setRightText("确定", new BaiDuMapEditConfirmListener(this));
        initMap();
        // Runs after initMap, because requestLocation needs the client that initMap created and
        // started.
        startLocating();
    }

    private void initMap() {
        Intent intent = getIntent();
        // Extras are read only when the intent carries them. Otherwise address stays null and both
        // coordinates stay 0.
        if (intent != null && intent.getExtras() != null) {
            address = getIntent().getStringExtra("address");
            longitude = getIntent().getDoubleExtra("longitude", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);
        }
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
        searchLayout.setOnClickListener(new BaiDuMapEditSearchListener(this));

        mapView = (MapView) findViewById(R.id.mmapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 设置地图缩放级别
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));

        // Touch events drive drag-to-select and click events drive tap-to-select; both write
        // selectedLocation.
        baiduMap.setOnMapTouchListener(this);
        baiduMap.setOnMapClickListener(this);

        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Uses bd09ll coordinates, which are what LatLng values on this map use, and asks for a
        // fix every 5000 ms.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();

        // 地理反编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        progressBar = (ProgressBar) findViewById(R.id.p_refresh);
        // The spinner starts visible and is hidden only when showPoiResult fills the list.
        progressBar.setVisibility(View.VISIBLE);
        currentLocationIcon = (ImageView) findViewById(R.id.iv_currentlocation);
        arrowView = (ImageView) findViewById(R.id.btn_arrow);
        arrowView.setOnClickListener(new BaiDuMapEditLocateListener(this));
        poiListView = (ListView) findViewById(R.id.lv_map);
        poiListView.setOnItemClickListener(new PoiItemClickListener(this));
    }

    /**
     * Marks a locating pass, asks the client for an immediate fix, and tells the user with a short
     * toast.
     */
    public void startLocating() {
        locating = true;
        locationClient.requestLocation();
        Toast.makeText(BaiDuMapEditActivity.this, "正在定位…", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {

        // Teardown goes from the services down to the map. The location client is stopped and the
        // searches are destroyed before the map is cleared and the MapView is destroyed, and super
        // runs last.
        if (locationClient != null) {
            locationClient.stop();
        }

        geoCoder.destroy();
        poiSearch.destroy();
        // 清除所有图层
        baiduMap.clear();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Nulling the field drops the view reference once the MapView has been destroyed.
        mapView = null;
        super.onDestroy();
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        // Taps on labelled map POIs do not change the selection here.
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        // The tapped point replaces any earlier selection even if a lookup for that one is still
        // running.
        selectedLocation = point;// 选择的具体位置
        locationListener.reverseGeocodeTarget();
        progressBar.setVisibility(View.VISIBLE);
        bounceAnimation.setDuration(500);
        currentLocationIcon.startAnimation(bounceAnimation);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // When geocoding fails, the selection falls back to the device's last position in
        // locationData and is geocoded again from there.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "未找到该地址,定位到当前地址",
                    Toast.LENGTH_LONG).show();
            selectedLocation = new LatLng(locationData.latitude,
                    locationData.longitude);// 选取的位置定位为当前位置
            locationListener.reverseGeocodeTarget();// 地址反编码
        } else {
            selectedLocation = result.getLocation();
            // Recentres the map on the geocoded point before the place list is rebuilt.
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(selectedLocation));
            address = result.getAddress();
            // With no address text there is nothing to search by, so the list is built from the
            // point alone.
            if (TextUtils.isEmpty(address)) {
                showPoiResult(null);
            } else {
                new CitySearchTask(this).execute(address);
            }
        }
    }

    /**
     * Rebuilds the list as the point entry followed by the POI results, or the point entry alone
     * when there are none. When the address is empty, the entry's text is built from the
     * coordinates, longitude first. For example, (39.9, 116.4) yields longitude 116.4, then
     * latitude 39.9.
     */
    public void showPoiResult(PoiResult result) {
        currentPoi = new PoiInfo();
        currentPoi.name = "【位置】";
        currentPoi.location = selectedLocation;
        if (TextUtils.isEmpty(address)) {
            currentPoi.address = "精度："+selectedLocation.longitude+" , "+"纬度："+selectedLocation.latitude;
        } else {
            currentPoi.address = address;
        }
        if (result != null && result.getAllPoi() != null) {
            poiList = (ArrayList) result.getAllPoi();
        } else {
            poiList = new ArrayList();
        }
        // Index 0 keeps the picked point at the top regardless of how many POIs came back.
        poiList.add(0, currentPoi);
        // The adapter is created on the first call and only refreshed with the new list on later
        // calls.
        if (poiAdapter != null) {
            poiAdapter.setItems(poiList);
            poiAdapter.notifyDataSetChanged();
        } else {
            poiAdapter = new PoiAdapter(this, poiList);
            poiListView.setAdapter(poiAdapter);
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // POI searches lead here, so every successful search ends in showPoiResult.
        showPoiResult(result);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // If no address is found, the address is cleared and a fresh location request starts
        // instead of showing a list.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(BaiDuMapEditActivity.this,
                    "搜索不到您的位置,将定位到您当前位置", Toast.LENGTH_LONG).show();
            address = null;
            startLocating();
        } else {
            address = result.getAddress();
            if (TextUtils.isEmpty(address)) {
                showPoiResult(null);
            } else {
                new CitySearchTask(this).execute(address);
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // When the finger lifts, the map centre becomes the selection,
        // so dragging picks the point under the fixed pin.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            selectedLocation = baiduMap.getMapStatus().target;
            locationListener.reverseGeocodeTarget();
            progressBar.setVisibility(View.VISIBLE);
            bounceAnimation.setDuration(500);
            currentLocationIcon.startAnimation(bounceAnimation);
        }
    }

    @Override
    protected void onPause() {
        // activity 暂停时同时暂停地图控件
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // activity 恢复时同时恢复地图控件
        mapView.onResume();
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or other results leave the selection unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case GEOCODING:
                        latitude = data.getDoubleExtra("latitude", 0);// 获取纬度
                        longitude = data.getDoubleExtra("longitude", 0);// 获取经度
                        // A latitude or longitude of exactly 0 is treated as absent, since
                        // getDoubleExtra returns 0 when the extra is missing.
                        if (latitude != 0 && longitude != 0) {
                            selectedLocation = new LatLng(latitude, longitude);// 选中的位置
                            locationListener.reverseGeocodeTarget();
                            progressBar.setVisibility(View.VISIBLE);
                            bounceAnimation.setDuration(500);
                            currentLocationIcon.startAnimation(bounceAnimation);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

}
