/*
 * Handles the back click on the ad add/edit screen: if the owner has unsaved edits it shows the
 * abandon dialog, otherwise it closes the activity at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdAddAndEditClickListener implements 
														  View.OnClickListener {
    final AdAddAndEditActivity owner;

    AdAddAndEditClickListener(AdAddAndEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    			if (owner.hasEdited) {
    				owner.showAbandonDialog();
    			} else {
    				owner.finish();
    			}
    }
}
