/*
 * Copies a price typed into a row's EditText back into adapter.items at the row position stored as
 * the EditText's tag, after passing the value through adapter.priceFormat.
 */
package com.obnovia.xunxin.biz.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 修改商品的价格
 */
class PriceTextWatcher implements TextWatcher {
    final GoodsHouseEditAdapter adapter;
    private HouseViewHolder     holder;

    public PriceTextWatcher(GoodsHouseEditAdapter adapter, HouseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text is skipped entirely, so the stored price keeps its previous value while the
        // field is cleared.
        if (editable != null && !"".equals(editable.toString())) {
            // The tag must be the Integer row position of the current bind, or the price lands on
            // a different goods.
            int position = (Integer) holder.priceEdit.getTag();
            String str_text = editable.toString();
            if (TextUtils.isEmpty(str_text)) {
                adapter.items.get(position).price = 0.00;
            } else if (!str_text.equalsIgnoreCase(".")) {
                // A leading dot gets a zero, for example ".5" becomes "0.5".
                if (str_text.indexOf(".") == 0) {
                    str_text = "0" + str_text;
                }
                // Parses, formats with adapter.priceFormat and parses again; text that is not a
                // number, such as "1.2.3", makes Double.valueOf throw NumberFormatException.
                double price = Double.valueOf(adapter.priceFormat.format(Double
                        .valueOf(str_text)));
                adapter.items.get(position).price = price;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
