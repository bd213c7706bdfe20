/*
 * Handler for the store examination screen that switches on msg.what and ignores unknown codes.
 * Codes 0 and 3 carry an HttpResult under "result". Code 0 rebuilds the activity's checkedItems
 * list of ad applications, tagging each with a distance from the stored shop. Code 3 replaces the
 * cached ad cases in AdCaseDao. Codes 1 and 2 each run a fade-in/fade-out on dotImage or
 * dotImage2, and their listeners post the other code to the activity's handler after a delay, so
 * the dots blink in turn until scanning is set.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.AdApplication;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class StoreExaminationHandler extends Handler{

    final StoreExaminationActivity activity;

    StoreExaminationHandler(StoreExaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                if(result.isSuccess()){
                    JSONObject object = result.getJsonData();
                    if(!object.isNull("datas")) {
                        try {
                            // The list is cleared only once "datas" is present, so a reply without
                            // it leaves the previous items in place, while an empty array leaves
                            // the list empty.
                            activity.checkedItems.clear();
                            JSONArray array = object.getJSONArray("datas");
                            if(array.length()>0) {
                                StorePrefs prefse = StorePrefs.getInstance();
                                // The shop's coordinates come from the stored store info, loaded
                                // once for the whole loop.
                                StoreBean storeBean = prefse.loadStoreInfo();
                                for(int i=0; i<array.length(); i++) {
                                    AdApplication application = new AdApplication((JSONObject)array.get(i));
                                    // flow.status is overwritten with the value of
                                    // UnionStoreListActivity.distance cast to int, which drops the
                                    // fraction: 1234.9 becomes 1234.
                                    application.flow.status = (int) UnionStoreListActivity.distance(
                                            storeBean.longitude,
                                            storeBean.latitude,
                                            application.flow.longitude,
                                            application.flow.latitude);
                                    activity.checkedItems.add(application);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                break;

            case 1:
                // The set fades in from transparent to opaque over 3000 ms, then animation1 fades
                // out over 3000 ms starting at 3000 ms, so the whole set lasts 6000 ms.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(3000);
                AlphaAnimation animation1 = new AlphaAnimation(1, 0);
                animation1.setDuration(3000);
                animation1.setStartOffset(3000);
                // false lets each child keep its own interpolator, and fillAfter holds the final,
                // fully transparent state after the set ends.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(animation);
                animationSet.addAnimation(animation1);
                activity.dotImage.startAnimation(animationSet);
                animationSet.setAnimationListener(new FirstBannerAnimationListener(this));
                break;
            case 2:
                // This is the same 6000 ms fade-in then fade-out, applied to dotImage2, with
                // SecondBannerAnimationListener chaining back to code 1.
                AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(3000);
                AlphaAnimation animation3 = new AlphaAnimation(1, 0);
                animation3.setDuration(3000);
                animation3.setStartOffset(3000);
                AnimationSet animationSet2 = new AnimationSet(false);
                animationSet2.setFillAfter(true);
                animationSet2.addAnimation(animation2);
                animationSet2.addAnimation(animation3);
                activity.dotImage2.startAnimation(animationSet2);
                animationSet2.setAnimationListener(new SecondBannerAnimationListener(this));
                break;
            case 3:
                HttpResult result1 = (HttpResult) msg.getData().getSerializable("result");
                if(result1.isSuccess()){
                    try {
                        JSONObject object = result1.getJsonData();
                        if(!object.isNull("datas")) {
                            JSONArray array = object.getJSONArray("datas");
                            // The cache is replaced only when the array is non-empty, so an empty
                            // or missing "datas" keeps the old ad cases.
                            if (array.length() > 0) {
                                List<AdCase> duties = new ArrayList<AdCase>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    AdCase duty = new AdCase(object1);
                                    duties.add(duty);
                                }
                                AdCaseDao.getInstance().replaceAdCases(duties);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
