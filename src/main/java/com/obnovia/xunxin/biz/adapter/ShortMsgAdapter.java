/*
 * Lists saved quick-reply phrases and hosts the shared add/edit dialog. Each row stores its
 * position on its edit and delete areas, which EditClickListener and DeleteClickListener read to
 * find the PhraseBean. Adding and editing both go through showEditorDialog, whose confirm button
 * is handled by SaveShortMsgListener.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 显示常用短语的Adapter
 *
 */
public  class ShortMsgAdapter extends BaseAdapter {
	 Context context;
	 Handler handler;
	/**
	 * Must be set through setMessages before the list is shown, since getCount and getView read it
	 * directly; SaveShortMsgListener appends new phrases to this same list.
	 */
	List  messages;
	/**
	 * Themed wrapper used to build the AlertDialogs, so they take the AppBaseTheme style.
	 */
	ContextThemeWrapper dialogContext;
	public final int maxCount = 4;
	public ShortMsgAdapter(Context context,Handler handler){
		this.context = context;	
		this.handler = handler;
		dialogContext = new ContextThemeWrapper(context,R.style.AppBaseTheme);
	}
	
	/**
	 * Add mode: the caller supplies a fresh bean, which SaveShortMsgListener fills with the typed
	 * text and appends on confirm.
	 */
	public void showAddDialog(PhraseBean price){
		showEditorDialog(price,true);
	}
	/**
	 * Each call inflates a new dialog view; the EditText handed to SaveShortMsgListener is read
	 * only when confirm is pressed, so the text present at that moment is saved.
	 */
	public void showEditorDialog(final PhraseBean price,final boolean isNew){
		View dialogview = LayoutInflater.from(context).inflate(
				R.layout.store_dialog,
				null);
		TextView tv_Title = (TextView) dialogview.findViewById(R.id.tv_title);			
		EditText et_content = (EditText) dialogview.findViewById(R.id.tv_content);
		if(isNew){
			tv_Title.setText("添加短语");
			et_content.setText("");
			et_content.setHint("请输入短语内容");
		}else{
			tv_Title.setText("编辑短语");
			et_content.setText(price.phraseContent);
		}
			
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		
		builder.setView(dialogview)
		.setPositiveButton("确定", new SaveShortMsgListener(this, price, et_content,isNew))
		.setNegativeButton("取消", new CancelEditListener(this))
		.show();
	}
	public void setMessages(List  messages) {
		this.messages=messages;
	}
	@Override
	public int getCount() {
		return messages.size();
	}
	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		PhraseBean pb= (PhraseBean) messages.get(position);
		ShortMsgViewHolder holder;
		// Recycled rows get their holder back from the view tag; only newly inflated rows perform
		// the findViewById lookups.
		if(convertView == null){
			v = LayoutInflater.from(context)
					.inflate(R.layout.chat_detail_shortmsg_item, null);
			holder=new ShortMsgViewHolder(this);
			holder.editLayout=(RelativeLayout)v.findViewById(R.id.shortmsg_edit);
			holder.deleteLayout=(RelativeLayout)v.findViewById(R.id.shortmsg_del);
			holder.contentText=(TextView)v.findViewById(R.id.shortmsg_tv);
			v.setTag(holder);
		}else{
			v = convertView;
			holder=(ShortMsgViewHolder) convertView.getTag();
		}

			// Binding runs on every call, recycled or not, so the position tags and listeners
			// always match the row being shown.
			holder.contentText.setText(pb.phraseContent);
			holder.deleteLayout.setTag(position);
			holder.deleteLayout.setOnClickListener(new DeleteClickListener(this));
			holder.editLayout.setTag(position);
			holder.editLayout.setOnClickListener(new EditClickListener(this));
		
		return v;
	}
}
