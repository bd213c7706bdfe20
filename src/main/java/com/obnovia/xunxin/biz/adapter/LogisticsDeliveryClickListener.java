/*
 * Handles a tap on the logistics option in the delivery-choice dialog. It highlights that option,
 * shows the waybill input row, focuses the field and selects its text, then opens the keyboard
 * after a short delay.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Timer;

class LogisticsDeliveryClickListener implements
        View.OnClickListener {
    final OrderConfirmClickListener parent;
    private final LinearLayout logisticsLayout;
    private final RelativeLayout directLayout;
    private final RelativeLayout inputLayout;

    LogisticsDeliveryClickListener(OrderConfirmClickListener parent,
                                   LinearLayout logisticsLayout, RelativeLayout directLayout,
                                   RelativeLayout inputLayout) {
        this.parent = parent;
        this.logisticsLayout = logisticsLayout;
        this.directLayout = directLayout;
        this.inputLayout = inputLayout;
    }

    @Override
    public void onClick(View v) {
        logisticsLayout.setBackgroundColor(Color.rgb(238, 238,
                238));
        directLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        // Showing this row is what makes ConfirmLogisticsListener send a logistics delivery with
        // the typed number.
        inputLayout.setVisibility(View.VISIBLE);
        parent.owner.remarkEdit.requestFocus();
        parent.owner.remarkEdit.selectAll();
        // ShowLogisticsKeyboardTask asks for the keyboard 200 ms later, after the row has been
        // shown and focused; that task cancels this one-shot timer itself.
        Timer timer = new Timer();
        timer.schedule(new ShowLogisticsKeyboardTask(this, timer), 200L);
    }
}
