/*
 * Flips one advertisement's on/off state when its switch is tapped, then repaints that switch
 * directly without notifying the adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.Present;
import com.obnovia.xunxin.biz.ysx.R;

class AdToggleClickListener implements View.OnClickListener {
    final AdvertiseAdapter adapter;
    AdToggleClickListener(AdvertiseAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        int positon = (Integer) v.getTag();
        TextView tv = ((TextView) v);

        Present present = (Present) adapter.ads.get(positon);
        // An item can be switched only once it has an image, either a remote purl or a local note
        // path. Otherwise a toast appears and the state stays unchanged.
        if (TextUtils.isEmpty(present.purl) && TextUtils.isEmpty(present.note)) {
            Toast.makeText(adapter.context, "广告图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only 1 counts as on, so any other stored value is switched to 1.
        if (present.state == 1) {
            present.state = 0; // 未开启
            tv.setBackgroundResource(R.drawable.xunxin_close);
        } else {
            present.state = 1; // 开启
            tv.setBackgroundResource(R.drawable.xunxin_open);
        }
    }
}
