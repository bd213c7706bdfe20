package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input field: a plain EditText.
 */
public class MyEditTextEx extends EditText {

	/**
	 * For code that builds the field itself; the chat screen's handler is not used by the field.
	 */
	public MyEditTextEx(Context context, Handler handler) {
		super(context);
	}

	public MyEditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
