/*
 * Checks the name and discount entered in the group dialog. When both pass, it writes them into
 * the activity's current group and sends a request whose reply goes to the activity's handler.
 * isNew picks the request: code 4 adds a group, code 3 updates the existing groupId. The dialog is
 * dismissed first, so an invalid entry leaves only a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.StoreGroupRequest;

class MemberGroupEditListener implements DialogInterface.OnClickListener {
	
	final MemberGroupActivity activity;
	private final EditText nameInput;
	private final EditText discountInput;
	private final boolean isNew;

	MemberGroupEditListener(MemberGroupActivity mga, EditText nameInput, EditText discountInput, boolean isNew) {
	
		this.activity = mga;
		this.nameInput = nameInput;
		this.discountInput = discountInput;
		this.isNew = isNew;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();

		String groupName = this.nameInput.getText().toString().trim();
		double discount;
		try {
			// An empty or non-numeric discount lands in the catch. The group is written only once
			// both values pass.
			discount = Double.parseDouble(this.discountInput.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this.activity.context, "折扣格式错误！", Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return;
		}

		// Both bounds are exclusive: 0.5 and 9.5 pass, while 0, 10 and negative values get the
		// range toast.
		if (!(discount <= 0.0D) && !(discount >= 10.0D)) {
			if (TextUtils.isEmpty(groupName)) {
				Toast.makeText(this.activity.context, "分组名称不能为空！", Toast.LENGTH_LONG).show();
			} else if (groupName.length() > 4) {
				Toast.makeText(this.activity.context, "分组名称不能大于4个字！", Toast.LENGTH_LONG).show();
			} else {
				// The group object changes only after every check passes, so a rejected entry
				// leaves it as it was.
				this.activity.group.groupName = groupName;
				this.activity.group.discount = discount;
				// The waiting overlay goes up before the request; MemberGroupHandler hides it as
				// its first step on any reply.
				this.activity.waitingLayout.setVisibility(View.VISIBLE);
				if (this.isNew) {
					new StoreGroupRequest(this.activity.context,
							this.activity.handler, 4).addGroup(this.activity.group.groupName, this.activity.group.discount);
				} else {
					(new StoreGroupRequest(this.activity.context,
							this.activity.handler, 3)).updateGroup(this.activity.group.groupId, this.activity.group.groupName, this.activity.group.discount);
				}
			}
		} else {
			Toast.makeText(this.activity.context, "折扣必须在0和10之间！", Toast.LENGTH_LONG).show();
		}

	}
}
