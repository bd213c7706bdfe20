/*
 * Opens GoodsDetailActivity for a tapped row of the QRcodeLibraryActivity list and passes the
 * row's GoodsBean as the serializable "goodsBean" extra. Rows whose goods have reserved equal to 1
 * are not opened, and a toast is shown instead.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.io.Serializable;

class QRcodeLibraryItemClickListener implements AdapterView.OnItemClickListener {
	private final QRcodeLibraryActivity activity;
	QRcodeLibraryItemClickListener(QRcodeLibraryActivity act) { this.activity = act; }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes activity.items directly, so the list must match what the adapter shows.
		if(((GoodsBean) activity.items.get(position)).reserved != 1){
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsBean", (Serializable) activity.items.get(position));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(activity.context, GoodsDetailActivity.class);
			activity.context.startActivity(intent);
		}else{
			Toast.makeText(activity.context,"未绑定商品", Toast.LENGTH_SHORT).show();
		}
	}
}
