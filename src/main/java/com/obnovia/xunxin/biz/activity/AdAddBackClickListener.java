/*
 * Click listener that closes the ad add-and-edit screen by finishing its activity, with no save or
 * confirmation step.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdAddBackClickListener implements android.view.View.OnClickListener {

    AdAddBackClickListener(AdAddAndEditActivity adaddandeditactivity)
    {
        activity = adaddandeditactivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    final AdAddAndEditActivity activity;
}
