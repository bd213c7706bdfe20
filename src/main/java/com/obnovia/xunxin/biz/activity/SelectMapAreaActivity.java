/*
 * Lets the user pick a circular area on a Baidu map, with its center and a radius in meters. Both
 * start from the intent extras, or default to 0,0 and 5000, and the radius is shown in kilometres
 * in an edit box. When a finger lifts after dragging, the location marker moves to the map's new
 * center, with radius as its accuracy, and the pin image bounces. The zoom buttons animate the
 * zoom, and the back button asks through confirmDiscard before leaving. The MapView lifecycle is
 * forwarded from onResume, onPause and onDestroy, so mapView must exist before those run.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class SelectMapAreaActivity extends BaseTitleBarActivity implements View.OnClickListener, OnMapTouchListener {

    private Button zoomInButton;
    private Button zoomOutButton;

    private MapView mapView = null;
    BaiduMap map = null;
    private ImageView currentLocationView;

    private LinearLayout isLookLayout;

    EditText radiusEdit;
    LatLng center;
    /**
     * Radius in meters, passed as the accuracy of every MyLocationData built here and divided by
     * 1000 for the edit box.
     */
    int radius = 5000;
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Shifts the pin image 15 pixels upward; its duration is set in initViews and it plays on
     * every ACTION_UP in onTouch.
     */
    private TranslateAnimation pinAnimation = new TranslateAnimation(0, 0, 0, -15);// 弹出效果

    /**
     * Set from the is_look extra; only the value 1 reveals the is_look_ll layout and gives it a
     * click listener.
     */
    private int isLook = 0;

    /**
     * Ask whether to discard the area changes.
     */
    final void confirmDiscard() {

        // Both button listeners receive this activity and the dialog, so they act on the same
        // dialog instance that showNext displays.
        final CommonDialog dialog = new CommonDialog(this, "SelectMapAreaActivity", 1);

        dialog.setTitle("确定要放弃修改区域?");

        dialog.setConfirmButton(new SelectMapAreaDialogOkListener(this, dialog), "确定");
        dialog.setCancelButton(new SelectMapAreaDialogCancelListener(this, dialog), "取消");
        dialog.showNext();
    }

    private void initViews() {

        // Extras are read only when the intent carries a bundle; otherwise the field defaults
        // 5000, 0 and 0 stay.
        if (getIntent() != null && getIntent().getExtras() != null) {

            radius = getIntent().getIntExtra("radius", 5000);
            // The key is read exactly as spelled here, so a sender must use the same spelling or
            // longitude stays 0.
            longitude = getIntent().getDoubleExtra("longitute", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);
            isLook = getIntent().getIntExtra("is_look", 0);
        }

        center = new LatLng(latitude, longitude);

        radiusEdit = (EditText) findViewById(R.id.map_radius);

        // Trailing zeros are stripped only when the string has a decimal point, which protects
        // zeros in the integer part. For example, 5000 gives "5.0", then "5.", then "5". 10000
        // gives "10.0", then "10.", then "10". 2500 stays "2.5".
        String number = String.valueOf(radius / 1000.0);
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");// 去掉多余的0
            number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        radiusEdit.setText(number);

        if (isLook == 1) {
            isLookLayout = (LinearLayout) findViewById(R.id.is_look_ll);
            isLookLayout.setOnClickListener(new SelectMapAreaDebugClickListener(this));

            isLookLayout.setVisibility(View.VISIBLE);
        }

        // The watcher is attached after setText, so filling in the initial value does not trigger
        // it.
        radiusEdit.addTextChangedListener(new SelectMapAreaRadiusWatcher(this));

        zoomInButton = (Button) findViewById(R.id.btn_ch_zoomplus);
        zoomInButton.setOnClickListener(this);

        zoomOutButton = (Button) findViewById(R.id.btn_ch_zoomsubtract);
        zoomOutButton.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.mmapView);
        currentLocationView = (ImageView) findViewById(R.id.iv_currentlocation);
        pinAnimation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        mapView.showZoomControls(false);
        map = mapView.getMap();
        map.setMyLocationEnabled(true);
        // Zooms to level 12 first; the second animation below then pans to the center without
        // changing the zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12);
        map.animateMapStatus(msu);
        map.setOnMapTouchListener(this);

        if (center != null) {
            // Marks the starting center with radius as the accuracy, then animates the camera onto
            // that point.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(radius)
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(center.latitude).longitude(center.longitude).build();

            map.setMyLocationData(locData);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
            map.animateMapStatus(u);

        }

    }

    @Override
    public void onClick(View view) {
        // Only the two zoom buttons register this activity as a click listener, so other ids fall
        // through the switch.
        switch (view.getId()) {
            case R.id.btn_ch_zoomsubtract:
                MapStatusUpdate minus = MapStatusUpdateFactory.zoomOut();
                map.animateMapStatus(minus);
                break;
            case R.id.btn_ch_zoomplus:
                MapStatusUpdate plus = MapStatusUpdateFactory.zoomIn();
                map.animateMapStatus(plus);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_map_area_activity);

        /** set title bar **/
        TitleBarHelper titleBar = getTitleBar();
        titleBar.setAppName("选取投放区域", Color.rgb(255, 255, 255));
        // The back button goes through SelectMapAreaConfirmListener rather than finishing the
        // activity directly.
        titleBar.setBackButton(R.drawable.back_btn, new SelectMapAreaConfirmListener(this));
        titleBar.setRightText("确定", new SelectMapAreaSubmitListener(this));
        initViews();

    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        map.clear();
        // Overlays are cleared and the location layer is disabled before the MapView itself is
        // destroyed. The reference is then nulled, so the MapView must not be used after this
        // point.
        map.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity, and on resume it is resumed before the
        // activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

        // Reacts only when the finger lifts, so a drag re-centres the marker once rather than on
        // every move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            // The map's current target, the point under the screen center after the drag, becomes
            // the new area center.
            center = map.getMapStatus().target;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(radius)
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(center.latitude).longitude(center.longitude).build();
            map.setMyLocationData(locData);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
            map.animateMapStatus(u);

            currentLocationView.startAnimation(pinAnimation);
        }

    }

}
