/*
 * Serves as the cancel callback of the delete-all confirmation dialog; its click body is empty, so
 * nothing is deleted.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class ClearAllCancelListener implements ButtonCallback {
   final ClearAllClickListener owner;

   ClearAllCancelListener(ClearAllClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onButtonClick() {
   }
}
