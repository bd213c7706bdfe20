package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

/**
 * Cached row views for MemberCreditsDetailAdapter, kept in each row's tag.
 */
class CreditsHolder{
    TextView nameView;
    TextView scoreView;
    TextView timeView;
}
