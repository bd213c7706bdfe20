/*
 * Handles the scan screen's network replies, chosen by message code. Code 0 turns a goods lookup
 * into a partly filled GoodsBean and opens the goods-add screen, or opens the copy screen if the
 * lookup failed. Code 1 reports whether listing activity.goods succeeded. Code 2 reports a claim
 * through dialogs. The activity is held only through a weak reference, so replies that arrive
 * after it is gone are dropped. Each handled code hides activity.loadingView. Where scanning
 * continues, a new DecodeHandler is assigned to the activity, either here or from a dialog button.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CaptureResultHandler extends Handler {
	/**
	 * Weak, so a queued message does not keep a finished activity reachable. handleMessage returns
	 * early once the reference is cleared.
	 */
	WeakReference activityRef;
  
  CaptureResultHandler(CaptureActivity activity)
  {
	  this.activityRef = new WeakReference(activity);
  }

  @Override
  public void handleMessage(Message message)
  {
	  CaptureActivity activity = (CaptureActivity)this.activityRef.get();
	  if (activity == null) return;
    // Created before the switch. Code 0 passes it on even when nothing was parsed, so the add
    // screen gets an empty bean if "datas" is null.
    GoodsBean goodsBean = new GoodsBean();
    switch (message.what)
    {
    case 0:
    {
      // The sender must put a serializable HttpResult in the message Bundle under "result". The
      // same key is read for codes 1 and 2.
      HttpResult result = (HttpResult)message.getData().getSerializable("result");
      if (result.isSuccess())
      {
        JSONObject jsonData = result.getJsonData();
        try
        {
          if (!jsonData.isNull("datas"))
          {
            // Only the first entry of the datas array is used; any further matches are ignored.
            JSONObject goodsJson = jsonData.getJSONArray("datas").getJSONObject(0);
            // The barcode comes from the static last scanned code, not from the reply.
            goodsBean.barcode = CaptureActivity.lastScanCode;
            // collects the names of the fields missing from the lookup result
            String missingFields = "";
            if ((!goodsJson.isNull("name")) && (!TextUtils.isEmpty(goodsJson.getString("name"))))
            {
              goodsBean.goodsName = goodsJson.getString("name");
              // The specification is appended after a comma. For example, name Milk and
              // specification 250ml give "Milk, 250ml".
              if ((!goodsJson.isNull("specification")) && (!TextUtils.isEmpty(goodsJson.getString("specification"))))
            	  goodsBean.goodsName = goodsBean.goodsName + ", " + goodsJson.getString("specification");
            }
            else
            {
              missingFields = missingFields + "名称";
            }
            // The separator is added only when the list already has an entry. For example, a
            // missing name and a missing image give 名称、图片.
            if (!goodsJson.isNull("price"))
            {
              goodsBean.price = goodsJson.getDouble("price");
            }
            else if (TextUtils.isEmpty(missingFields))
            {
              missingFields = missingFields + "价格";
            }
            else
            {
              missingFields = missingFields + "、价格";
            }
            // img may hold a JSON array string, which is re-serialized as is. Anything that fails
            // to parse is treated as a single image and wrapped through addImage and toJsonImages.
            if ((!goodsJson.isNull("img")) && (!TextUtils.isEmpty(goodsJson.getString("img"))))
            {
              try
              {
                goodsBean.figure = new JSONArray(goodsJson.getString("img")).toString();
              }
              catch (JSONException e)
              {
                goodsBean.addImage(goodsJson.getString("img"));
                goodsBean.figure = goodsBean.toJsonImages().toString();
              }
            }
            else if (TextUtils.isEmpty(missingFields))
            {
              missingFields = missingFields + "图片";
            }
            else
            {
              missingFields = missingFields + "、图片";
            }
            activity.loadingView.setVisibility(View.GONE);
            // Missing fields only raise a toast; the add screen still opens.
            if (!TextUtils.isEmpty(missingFields))
              Toast.makeText(activity, "找不到商品" + missingFields, Toast.LENGTH_SHORT).show();
          }
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        // Also reached after a caught parse exception, so the add screen opens with whatever
        // fields were filled before the failure.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", goodsBean);
        Intent intent = new Intent();
        intent.putExtra("scanType", "all");
        intent.putExtras(bundle);
        intent.setClass(activity, GoodsAddActivity.class);
        activity.startActivity(intent);
        activity.finish();
      }
      else
      {
        // A failed lookup falls back to the copy screen with the raw scanned code.
        Toast.makeText(activity, "没有找到相关商品", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setClass(activity, ClickCopyActivity.class);
        intent.putExtra("result", CaptureActivity.lastScanCode);
        activity.startActivity(intent);
        activity.finish();
      }
      activity.loadingView.setVisibility(View.GONE);
      break;
    }
    // Listing reply for activity.goods, which the activity must have set before the request.
    case 1:
      if (((HttpResult)message.getData().getSerializable("result")).isSuccess())
      {
        // On success, the goods are saved locally and a refresh is broadcast before the screen
        // closes.
        GoodsDao.getInstance().saveGoods(activity.goods);
        GoodsBroadcaster.getInstance().sendGoodsRefresh();
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "商品上架成功", Toast.LENGTH_SHORT).show();
        activity.finish();
        try
        {
          // Notification failures are caught and printed, so they cannot interrupt a success the
          // user has already seen.
          XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 106, "商品");
          XunXinBizApplication.broadcastToStaff(11);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      }
      activity.loadingView.setVisibility(View.GONE);
      Toast.makeText(activity, "商品上架失败，网络连接或服务器出错!",Toast.LENGTH_SHORT).show();
      // On failure, the activity stays open and gets a new DecodeHandler built from its
      // decodeFormats and characterSet.
      activity.decodeHandler = new DecodeHandler(activity, activity.decodeFormats, activity.characterSet);
      break;
    case 2:
    {
      activity.loadingView.setVisibility(View.GONE);
      HttpResult result = (HttpResult)message.getData().getSerializable("result");
      if (result.isSuccess())
      {
        // Both dialogs are non-cancelable, so the user must pick a button.
        CommonDialog successDialog = new CommonDialog(activity, "CaptureActivity", 1);
        successDialog.setTitle("恭喜领取二维码成功");
        successDialog.setMessage("");
        successDialog.setConfirmButton(new ContinueClaimAction(this ,successDialog, activity), "继续领取");
        successDialog.setCancelButton(new DismissAndFinishAction(this,successDialog, activity), "返回");
        successDialog.setCancelable(false);
        successDialog.showNext();
      }
      else
      {
        CommonDialog failureDialog = new CommonDialog(activity, "CaptureActivity", 1);
        // The failure dialog's title is the server's own message.
        failureDialog.setTitle(result.message);
        failureDialog.setMessage("");
        failureDialog.setConfirmButton(new ConfirmRestartAction(this,failureDialog, activity), "确定");
        failureDialog.setCancelable(false);
        failureDialog.showNext();
      }
      break;
    }
    default:
      break;
    }
  }
}
