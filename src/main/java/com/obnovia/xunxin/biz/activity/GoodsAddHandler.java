/*
 * Applies results of the goods form's network calls to GoodsAddActivity on the main thread.
 * Message 1 is a save: server ids and times go into goodsBean and the bean is stored locally. A
 * bean with state 0 then gets a "shelve now?" dialog, while others send refresh broadcasts and
 * close the form. Message 2 fills the form from a product lookup, and message 4 completes putting
 * goods on the shelf. After any message, while the static sActive flag is false and images exist,
 * the first image URL becomes the main image and leaves the grid lists.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsAddHandler extends Handler {

    /**
     * Held weakly so a queued result does not keep a closed activity in memory; handleMessage
     * drops the message once the reference has been cleared.
     */
    WeakReference activityRef;

    GoodsAddHandler(GoodsAddActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        GoodsAddActivity activity = (GoodsAddActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // Result of saving the goods.
            case 1:
                // Every result message carries an HttpResult stored as a Serializable under the
                // key "result" in its data bundle.
                HttpResult goodsResult = (HttpResult) msg.getData()
                        .getSerializable("result");
                if (goodsResult.isSuccess()) {
                    JSONObject json_result = goodsResult.getJsonData();
                    JSONObject datas = null;
                    try {
                        datas = json_result.getJSONObject("datas");
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // New goods, and scans of type "all", store the server-assigned id and times.
                    // Other edits refresh only editTime.
                    if (activity.isNewGoodsMode
                            || (activity.scanType != null && activity.scanType
                            .equalsIgnoreCase("all"))) {
                        // A brand-new product must save its server-assigned
                        // identifiers.
                        try {
                            // goods_id and time arrive as strings parsed with Integer.valueOf,
                            // e.g. goods_id "57" and time "1700" give goodsId 57 and 1700 in
                            // addTime, editTime and onshelfTime. A bad number or missing key stops
                            // the remaining assignments, is only logged, and the save continues.
                            activity.goodsBean.goodsId = Integer
                                    .valueOf(datas.getString("goods_id"))
                                    .intValue();
                            activity.goodsBean.addTime = Integer
                                    .valueOf(datas.getString("time"));
                            activity.goodsBean.editTime = Integer
                                    .valueOf(datas.getString("time"));
                            activity.goodsBean.onshelfTime = Integer
                                    .valueOf(datas.getString("time"));
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    } else {
                        // An existing product only needs its timestamp refreshed.
                        try {
                            // Same parsing as above, but goodsId, addTime and onshelfTime keep
                            // their earlier values.
                            activity.goodsBean.editTime = Integer.valueOf(datas
                                    .getString("time"));
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    // The images and the specs are turned into JSON text before the bean is
                    // written to the local database.
                    activity.goodsBean.figure = activity.goodsBean
                            .toJsonImages().toString();
                    activity.goodsBean.specJson = activity.goodsBean
                            .specsToJson().toString();
                    // Save product to local database.
                    GoodsDao.getInstance().saveGoods(activity.goodsBean);
                    // State 0 marks goods not yet on the shelf; GoodsAddUploadConfirmListener
                    // later sets 1. The user decides in the dialog, and its two buttons take over
                    // the rest of the flow.
                    if (activity.goodsBean.state == 0) {
                        activity.dialog = new CommonDialog(activity.context,
                                "GoodsAddActivity", 1);

                        activity.dialog.setTitle("编辑成功，是否直接上架？");
                        activity.dialog.setMessage("");
                        activity.dialog.setConfirmButton(
                                new GoodsAddUploadConfirmListener(this,
                                        activity), "确定");
                        activity.dialog.setCancelButton(
                                new GoodsAddUploadCancelListener(
                                        this, activity), "取消");
                        activity.dialog.showNext();
                    } else {
                        // Goods already on the shelf trigger a refresh broadcast. A sales-data
                        // reload is also requested when the goods have a promotion.
                        Intent intent = new Intent();
                        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
                        activity.context.sendBroadcast(intent);

                        if (activity.goodsBean.promotion.salesId > 0) {
                            Intent intent2 = new Intent();
                            intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
                            activity.context.sendBroadcast(intent2);
                        }
                        activity.loadingView.setVisibility(View.GONE);
                        // sActive is static and is set before finish, so the image block after the
                        // switch is skipped for this message and for later ones while it stays
                        // true.
                        GoodsAddActivity.sActive = true;
                        activity.finish();
                        try {
                            // Notifying other roles and staff happens after finish; any exception
                            // is only logged.
                            XunXinBizApplication
                                    .dispatchBroadcast(
                                            String.valueOf(AccountSettings
                                                    .getInstance()
                                                    .getStoreId()),
                                            RoleType.all, 106, "商品");
                            XunXinBizApplication.broadcastToStaff(11);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failed save shows the server's message and keeps the form open, so the
                    // user can retry.
                    activity.loadingView.setVisibility(View.GONE);
                    Toast.makeText(activity.context, goodsResult.message,
                            Toast.LENGTH_SHORT).show();
                }

                break;
            // Case 2 is a product lookup result: the first element of the datas array fills the
            // name, price and image, and every missing field is named in one toast.
            case 2:
                HttpResult goodsResult1 = (HttpResult) msg.getData()
                        .getSerializable("result");
                if (goodsResult1.isSuccess()) {
                    JSONObject json_result1 = goodsResult1.getJsonData();
                    try {
                        // Lookup returned product data.
                        if (!json_result1.isNull("datas")) {
                            JSONObject data = json_result1
                                    .getJSONArray("datas").getJSONObject(0);
                            // re collects missing field names joined by 、; with price and image
                            // missing it becomes "价格、图片" and the toast reads "找不到商品价格、图片".
                            String re = "";

                            if (!data.isNull("name")) {
                                activity.descEdit
                                        .setText(data.getString("name"));
                                if (!data.isNull("specification")) {
                                    String spec = data
                                            .getString("specification");
                                    if (!TextUtils.isEmpty(spec)) {
                                        // The specification is appended after the name, e.g.
                                        // "Cola" and "330ml" give "Cola, 330ml"; an empty one
                                        // leaves the name as is, and a missing name skips the
                                        // specification too.
                                        activity.descEdit.setText(activity.descEdit
                                                .getText().toString()
                                                + ", " + spec);
                                    }
                                }
                            } else {
                                re = re + "名称";
                            }

                            if (!data.isNull("price")) {
                                // Double.toString renders a price of 3 as "3.0".
                                activity.priceEdit.setText(Double
                                        .toString(data
                                                .getDouble("price")));
                            } else {
                                if (TextUtils.isEmpty(re)) {
                                    re = re + "价格";
                                } else {
                                    re = re + "、价格";
                                }
                            }

                            if (!data.isNull("img")) {
                                // The image URL is appended to imageUrls; the block after the
                                // switch then takes the first imageUrls entry as the main image.
                                List tempR = new ArrayList();
                                tempR.add(data.getString("img"));
                                activity.goodsBean.imageUrls
                                        .addAll(tempR);
                            } else {
                                if (TextUtils.isEmpty(re)) {
                                    re = re + "图片";
                                } else {
                                    re = re + "、图片";
                                }
                            }
                            if (!TextUtils.isEmpty(re)) {
                                Toast.makeText(activity, "找不到商品" + re,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (NumberFormatException e) {

                        e.printStackTrace();
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity.context, "找不到任何商品信息，网络连接或服务器出错!",
                            Toast.LENGTH_SHORT).show();
                }

                // Hidden on every lookup outcome, including a success whose datas is null.
                activity.loadingView.setVisibility(View.GONE);
                break;
            // Case 4 answers the state-change request that GoodsAddUploadConfirmListener sends
            // with code 4.
            case 4:
                // Result of putting the goods on shelf.
                HttpResult goodsResult3 = (HttpResult) msg.getData()
                        .getSerializable("result");
                if (goodsResult3.isSuccess()) {

                    // goodsDraft, with state 1, is saved locally only after the server
                    // accepts the shelf update.
                    GoodsDao.getInstance().saveGoods(activity.goodsDraft);
                    // Both the goods store and the off-shelf list are told to refresh before the
                    // form closes.
                    GoodsBroadcaster.getInstance().sendGoodsRefresh();
                    Intent intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
                    activity.context.sendBroadcast(intent);
                    activity.loadingView.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "商品上架成功",
                            Toast.LENGTH_SHORT).show();
                    // As in case 1, sActive is set before finish so the image block below does not
                    // run.
                    GoodsAddActivity.sActive = true;
                    activity.finish();
                    try {
                        XunXinBizApplication
                                .dispatchBroadcast(
                                        String.valueOf(AccountSettings
                                                .getInstance()
                                                .getStoreId()),
                                        RoleType.all, 106, "商品");
                        XunXinBizApplication.broadcastToStaff(11);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure goodsDraft is not saved locally and the form stays open.
                    activity.loadingView.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "商品上架失败，网络连接或服务器出错!",
                            Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
        // Runs after every message while sActive is false: the first imageUrls entry becomes the
        // main image and is taken out of the grid lists, so the grid shows only the other images.
        if (!GoodsAddActivity.sActive && activity.goodsBean.imageUrls.size() > 0) {
            activity.mainImagePath = activity.goodsBean.imageUrls
                    .get(0);
            if (activity.mainImagePath.contains("http")) {
                ImageLoader.getInstance().displayImage(
                        activity.mainImagePath,
                        activity.goodsImage,
                        XunXinBizApplication.getInstance().goodsImageOptions);
            } else {
                String imageUriS = Scheme.FILE
                        .wrap(activity.mainImagePath);
                ImageLoader.getInstance()
                        .displayImage(
                                imageUriS,
                                activity.goodsImage,
                                XunXinBizApplication.getInstance().goodsImageOptions);
            }
            // With one image both lists are cleared and the adapter gets empty lists. With more,
            // index 0 is removed from imageUrls and imageTexts together so URLs and texts stay
            // paired; e.g. three images leave two in the grid.
            if (activity.goodsBean.imageUrls.size() == 1) {
                activity.goodsBean.clearImages();
                activity.imageAdapter
                        .setPhotos(new ArrayList());
                activity.imageAdapter.setRemotePhotos(new ArrayList());
                // Grid height is recomputed for the new item count before the adapter redraws.
                GoodsAddActivity.adjustGridHeight(activity.imageGrid);
                activity.imageAdapter.notifyDataSetChanged();
            } else {
                activity.goodsBean.imageUrls.remove(0);
                activity.goodsBean.getImageTexts().remove(0);
                activity.imageAdapter
                        .setPhotos(activity.goodsBean.imageUrls);
                activity.imageAdapter.setRemotePhotos(activity.goodsBean
                        .getImageTexts());
                GoodsAddActivity.adjustGridHeight(activity.imageGrid);
                activity.imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
