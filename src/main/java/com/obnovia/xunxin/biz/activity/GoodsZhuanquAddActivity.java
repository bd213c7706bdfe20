/*
 * Form for creating or editing a store area, made of one image, a name and up to six labels.
 * onCreate picks one of two layouts and a colour scheme from the "pos" extra. When "open_type" is
 * 1, it also fills the form from an AreaBean passed in the intent. Pickers started elsewhere
 * return through onActivityResult: request code 0 or 8 sets the image, and codes 2 to 7 set label
 * slots 1 to 6. Each OK result marks the form changed, so the back key then asks before
 * discarding. checkInput validates the bean and the labels array before a save, and onDestroy
 * clears pending handler messages.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsZhuanquAddActivity extends BaseTitleBarActivity {
	Context context = null;
	AreaBean areaBean = null;
	String imagePath = null;
	/**
	 * Set true by any RESULT_OK result, whatever the request code; onKeyDown reads it to choose
	 * between the discard dialog and a plain finish.
	 */
	boolean changed;
	
	private TitleBarHelper actionBar;
	View loadingLayout;
	private RelativeLayout labelButton, titleLayout,deleteLayout;
	private ImageView imageView;
	private TextView areaName,label1,label2,label3,label4,label5,label6;
	/**
	 * 0 means a new area and 1 means edit mode; it selects the title text, the back listener and
	 * whether the bean is loaded from the intent.
	 */
	int openType;
	/**
	 * Slot i holds JSON text with "type", "word" and "murl" for label view i+1, or null when
	 * unset; request code i+2 writes slot i.
	 */
	String[] labels = new String[6];//用于保存标签信息
	/**
	 * onDestroy removes messages 1, 2 and 3 from this handler.
	 */
	GoodsZhuanquAddHandler handler = new GoodsZhuanquAddHandler(this);
	
	/**
	 * Both arrays are indexed by the intent extra "pos" modulo their count, as in
	 * StoreAreaAdapter, so a tenth area takes the first entry again.
	 */
	private int[] areaBackgrounds = new int[] { 
			R.drawable.store_zhuanqu1,R.drawable.store_zhuanqu2,R.drawable.store_zhuanqu3,
			R.drawable.store_zhuanqu4,R.drawable.store_zhuanqu5,R.drawable.store_zhuanqu6,
			R.drawable.store_zhuanqu7,R.drawable.store_zhuanqu8,R.drawable.store_zhuanqu9
	};
	private int[] areaColors = new int[] { 
			R.color.storearea_color1,R.color.storearea_color2,R.color.storearea_color3,
			R.color.storearea_color4,R.color.storearea_color5,R.color.storearea_color6,
			R.color.storearea_color7,R.color.storearea_color8,R.color.storearea_color9
	};

	final void showDiscardDialog(){
		// The confirm callback receives the dialog itself as well as this activity; cancel gets
		// only the activity.
		CommonDialog dialog = new CommonDialog(context, "GoodsZhuanquAddActivity", 1);
		dialog.setTitle("确定要放弃修改？");
		dialog.setMessage("");
		dialog.setConfirmButton(new ZhuanquExitConfirmCallback(this,dialog), "确定");
		dialog.setCancelButton(new ZhuanquEmptyCallback(this), "取消");
		dialog.showNext();
	}
	
	/**
	 * The checks run in order and stop at the first failure, which shows a toast and returns
	 * false. The area name is copied into areaBean only once the figure and name checks pass.
	 * Empty label slots are counted, and a count of 6 means none is set. For example, one set
	 * label gives 5 and passes.
	 */
	protected boolean checkInput(){
		if(TextUtils.isEmpty(areaBean.areaFigure)){
			Toast.makeText(context, "您没有添加图片", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(areaName.getText().toString())){
			Toast.makeText(context, "专区名称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			areaBean.areaName = areaName.getText().toString();
		}
		int getCount = 0;
		for(int i = 0; i < labels.length; i++){
			if(TextUtils.isEmpty(labels[i])){
				getCount += 1;
			}
		}
		if(getCount == 6){
			Toast.makeText(context, "请至少设置一个标签", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored entirely and leave changed as it was.
		if (resultCode == RESULT_OK) {
			changed = true;
			switch (requestCode) {
			case 0:
				// Only the first returned path is used; an empty path leaves the image and
				// areaBean.areaFigure unchanged. The raw path is stored, but it is shown through a
				// file scheme uri.
				ArrayList<String> ret = data.getStringArrayListExtra(android.content.Intent.EXTRA_STREAM);
				if(ret != null){
					String path = ret.get(0);
					if(!TextUtils.isEmpty(path)){
						String uri = Scheme.FILE.wrap(path);
						ImageLoader.getInstance().displayImage(uri, imageView, 
								XunXinBizApplication.getInstance().goodsImageOptions);
						areaBean.areaFigure = path;
					}
				}
				break;
			case 2:
				// A missing "type" extra reads as -1, which clears slot 0 and shows "未定义"
				// (undefined). Otherwise the type is stored as a string. For example, type 3 with
				// word "A" yields {"type":"3","word":"A","murl":...}; JSONObject drops a key whose
				// value is null, so an absent murl leaves no "murl" key.
				int type = data.getIntExtra("type", -1);
				if(type == -1){
					labels[0] = null;
					label1.setText("未定义");
				}else{
					String word = data.getStringExtra("word");
					String murl = data.getStringExtra("murl");
					label1.setText(word);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", String.valueOf(type));
						jsonObject.put("word", word);
						jsonObject.put("murl", murl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					labels[0] = jsonObject.toString();
				}
				break;
			// Codes 3 to 7 repeat the code 2 handling for slots 1 to 5 and their label views.
			case 3:
				int type2 = data.getIntExtra("type", -1);
				if(type2 == -1){
					labels[1] = null;
					label2.setText("未定义");
				}else{
					String word = data.getStringExtra("word");
					String murl = data.getStringExtra("murl");
					label2.setText(word);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", String.valueOf(type2));
						jsonObject.put("word", word);
						jsonObject.put("murl", murl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					labels[1] = jsonObject.toString();
				}
				break;
			case 4:
				int type3 = data.getIntExtra("type", -1);
				if(type3 == -1){
					labels[2] = null;
					label3.setText("未定义");
				}else{
					String word = data.getStringExtra("word");
					String murl = data.getStringExtra("murl");
					label3.setText(word);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", String.valueOf(type3));
						jsonObject.put("word", word);
						jsonObject.put("murl", murl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					labels[2] = jsonObject.toString();
				}
				break;
			case 5:
				int type4 = data.getIntExtra("type", -1);
				if(type4 == -1){
					labels[3] = null;
					label4.setText("未定义");
				}else{
					String word = data.getStringExtra("word");
					String murl = data.getStringExtra("murl");
					label4.setText(word);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", String.valueOf(type4));
						jsonObject.put("word", word);
						jsonObject.put("murl", murl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					labels[3] = jsonObject.toString();
				}
				break;
			case 6:
				int type5 = data.getIntExtra("type", -1);
				if(type5 == -1){
					labels[4] = null;
					label5.setText("未定义");
				}else{
					String word = data.getStringExtra("word");
					String murl = data.getStringExtra("murl");
					label5.setText(word);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", String.valueOf(type5));
						jsonObject.put("word", word);
						jsonObject.put("murl", murl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					labels[4] = jsonObject.toString();
				}
				break;
			case 7:
				int type6 = data.getIntExtra("type", -1);
				if(type6 == -1){
					labels[5] = null;
					label6.setText("未定义");
				}else{
					String word = data.getStringExtra("word");
					String murl = data.getStringExtra("murl");
					label6.setText(word);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", String.valueOf(type6));
						jsonObject.put("word", word);
						jsonObject.put("murl", murl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					labels[5] = jsonObject.toString();
				}
				break;
			// Takes the first picked item. Its url is used unless it is empty, in which case
			// the local path is used.
			case 8:
				ArrayList<ImageItem> picList = (ArrayList<ImageItem>) data.getSerializableExtra("result");
				if (picList != null && picList.size() > 0) {
					if (picList.get(0).getUrl().equalsIgnoreCase("")) {
						areaBean.areaFigure = picList.get(0).getPath();
					}else {
						areaBean.areaFigure = picList.get(0).getUrl();
					}
					
					// A figure containing "http" is loaded as given; anything else is treated as a
					// local path and wrapped as a file uri.
					if (areaBean.areaFigure.contains("http")) {
						ImageLoader.getInstance().displayImage(areaBean.areaFigure, imageView, 
								XunXinBizApplication.getInstance().goodsImageOptions);
					}else {
						String uri = Scheme.FILE.wrap(areaBean.areaFigure);
						ImageLoader.getInstance().displayImage(uri, imageView, 
								XunXinBizApplication.getInstance().goodsImageOptions);
					}
					
					
				}
				
				
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// pos defaults to 0. Even values pick the first layout and odd values the second.
		// Background and name colour use pos modulo 9, so pos 10 gives the second layout index...
		// rather the first layout, and the second background and colour.
		int pos = intent.getIntExtra("pos", 0);
		context = this;
		if(pos%2 == 0){
			setContentView(R.layout.goods_zhuanqu_add_activity);
		}else{
			setContentView(R.layout.goods_zhuanqu_add2_activity);
		}
		actionBar = getTitleBar();
		// New-area default; edit mode replaces it with the bean from the intent.
		areaBean = new AreaBean();
		changed = false;
		
		
		
		titleLayout = (RelativeLayout)findViewById(R.id.area_title);
		titleLayout.setBackgroundResource(areaBackgrounds[pos % areaBackgrounds.length]);
		
		loadingLayout = findViewById(R.id.loading_layout);
		imageView = (ImageView)findViewById(R.id.img);
		areaName = (TextView)findViewById(R.id.area_name);
		areaName.setTextColor(getResources().getColor(areaColors[pos % areaColors.length]));
		label1 = (TextView)findViewById(R.id.label_1);
		label2 = (TextView)findViewById(R.id.label_2);
		label3 = (TextView)findViewById(R.id.label_3);
		label4 = (TextView)findViewById(R.id.label_4);
		label5 = (TextView)findViewById(R.id.label_5);
		label6 = (TextView)findViewById(R.id.label_6);
		
		deleteLayout = (RelativeLayout)findViewById(R.id.area_delete);
		// The delete row stays hidden unless edit mode shows it below.
		deleteLayout.setVisibility(View.GONE);
		
		
		
		openType = intent.getIntExtra("open_type", 0);
		if(openType == 1){
			//表示是编辑专区
			areaBean  = (AreaBean) intent.getSerializableExtra("areaBean");
			
			deleteLayout.setVisibility(View.VISIBLE);
			deleteLayout.setOnClickListener(new ZhuanquUploadClickListener(this));
			List<String> list = new ArrayList<String>();
			try {
				// If the label list fails to parse, list stays empty and no label is filled from
				// the bean.
				list = areaBean.getLabelList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (areaBean.areaFigure.contains("http")) {
				ImageLoader.getInstance().displayImage(areaBean.areaFigure, imageView, 
						XunXinBizApplication.getInstance().goodsImageOptions);
			}else {
				String uri = Scheme.FILE.wrap(areaBean.areaFigure);
				ImageLoader.getInstance().displayImage(uri, imageView, 
						XunXinBizApplication.getInstance().goodsImageOptions);
			}
			areaName.setText(areaBean.areaName);
			// Puts the cursor at the end of the name when the text is Spannable.
			CharSequence text = areaName.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			
			
			if(list != null && list.size() > 0){
				try {
					// Slot i is filled only when the list has more than i entries and entry i is
					// not the text "null". The view shows the parsed "word", and the raw JSON text
					// is kept in labels. A JSONException in one slot skips all later slots, which
					// keep their layout text.
					if(list.size() > 0 && !"null".equals(list.get(0).toString())){
						JSONObject jsonObject = new JSONObject(list.get(0).toString());
						String word = jsonObject.get("word").toString();
						label1.setText(word);
						labels[0] = list.get(0).toString();
					}else{
						label1.setText("未定义");
					}
					if(list.size() > 1 && !"null".equals(list.get(1).toString())){
						JSONObject jsonObject = new JSONObject(list.get(1).toString());
						String word = jsonObject.get("word").toString();
						label2.setText(word);
						labels[1] = list.get(1).toString();
					}else{
						label2.setText("未定义");
					}
					if(list.size() > 2 && !"null".equals(list.get(2).toString())){
						JSONObject jsonObject = new JSONObject(list.get(2).toString());
						String word = jsonObject.get("word").toString();
						label3.setText(word);
						labels[2] = list.get(2).toString();
					}else{
						label3.setText("未定义");
					}
					if(list.size() > 3 && !"null".equals(list.get(3).toString())){
						JSONObject jsonObject = new JSONObject(list.get(3).toString());
						String word = jsonObject.get("word").toString();
						label4.setText(word);
						labels[3] = list.get(3).toString();
					}else{
						label4.setText("未定义");
					}
					if(list.size() > 4 && !"null".equals(list.get(4).toString())){
						JSONObject jsonObject = new JSONObject(list.get(4).toString());
						String word = jsonObject.get("word").toString();
						label5.setText(word);
						labels[4] = list.get(4).toString();
					}else{
						label5.setText("未定义");
					}
					if(list.size() > 5 && !"null".equals(list.get(5).toString())){
						JSONObject jsonObject = new JSONObject(list.get(5).toString());
						String word = jsonObject.get("word").toString();
						label6.setText(word);
						labels[5] = list.get(5).toString();
					}else{
						label6.setText("未定义");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Each of the six label buttons is tagged with its index 0 to 5 and gets its own instance
		// of the same listener class.
		int[] idVal = new int[] { 
				R.id.label_1_bt,R.id.label_2_bt,R.id.label_3_bt,
				R.id.label_4_bt,R.id.label_5_bt,R.id.label_6_bt
				};
		for(int i = 0; i < idVal.length; i++){
			labelButton = (RelativeLayout)findViewById(idVal[i]);
			labelButton.setTag(i);
			labelButton.setOnClickListener(new ZhuanquSelectClickListener(this));
		}
		
		imageView.setOnClickListener(new ZhuanquImageClickListener(this));
		imageView.setOnLongClickListener(new ZhuanquImageLongClickListener(this));
		
		// 标题栏
		if (openType == 0) {
			actionBar.setAppName("新增专区", Color.rgb(255, 255, 255));
			actionBar.setBackButton(R.drawable.back_btn, new ZhuanquBackClickListener(this));
		}else {
			actionBar.setAppName("编辑专区", Color.rgb(255, 255, 255));
			actionBar.setBackButton(R.drawable.back_btn, new ZhuanquBackButtonListener(this));
		}
		// The right-hand "完成" (done) text triggers the save listener.
		actionBar.setRightText(" 完成   ", new ZhuanquSaveClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Pending messages 1, 3 and 2 are removed before the activity is torn down.
		handler.removeMessages(1);
		handler.removeMessages(3);
		handler.removeMessages(2);
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here. Every other key returns false, meaning it is not
		// handled here.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 弹出对话框提示不保存
			if (changed) {
				showDiscardDialog();
			} else {
				finish();
			}
			ret = true;
		}
		return ret;
	}
}
