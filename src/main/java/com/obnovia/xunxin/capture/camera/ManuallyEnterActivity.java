/*
 * Manual code entry screen with a text field plus confirm and cancel buttons. Its listeners read
 * codeInput and context through package-private fields. The "type" extra, set by
 * ManualEnterOnClickListener, chooses the hint: "gift" shows a gift-code hint, and any other value
 * keeps the layout's own hint.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;

public class ManuallyEnterActivity extends BaseTitleBarActivity {
	EditText codeInput;
	Context context;
	private Button confirmButton;
	private Button cancelButton;
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manually_enter_activity);
		context = this;
		type  =  this.getIntent().getStringExtra("type");
		
		TitleBarHelper titleBar = getTitleBar();
        titleBar.setAppName("返回", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn,new ManuallyEnterBackAction(this));
		
		codeInput = (EditText) this.findViewById(R.id.code_string);
		// type is read without a null check, so the screen must be started with a "type" extra. A
		// missing one makes this line throw.
		if (type.equalsIgnoreCase("gift")) {
			codeInput.setHint("请粘贴奖礼品码");
		}
		cancelButton = (Button) this.findViewById(R.id.cancel);
		confirmButton = (Button) this.findViewById(R.id.is_ok);
		confirmButton.setOnClickListener(new ManuallyEnterConfirmAction(this));
		cancelButton.setOnClickListener(new ManuallyEnterCancelAction(this));
	}
}
