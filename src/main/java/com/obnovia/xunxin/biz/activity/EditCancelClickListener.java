package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.util.DeviceInfo;

class EditCancelClickListener implements View.OnClickListener {
    final GoodsHouseEditActivity activity;

    EditCancelClickListener(GoodsHouseEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DeviceInfo.hideSoftInput(this.activity);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "back");
        data.putExtras(bundle);
        // RESULT_OK even on cancel. Only the "result" extra, "back" here and "ok" on submit,
        // tells the two apart.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
