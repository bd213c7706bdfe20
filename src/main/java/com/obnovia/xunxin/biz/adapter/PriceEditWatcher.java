/*
 * Validates text typed into one of an editable goods row's four EditText fields and writes
 * accepted values into a GoodsBean. That bean is stored in the owner's editedGoods map under its
 * goodsId string. The fieldIndex passed at construction picks the field, and that field's Integer
 * tag gives the row position. The bean already in editedGoods is used if present; otherwise the
 * list's own bean is used and changed, so edits build up on one object. Rejected input shows a
 * Toast and puts older text back in the field, and the limits depend on StorePrefs' supplier
 * switch.
 */
package com.obnovia.xunxin.biz.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.xunxin.biz.ysx.R;

class PriceEditWatcher implements TextWatcher{
	
	final BatchGoodsAdapter owner;
	private EditRowHolder holder;
	/**
	 * Selects which holder field this watcher checks, using the codes listed in afterTextChanged.
	 */
	private int fieldIndex;

	public PriceEditWatcher(BatchGoodsAdapter adapter,EditRowHolder rowHolder, int index) {
		owner = adapter;
		holder = rowHolder;
		fieldIndex = index;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null) {
			// 0: price, 1: promotion price, 2: stock, 3: cost / commission
			if (fieldIndex == 0) {
				// The tag picks the list entry, whose goodsId then selects the bean in editedGoods
				// when one exists.
				int at = (Integer) holder.priceEdit.getTag();
				GoodsBean e = owner.editedGoods.containsKey(new StringBuilder().append(
						((GoodsBean) owner.goods.get(at)).goodsId).toString()) ? 
								(GoodsBean) owner.editedGoods.get(
										new StringBuilder().append(((GoodsBean) owner.goods
												.get(at)).goodsId).toString())
										: (GoodsBean) owner.goods.get(at);
										String price = s.toString();

										// Emptying the price field is refused when goodsPv is
										// positive or a positive promotion price exists, and the
										// old price is restored. Otherwise price becomes 0.
										if (TextUtils.isEmpty(price)) {
											if ((e.goodsPv) > 0) {
												if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
													Toast.makeText(
															owner.context,
															"定价不能低于"
																	+ "成本",
																	Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(
															owner.context,
															"定价不能低于"
																	+ owner.context.getString(R.string.yongjin),
																	Toast.LENGTH_SHORT).show();
												}
												holder.priceEdit.setText(new StringBuilder()
												.append(e.price).toString());
											}else if(e.promotion != null && e.promotion.newPrice > 0){
												Toast
												.makeText(
														owner.context,
														"定价不能低于" + "促销价",
														Toast.LENGTH_SHORT).show();
												holder.priceEdit.setText(new StringBuilder()
												.append(e.price).toString());
											} else {
												e.price = 0;
											}
										} else {
											// A lone dot is an unfinished number, so the method
											// returns without changing or storing anything.
											if (price.equalsIgnoreCase(".")) {
												return;
											}
											// A leading dot gets a zero in front, e.g. .5 becomes
											// 0.5.
											if (price.indexOf(".") == 0) {
												price = "0".concat(price);
											}
											// A blank SalesBean gives the promotion comparisons
											// below an object to read.
											if (e.promotion == null) {
												e.promotion = new SalesBean();
											}
											// Rounds through priceFormat to two decimals and
											// parses the result back, e.g. 3.456 gives 3.46.
											double newPrice = Double.valueOf(BatchGoodsAdapter.priceFormat
													.format(Double.valueOf(price)));
											// The price must be at least goodsPv and at least the
											// promotion price. For example, goodsPv 5 and
											// promotion 8 reject 7 and accept 10.
											if (newPrice < e.goodsPv) {
												if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
													Toast.makeText(
															owner.context,
															"定价不能低于"
																	+ "成本",
																	Toast.LENGTH_SHORT).show();
												}else {
													Toast.makeText(
															owner.context,
															"定价不能低于"
																	+ owner.context.getString(R.string.yongjin),
																	Toast.LENGTH_SHORT).show();
												}
												holder.priceEdit.setText(new StringBuilder()
												.append(e.price).toString());
											}else if (newPrice < e.promotion.newPrice) {
												Toast
												.makeText(
														owner.context,
														"定价不能低于" + "促销价",
														Toast.LENGTH_SHORT).show();
												holder.priceEdit.setText(new StringBuilder()
												.append(e.price).toString());
											} else {
												e.price = newPrice;
											}
										}
										// The bean is stored even after a rejection or an emptied
										// field, so the good counts as edited from its first
										// change.
										owner.editedGoods.put(new StringBuilder().append(
												e.goodsId).toString(), e);
			} else if (fieldIndex == 1) {
				// For the promotion field, empty input sets newPrice to -1, meaning no promotion
				// price. The cost check below and the field resets both recognize -1.
				int at = (Integer) holder.promoEdit.getTag();
				GoodsBean e =owner.editedGoods.containsKey(
						new StringBuilder().append(((GoodsBean) owner.goods.get(at)).goodsId)
						.toString()) ? 
								(GoodsBean) owner.editedGoods.get(
										new StringBuilder().append(((GoodsBean) owner.goods
												.get(at)).goodsId).toString())
										: (GoodsBean) owner.goods.get(at);
										String price = s.toString();
										if (TextUtils.isEmpty(price)) {
											if (e.promotion != null) {
												e.promotion.newPrice =  -1;
											}
										} else {
											if (price.equalsIgnoreCase(".")) {
												return;
											}
											if (price.indexOf(".") == 0) {
												price = "0".concat(price);
											}
											if (e.promotion == null) {
												e.promotion = new SalesBean();
											}
											double newPrice = Double.valueOf(BatchGoodsAdapter.priceFormat
													.format(Double.valueOf(price)));
											// The promotion price must be at least goodsPv and at
											// most price. On rejection the field shows the
											// previous newPrice, or nothing when that was -1.
											if (newPrice < e.goodsPv) {
												if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
													Toast.makeText(
															owner.context,
															"促销价不能低于"
																	+ owner.context.getString(R.string.yongjin) + ","
																	+ "可先增加成本，减少"
																	+ owner.context.getString(R.string.yongjin),
																	Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(
															owner.context,
															"促销价不能低于"
																	+ owner.context.getString(R.string.yongjin) + ","
																	+ "可先清空"
																	+ owner.context.getString(R.string.yongjin),
																	Toast.LENGTH_SHORT).show();
												}
												if(e.promotion.newPrice == -1){
													holder.promoEdit.setText("");
												}else{
													holder.promoEdit.setText(new StringBuilder()
													.append(e.promotion.newPrice).toString());
												}
											} else if (newPrice > e.price) {
												Toast.makeText(owner.context,
														"促销价不能高于定价",
														Toast.LENGTH_SHORT).show();
												if(e.promotion.newPrice == -1){
													holder.promoEdit.setText("");
												}else{
													holder.promoEdit.setText(new StringBuilder()
													.append(e.promotion.newPrice).toString());
												}
											}else{
												// A stateFlag of 1 or 2 becomes 1, and any other
												// becomes 4. For example, 2 gives 1 and 0 gives 4.
												if((e.stateFlag != 1) && e.stateFlag != 2){
													e.stateFlag = 4;
												}else{
													e.stateFlag = 1;
												}
												e.promotion.newPrice = newPrice;
											}
										}
										owner.editedGoods.put(new StringBuilder().append(
												e.goodsId).toString(), e);
			} else if (fieldIndex == 2) {
				// For the stock field, empty input stores -1, the value the goods list shows as
				// plentiful stock. Otherwise the text is parsed and truncated, e.g. 12.9 stores
				// 12.
				int at = (Integer) holder.stockEdit.getTag();
				GoodsBean e =owner.editedGoods.containsKey(
						new StringBuilder().append(((GoodsBean) owner.goods.get(at)).goodsId)
						.toString()) ? 
								(GoodsBean) owner.editedGoods.get(
										new StringBuilder().append(((GoodsBean) owner.goods
												.get(at)).goodsId).toString())
										: (GoodsBean) owner.goods.get(at);
										String stock = s.toString();
										if (TextUtils.isEmpty(stock)) {
											e.storage = -1;
										} else {
											if (stock.equalsIgnoreCase(".")) {
												return;
											}
											if (stock.indexOf(".") == 0) {
												stock = "0".concat(stock);
											}
											e.storage = (int) Double.parseDouble(stock);
										}
										owner.editedGoods.put(new StringBuilder().append(
												e.goodsId).toString(), e);
			} else if (fieldIndex == 3) {
				// For the cost field, empty input sets goodsPv to price when the supplier switch
				// is on and to 0 when it is off.
				int at = (Integer) holder.costEdit.getTag();
				GoodsBean e =owner.editedGoods.containsKey(
						new StringBuilder().append(((GoodsBean) owner.goods.get(at)).goodsId)
						.toString()) ? 
								(GoodsBean) owner.editedGoods.get(
										new StringBuilder().append(((GoodsBean) owner.goods
												.get(at)).goodsId).toString())
										: (GoodsBean) owner.goods.get(at);
										String price = s.toString();
										if (TextUtils.isEmpty(price)) {
											if(StorePrefs.getInstance().getSupplierSwitch() == 1){
												e.goodsPv = e.price;
											}else{
												e.goodsPv = 0;
											}
										} else {
											if (price.equalsIgnoreCase(".")) {
												return;
											}
											if (price.indexOf(".") == 0) {
												price = "0".concat(price);
											}
											if (e.promotion == null) {
												e.promotion = new SalesBean();
											}
											double newCost = Double.valueOf(BatchGoodsAdapter.priceFormat
													.format(Double.valueOf(price)));
											// with the supplier switch on the field holds a cost; the stored value is price minus cost
											if(StorePrefs.getInstance().getSupplierSwitch() == 1){
												newCost = e.price - newCost;
											}									
											// The converted value must not exceed a non-negative
											// promotion price and must not exceed price. It also
											// must not be negative, which with the switch on means
											// the cost was above price. For example, price 20,
											// promotion 12 and cost 5 give 15, which is rejected.
											if (e.promotion.newPrice >= 0
													&& newCost > e.promotion.newPrice) {
												if(StorePrefs.getInstance().getSupplierSwitch() == 1){
													Toast
													.makeText(
															owner.context,
															"成本不能再低了，"+owner.context.getString(R.string.yongjin)+"不能大于促销价",
															Toast.LENGTH_SHORT).show();
													holder.costEdit.setText(new StringBuilder()
													.append(e.price).toString());
												}else{
													Toast
													.makeText(
															owner.context,
															new StringBuilder().append(owner.context.getString(R.string.yongjin)).append("不能大于促销价").toString(),
															Toast.LENGTH_SHORT).show();
													holder.costEdit.setText(new StringBuilder()
													.append(e.goodsPv).toString());
												}
											} else if (newCost > e.price) {
												Toast
												.makeText(
														owner.context,
														new StringBuilder().append(owner.context.getString(R.string.yongjin)).append("不能大于定价").toString(),
														Toast.LENGTH_SHORT).show();
												holder.costEdit.setText(new StringBuilder()
												.append(e.goodsPv).toString());
											} else if(newCost < 0){
												Toast
												.makeText(
														owner.context,
														"成本不能大于定价",
														Toast.LENGTH_SHORT).show();
												holder.costEdit.setText(new StringBuilder()
												.append(e.price).toString());
											} else {
												e.goodsPv = newCost;
											}
										}
										// As with the other fields, the bean is stored whether or
										// not the input was accepted.
										owner.editedGoods.put(new StringBuilder().append(
												e.goodsId).toString(), e);
			}
		}
	}

	/**
	 * Only afterTextChanged does any work; this callback and onTextChanged are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}


}
