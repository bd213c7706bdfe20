/*
 * Holds five text views of one row for reuse between bindings.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class TextViewHolder {
    TextView firstView;
    TextView secondView;
    TextView thirdView;
    TextView fourthView;
    TextView fifthView;
}
