/*
 * Cached name, score and date views for one MemberCreditsAdapter row.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class MemberCreditsHolder{
    TextView nameView;
    TextView numView;
    TextView timeView;
}
