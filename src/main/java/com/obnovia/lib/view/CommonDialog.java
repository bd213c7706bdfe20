/*
 * Builds a styled dialog from a fixed layout and queues it per activity, so only one dialog of a
 * given type is showing or waiting at a time. The static dialogStacks map keeps one DialogStack
 * for each activity name, and the constructor pushes the new dialog and its type onto that stack.
 * In this code the underlying Dialog is shown only by showNext, which pops the most recently
 * queued dialog. When a dialog is dismissed, DismissListener resets pendingType and calls
 * showNext, so queued dialogs appear one after another, last in first out. setCancelButton and
 * setConfirmButton record their buttons under keys 0 and 1, so showNext can style a one- or
 * two-button row.
 */
package com.obnovia.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.Drawables;
import com.obnovia.lib.Ids;
import com.obnovia.lib.Layouts;
import com.obnovia.lib.Styles;
import com.obnovia.lib.util.AppLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonDialog
{
	/**
	 * Static, so it is shared by every instance and keeps each activity's stack until removeStack
	 * drops it.
	 */
	static Map dialogStacks = new ConcurrentHashMap<String, DialogStack>();
	/**
	 * Set to null by CancelClickListener after dismissal; isShowing, dismiss and setCancelable
	 * check it for null first.
	 */
	Dialog dialog;
	private String activityName;
	private View customView;
	private View dialogView;
	/**
	 * Key 0 holds the cancel button and key 1 the confirm button; showNext uses the size of this
	 * array as the button count.
	 */
	private SparseArray buttons = null;//对话框里的按钮
	private LinearLayout operationLayout; //对话框里的按钮布局
	private Context context;
	//监听器
	DialogInterface.OnDismissListener dismissListener = null;

	public CommonDialog(Context context, String activityName,int type)
	{
		this.context = context;
		this.activityName = activityName;
		this.buttons = new SparseArray();
		dialog = new Dialog(context, Styles.CustomProgressDialog);
		dialogView = LayoutInflater.from(context).inflate(Layouts.cmn_dlg_layout, null);
		operationLayout = (LinearLayout) dialogView.findViewById(Ids.operation_layout);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(this.dialogView, layoutParams);

		// Hides the title until setTitle is called with text.
		setTitle(null);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.dispatchKeyEvent(new KeyEvent(0, 4));
		this.dialog.dispatchKeyEvent(new KeyEvent(1, 4));
		// This listener shows the activity's next queued dialog when this one closes.
		this.dialog.setOnDismissListener(new DismissListener(this,activityName));

		DialogStack stack = (DialogStack) dialogStacks.get(activityName);
		if (stack == null)
		{
			// The map gets this new stack below even when this dialog is not pushed onto it.
			stack = new DialogStack(this);
		}
		//当前显示的不是此类型,且栈中不包括此种类型的对话框
		if( stack.pendingType != type && !stack.types.contains( new StringBuilder( String.valueOf(type)).toString() ) ){
			// Reached only for a type that is neither showing nor waiting. For example, while type
			// 3 is showing (pendingType 3), a second type-3 dialog is built but never queued, so
			// showNext never shows it. Types are stored as decimal strings, so contains compares
			// their text.
			AppLogger.logDebugMessage("CommonDialog activityName: + "+activityName+"|type:" + type);
			stack.dialogs.push(this);
			stack.types.push(new StringBuilder( String.valueOf(type)).toString());
		}

		dialogStacks.put(activityName, stack);

	}
	public static void removeStack(String activityName)
	{
		// A later dialog for the same activity starts a fresh stack with pendingType -1.
		dialogStacks.remove(activityName); //删除对话框集合里对应的对话框栈
	}
	public Dialog getDialog()
	{
		return dialog;
	}


	public void setCustomView(View cView)
	{
		if (dialogView != null){
			// lt_difine is the same container that setMessage hides or shows.
			LinearLayout lt_difine = (LinearLayout)this.dialogView.findViewById( Ids.lt_difine );
			lt_difine.setVisibility(View.VISIBLE); //显示
			lt_difine.removeAllViews(); //移除原有视图
			this.customView = cView;
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lt_difine.addView(this.customView, layoutParams);
		}
	}

	/**
	 *确定按钮
	 *
	 */
	public void setConfirmButton(final ButtonCallback callback, String message)
	{
		Button confirmBtn = (Button) this.dialogView.findViewById(Ids.confirm_btn);
		confirmBtn.setVisibility(View.VISIBLE); //可见
		confirmBtn.setText(message); //按钮文字
		this.buttons.put(1, confirmBtn);
		confirmBtn.setOnClickListener(new ConfirmClickListener(this,callback));
	}

	public void setCancelable(boolean whether)
	{
		if (this.dialog != null)
			this.dialog.setCancelable(whether);
	}
	/**
	 * 返回按钮集
	 */
	public SparseArray getButtons()
	{
		return this.buttons;
	}
	/**
	 * 取消按钮*/
	public void setCancelButton(final ButtonCallback callback, String message)
	{
		Button cancelButton = (Button) dialogView.findViewById(Ids.cancel_btn);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(message);
		// Key 0 is the button that showNext restyles when the dialog has exactly one button.
		this.buttons.put(0, cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener(this,callback));
	}

	/**
	 * 设置标题*/
	public void setTitle(String message)
	{
		// An empty or null title hides the title view instead of showing blank text.
		if (TextUtils.isEmpty(message))
			this.dialogView.findViewById(Ids.tv_title).setVisibility(View.GONE);
		else
		{
			TextView tv_title = (TextView)this.dialogView.findViewById( Ids.tv_title );
			tv_title.setText( message );
			tv_title.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * 返回对话框视图*/
	public View getView()
	{
		return this.dialogView;
	}

	/**
	 * 显示消息 */
	public void setMessage(String message)
	{
		// An empty or null message hides the whole lt_difine container, including any view added
		// there by setCustomView.
		if (TextUtils.isEmpty(message))
			this.dialogView.findViewById(Ids.lt_difine).setVisibility(View.GONE);
		else
		{
			this.dialogView.findViewById(Ids.lt_difine).setVisibility(View.VISIBLE);
			((TextView) this.dialogView.findViewById(Ids.tv_message))
			.setText(message);
		}
	}
	public boolean isShowing()
	{
		// Returns false once CancelClickListener has cleared the dialog.
		return this.dialog != null ? this.dialog.isShowing() : false;
	}

	/**
	 * 关闭对话框*/
	public void dismiss()
	{
		if (this.dialog != null)
			this.dialog.dismiss();
	}

	/**
	 * 显示栈中的下一个对话框 */
	public void showNext()
	{
		// Does nothing while a dialog of this activity is showing (pendingType above -1) or while
		// the stack is empty. Otherwise it pops and shows the most recently queued dialog, which
		// need not be this one.
		DialogStack dialogStack = (DialogStack) dialogStacks.get(this.activityName);
		if (dialogStack != null)
		{
			if (!dialogStack.dialogs.empty())
			{
				if(dialogStack.pendingType > -1){ //已有对话框在显示
					return;
				}
				CommonDialog dialog = (CommonDialog)dialogStack.dialogs.pop();
				// With two buttons the line3 view is made visible. With one button, only a cancel
				// button at key 0 gets the cmn_dlg_btn_bg background: a confirm-only dialog has
				// nothing at key 0, so get returns null and nothing is restyled.
				if (dialog.getButtons().size() > 0)
				{
					if (dialog.getButtons().size() == 2)
						dialog.getView().findViewById(Ids.line3).setVisibility(View.VISIBLE);
						else if (dialog.getButtons().size() == 1)
						{
							Button button = ((Button) dialog.getButtons().get(0));
							if (button != null)
								button.setBackgroundResource(Drawables.cmn_dlg_btn_bg);
						}
				}
				dialog.getDialog().show();
				// The constructor pushes a dialog and its type together, so the type popped here
				// belongs to the dialog just shown and now marks it as showing.
				if(!dialogStack.types.isEmpty()){
					dialogStack.pendingType = Integer.parseInt((String) dialogStack.types.pop());
				}else{
					dialogStack.pendingType = -1;
				}
			}
			dialogStacks.put(this.activityName, dialogStack);
		}

	}

}
