/*
 * Fills the shared add-prize layout from a PresentBean passed as the "presentBean" extra. onCreate
 * does everything in one pass: title bar, image, field texts, the rule row and both switch icons.
 * context, prize, loadingLayout and handler are package-visible, alongside the listener and
 * handler classes that each receive this activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Read-only prize view built on the add-prize layout. All inputs are made unfocusable. The title
 * bar offers edit (EditorPrizeActivity), and a button deletes the prize on the server.
 */
public class LookPrizeActivity extends BaseTitleBarActivity{
	private ImageView prizeImage;
	private EditText prizeNameEdit;
	private EditText prizeSubtitleEdit;
	private EditText prizeValueEdit;
	private EditText prizeCountEdit;
	
	private ImageView storeOctView;
	private ImageView xunxinOctView;
	
	private RelativeLayout ruleLayout;
	
	private EditText explainEdit;
	
	private Button deleteButton;
	
	
	LinearLayout loadingLayout;
	
	Context context;
	
	PresentBean prize;
	
	private void initTitleBar() {
		TitleBarHelper titleHelper = getTitleBar();
		titleHelper.setAppName("查看奖品", Color.rgb(255, 255, 255));
		titleHelper.setBackButton(R.drawable.back_btn, new LookPrizeCloseListener(this));
		//右侧文字
		titleHelper.setRightText("编辑", new LookPrizeEditListener(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_prize_activity);
		context = this;
		// This placeholder is replaced three lines down. The extra must be present, since
		// prize.imageUrl is then read without a null check.
		prize = new PresentBean();
		initTitleBar();
		Intent intent = getIntent();
		prize = (PresentBean)intent.getSerializableExtra("presentBean");
		prizeImage = (ImageView) findViewById(R.id.add_iv1);
		// TextUtils.isEmpty covers both null and "", so a prize without an image URL gets the
		// commom_goods drawable instead of a load.
		if (!TextUtils.isEmpty(prize.imageUrl)) {
			ImageLoader.getInstance().displayImage(prize.imageUrl, prizeImage, XunXinBizApplication.getInstance().goodsImageOptions);
		}else{
			prizeImage.setImageResource(R.drawable.commom_goods);
		}
		prizeImage.setFocusable(false);
		prizeNameEdit = (EditText) findViewById(R.id.pname1);
		prizeNameEdit.setText(prize.name);
		prizeSubtitleEdit = (EditText) findViewById(R.id.pname2);
		prizeSubtitleEdit.setText(prize.description);
		prizeValueEdit = (EditText) findViewById(R.id.pname3);
		// num fills the value field and commonNum the count field, each as decimal text; for
		// example, 50 becomes "50".
		prizeValueEdit.setText(String.valueOf(prize.num));
		prizeCountEdit = (EditText) findViewById(R.id.pname5);
		prizeCountEdit.setText(String.valueOf(prize.commonNum));
		explainEdit = (EditText) findViewById(R.id.pexplain1);
		ruleLayout = (RelativeLayout) findViewById(R.id.rl7);
		// The rule row and the two switch icons are made visible here so the viewed prize shows
		// them.
		ruleLayout.setVisibility(View.VISIBLE);
		deleteButton = (Button) findViewById(R.id.prize_delete);
		// Deletes the prize on the server; the reply comes back to handler as what 25.
		deleteButton.setOnClickListener(new LookPrizeSubmitListener(this));
		
		prizeNameEdit.setFocusable(false);
		prizeSubtitleEdit.setFocusable(false);
		prizeValueEdit.setFocusable(false);
		prizeCountEdit.setFocusable(false);
		explainEdit.setFocusable(false);
		// The explain field shows the day count as text, for example 7 as "7", not a description.
		explainEdit.setText(String.valueOf(prize.day));
		storeOctView = (ImageView) findViewById(R.id.store_prize_oct);
		xunxinOctView = (ImageView) findViewById(R.id.xunxin_prize_oct);
		
		storeOctView.setVisibility(View.VISIBLE);
		xunxinOctView.setVisibility(View.VISIBLE);
		
		// Only 0 shows the closed icon; any other switch value, not just 1, shows the open one.
		if(prize.prizeSwitch == 0){
			storeOctView.setBackgroundResource(R.drawable.xunxin_close);
		}else{
			storeOctView.setBackgroundResource(R.drawable.xunxin_open);
		}
		if(prize.commonSwitch ==0){
			xunxinOctView.setBackgroundResource(R.drawable.xunxin_close);
		}else{
			xunxinOctView.setBackgroundResource(R.drawable.xunxin_open);
		}
		loadingLayout = (LinearLayout)findViewById(R.id.loading_ly);

	}
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so the handler
	 * exists before the delete listener can send anything to it.
	 */
	Handler handler = new LookPrizeResultHandler(this);

}
