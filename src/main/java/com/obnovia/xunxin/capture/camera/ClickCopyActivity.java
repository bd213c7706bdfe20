/*
 * Shows a scanned code in an editable field, with buttons to copy it or leave. The code comes from
 * the "result" extra, which CaptureResultHandler sets when a goods lookup fails. The copy and
 * cancel listeners reach back into codeText, context and clipboardManager through package-private
 * fields.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;

public class ClickCopyActivity extends BaseTitleBarActivity {
	EditText codeText;
	Context context;
	ClipboardManager clipboardManager;
	private Button copyButton;
	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.click_copy_activity);
		context = this;
		TitleBarHelper titleBar = getTitleBar();
        titleBar.setAppName("返回", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn,new ClickCopyBackAction(this));
		Intent intent = this.getIntent();
		codeText = (EditText) this.findViewById(R.id.code_string);
		// A missing extra leaves the field empty, and the copy button then refuses to copy until
		// text is entered.
		codeText.setText(intent.getStringExtra("result"));
		copyButton = (Button) this.findViewById(R.id.copy);
		cancelButton = (Button) this.findViewById(R.id.cancel);
		copyButton.setOnClickListener(new ClipboardCopyAction(this));
		cancelButton.setOnClickListener(new ClickCopyCancelAction(this));
	}
}
