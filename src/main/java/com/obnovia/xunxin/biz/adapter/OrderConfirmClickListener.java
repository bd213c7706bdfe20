/*
 * Handles the main action button of an order row, chosen by orderState. State 0 accepts the order
 * with code 100. State 1 builds a dialog to choose direct or logistics delivery and hands this
 * object to that dialog's listeners. State 6 opens OrderChangeActivity. Each branch first closes
 * any open panel, and the row position is then stored in pendingPosition.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.xunxin.biz.activity.OrderChangeActivity;
import com.obnovia.xunxin.biz.ysx.R;

class OrderConfirmClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final OrderListHolder holder;
	private final OrderBean item;
	private final int position;

	OrderConfirmClickListener(OrderListAdapter owner, OrderListHolder holder,
			OrderBean item, int position) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The tapped row's pageLayout is recorded on the adapter before any request goes out.
		owner.pageLayout = holder.pageLayout;
		if (owner.expandedPosition != -1)
			owner.expandedPanel
					.setVisibility(View.GONE);
		owner.expandedPosition = -1;
		// Any other state skips all branches but still sets pendingPosition.
		if (item.orderState == 0) {
			owner.bottomBar.setVisibility(View.VISIBLE);
			owner.orderService.acceptOrder(item.orderId,
					owner.actionHandler, 100);
		} else if (item.orderState == 1) {
			// A non-zero getToStore only shows a reminder toast; the delivery dialog still opens.
			if (item.getToStore != 0)
				Toast.makeText(owner.context, "提示：买家选择到店自提！",
						Toast.LENGTH_SHORT).show();
			final CommonDialog dialog = new CommonDialog(owner.context,
					"", 0);
			View customview = LayoutInflater.from(owner.context).inflate(
					R.layout.select_distribution_view, null);
			RelativeLayout rl1 = (RelativeLayout) customview
					.findViewById(R.id.direct_delivery_rl);
			LinearLayout ll2 = (LinearLayout) customview
					.findViewById(R.id.logistics_distribution_ll);
			RelativeLayout rl2 = (RelativeLayout) customview
					.findViewById(R.id.edit_logistics_rl);
			// The dialog's waybill field is kept on the adapter as remarkEdit because
			// ConfirmLogisticsListener, the option listeners and the keyboard task reach it there.
			// It is prefilled with any waybill number saved earlier.
			owner.remarkEdit = ((EditText) customview
					.findViewById(R.id.edit_logistics));
			owner.remarkEdit.setText(item.waybillNum);

			((ImageView) customview.findViewById(R.id.logistics_scan_bt))
					.setOnClickListener(new ScanLogisticsClickListener(this));
			rl1.setOnClickListener(new DirectDeliveryClickListener(this, rl1,
					ll2, rl2));
			ll2.setOnClickListener(new LogisticsDeliveryClickListener(this, ll2,
					rl1, rl2));

			dialog.setCustomView(customview);
			dialog.setConfirmButton(
					new ConfirmLogisticsListener(this, rl2, item, dialog), "确定");
			dialog.setCancelButton(new LogisticsHideKeyboardListener(this), "取消");
			dialog.showNext();
		} else if (item.orderState == 6) {
			Intent intent = new Intent(owner.context,
					OrderChangeActivity.class);
			intent.putExtra("orderbean", item);
			owner.context.startActivity(intent);
			owner.bottomBar.setVisibility(View.GONE);
		}
		owner.pendingPosition = position;
	}
}
