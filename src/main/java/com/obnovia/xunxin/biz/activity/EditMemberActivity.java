/*
 * Loads the StoreMember from the intent and fills three edit fields with its otherName, otherTel
 * and remarks. It also wires the title's back and save listeners. hasChanges measures the fields
 * against the member as received. That decides whether the back key or the title button finishes
 * at once or first asks through showExitDialog. resultHandler and loadingView are package-private
 * so the save path can reach them.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 修改会员备注信息
 * 
 * Edits the store's remark name, second phone and remarks of the member passed as the
 * "storemember" extra. Saving replies to resultHandler as what 0.
 */
public class EditMemberActivity extends BaseTitleBarActivity {

	StoreMember member;
	EditText otherNameEdit;
	EditText otherTelEdit;
	EditText remarksEdit;
	View loadingView;
	Context context;

	Handler resultHandler = new EditMemberResultHandler(this);

	private void initTitleBar() {
		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("修改备注信息", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new MemberBackClickListener(this));
		titleBar.setRightText("保存", new SaveMemberClickListener(this));
	}

	/**
	 * True when a field differs from the member as it was passed in.
	 */
	final boolean hasChanges() {
		// Text is compared exactly as typed, without trimming. Adding a trailing space to the
		// remark name counts as a change.
		return !otherNameEdit.getText().toString().equals(member.otherName)
				|| !otherTelEdit.getText().toString().equals(member.otherTel)
				|| !remarksEdit.getText().toString().equals(member.remarks);
	}

	final void showExitDialog() {
		CommonDialog dialog = new CommonDialog(this, "EditMemberActivity", 1);
		dialog.setTitle("确定要放弃修改会员信息?");
		dialog.setConfirmButton(new MemberExitDialogCallback(this, dialog), "确定");
		dialog.setCancelButton(new MemberCancelDialogCallback(this, dialog), "取消");
		// Each callback gets the dialog itself, so whichever button is pressed can close it.
		dialog.showNext();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not also finish the
		// activity while the dialog is up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same as the title's back button.
			if (hasChanges())
				showExitDialog();
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_member_activity);
		context = this;
		// The extra is required, because the field setup below reads member's fields directly.
		member = (StoreMember) getIntent().getSerializableExtra("storemember");
		initTitleBar();
		otherNameEdit = (EditText) findViewById(R.id.othername_et);
		otherTelEdit = (EditText) findViewById(R.id.othertel_et);
		remarksEdit = (EditText) findViewById(R.id.remarks_et);
		loadingView = getWaitingLayout();

		// These starting values are the baseline hasChanges compares against.
		otherNameEdit.setText(member.otherName);
		otherTelEdit.setText(member.otherTel);
		remarksEdit.setText(member.remarks);
	}
}
