/*
 * Handles a tap on the direct-delivery option in the delivery-choice dialog. It highlights that
 * option, clears the logistics one, hides the waybill input row and closes the soft keyboard.
 * Hiding the row is what makes ConfirmLogisticsListener send a direct delivery.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class DirectDeliveryClickListener implements
        View.OnClickListener {
    final OrderConfirmClickListener parent;
    private final RelativeLayout directLayout;
    private final LinearLayout logisticsLayout;
    private final RelativeLayout inputLayout;

    DirectDeliveryClickListener(OrderConfirmClickListener parent,
                                RelativeLayout directLayout, LinearLayout logisticsLayout, RelativeLayout inputLayout) {
        this.parent = parent;
        this.directLayout = directLayout;
        this.logisticsLayout = logisticsLayout;
        this.inputLayout = inputLayout;
    }

    @Override
    public void onClick(View v) {
        // Grey 238 marks the chosen option and white 255 the other; LogisticsDeliveryClickListener
        // uses the same pair reversed.
        directLayout.setBackgroundColor(Color.rgb(238, 238, 238));
        logisticsLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        inputLayout.setVisibility(View.GONE);
        // The keyboard is closed through remarkEdit's window token because that field takes focus
        // when the logistics option is chosen.
        InputMethodManager inputManager = (InputMethodManager) parent.owner.remarkEdit
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(parent.owner.remarkEdit
                .getWindowToken(), 0);
    }
}
