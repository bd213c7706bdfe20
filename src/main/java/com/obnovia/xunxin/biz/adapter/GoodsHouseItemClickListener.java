/*
 * Toggles a goods row's selection on tap, updating the adapter's selectedIds and selectedGoods and
 * the row's check box directly, then sends message code 1 to the adapter's Handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsHouseItemClickListener implements View.OnClickListener {
    final GoodsHouseAdapter adapter;
    private final GoodsHouseHolder holder;

    GoodsHouseItemClickListener(GoodsHouseAdapter adapter, GoodsHouseHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position that getView set as the tag for the row currently bound to this view.
        int position1 = ((Integer) v.getTag()).intValue();

        GoodsBean goods = adapter.displayedGoods.get(position1);
        // For stateFlag 3, this only shows a toast saying the goods was already imported, and the
        // selection stays unchanged.
        if (goods.stateFlag == 3) {
            Toast.makeText(adapter.context, "该商品已导入", Toast.LENGTH_SHORT).show();
        } else {
            if (adapter.selectedIds.contains(goods.barcode)) {
                adapter.selectedIds.remove(goods.barcode);
                adapter.removeSelected(goods);
                holder.checkBox.setBackgroundResource(R.drawable.goods_house_unchecked);
            } else {
                adapter.selectedIds.add(goods.barcode);
                adapter.selectedGoods.add(goods);
                holder.checkBox.setBackgroundResource(R.drawable.goods_house_checked);
            }

            // There is no notifyDataSetChanged here; the Handler's owner learns of the change
            // through code 1.
            Message msg = new Message();
            msg.what = 1;
            adapter.handler.sendMessage(msg);
        }
    }
}
