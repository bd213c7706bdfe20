/*
 * Reorders goods by drag in the goods list. When an item is dropped, it gives the moved GoodsBean
 * a new sort or top value that falls between its new neighbours, moves it in host's adapter and in
 * the list's check state, and sends the changed item to the server, with replies going to
 * host.syncHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.Toast;

import com.obnovia.lib.view.dslv.DragSortListView;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

/**
 * 商品拖动排序后的监听器
 */
class GoodsDragListener implements DragSortListView.DropListener {

	/**
	 * 所属的商品列表界面
	 */
	final GoodsFragment host;

	GoodsDragListener(final GoodsFragment gf) {
		// store external references
		this.host = gf;
	}

	@Override
	public void drop(int from, int to) {
		// Drags are refused with a toast unless host.frontEndSort is on, and a drop on the same
		// position changes nothing.
		if(!host.frontEndSort) {
			Toast.makeText(host.context, "请切换到前端排序才可以使用拖动排序", Toast.LENGTH_SHORT).show();
			return;
		}
		if (from == to)
			return;

		DragSortListView list = host.getDragListView();

		GoodsBean data = (GoodsBean) host.goodsAdapter
				.getItem(from);

		// The item's old sort and top values are saved on host before the branches below overwrite
		// them.
		host.dragSortKeyA = data.sort;
		host.dragSortKeyB = data.top;

		GoodsBean data2 = (GoodsBean) host.goodsAdapter
				.getItem(to);

		// The new key is the mean of the keys on either side of the target slot, so neighbours
		// with sort 4 and 2 give 3. At the last slot it is half the last item's key, and at the
		// first slot it is the first item's key plus 1.5. When the item at the target has a
		// nonzero top, only top is recomputed and sort is kept.
		if (from < to) {
			/**
			 * 向下排
			 */
			if (to < host.goodsAdapter.items.size() - 1) {
				GoodsBean data3 = (GoodsBean) host.goodsAdapter
						.getItem(to + 1);
				// 取目标位置相邻两个商品排序值的平均值作为新值
				if (data2.top == 0) {
					data.top = 0;
					data.sort = 0.5 * (data2.sort + data3.sort);
				} else {
					data.top = 0.5 * (data2.top + data3.top);
				}

			}
			else {
				if (data2.top == 0) {
					data.top = 0;
					data.sort = 0.5 * data2.sort;
				} else {
					data.top = 0.5 * data2.top;
				}
			}
		} else {
			/**
			 * 向上排
			 */
			if (to > 0) {
				GoodsBean data3 = (GoodsBean) host.goodsAdapter
						.getItem(to - 1);
				// 取目标位置相邻两个商品排序值的平均值作为新值
				if (data2.top == 0 && data3.top != 0) {
					data.sort = data2.sort + 1.5;
				} else if (data2.top == 0) {
					data.sort = 0.5 * (data2.sort + data3.sort);
				} else {
					data.top = 0.5 * (data2.top + data3.top);
				}
			}
			else {
				if (data2.top == 0) {
					data.top = 0;
					data.sort = data2.sort + 1.5;
				} else {
					data.top = data2.top + 1.5;
				}
			}
		}


		// The item is removed and then inserted at to, so it lands between the two neighbours its
		// key was computed from.
		host.goodsAdapter.removeItem(data);
		host.goodsAdapter.insertItem(data, to);

		host.lastDraggedItem = data;
		list.moveCheckState(from, to);

		// Only the moved item is sent, because no other item's key changed.
		GoodsHttpInterface mInterface = new GoodsHttpInterface(
				host.context, host.syncHandler, 4);
		mInterface.changeGoodsState(data);
	}

}
