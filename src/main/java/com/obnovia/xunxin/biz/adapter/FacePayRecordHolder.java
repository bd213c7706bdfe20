/*
 * Caches the five TextViews of one payment record row so that recycled rows skip findViewById.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class FacePayRecordHolder {
    TextView balance;
    TextView typeName;
    TextView createTime;
    TextView money;
    TextView memberName;

}
