/*
 * Shows the rules of one sign-up activity, taken from the launching Intent as a SignRule under
 * "mActiveType", with a heading picked by its type and its rule text below it. The save button is
 * handed to ActiveRuleNextListener. When a result with request code 0 comes back, the returned
 * goods ids are looked up in GoodsDao and the usable goods are sent with the activity type through
 * GoodsHttpInterface, whose reply goes to ActiveRuleSignUpHandler. A receiver for the
 * DownAdvertiseData broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SignRule;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.srv.im.model.GoodsPayload;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class ActiveRuleActivity extends BaseTitleBarActivity{

	SignRule activeType; //活动类型
	ActiveRuleSignUpHandler handler = new ActiveRuleSignUpHandler(this);
	private BroadcastReceiver refreshReceiver = new AdvertiseDataReceiver(this);

	private Button saveButton;
	private TextView titleText;   //活动名字
	private TextView contentText;   //活动规则
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activerule_activity);

		context = this;
		Intent intent = getIntent();
		activeType = new SignRule();
		// The launching Intent must carry this extra, and it must be read before initViews,
		// because initViews reads its type and ruleText.
		activeType = (SignRule) intent.getSerializableExtra("mActiveType");
		setupTitleBar();
		initViews();
		initData();
		//注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData");
		// This registration is paired with unregisterReceiver in onDestroy, so both must keep
		// using the same receiver object.
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void setupTitleBar(){
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("活动规则", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new ActiveRuleCloseListener(this));

	}

	private void initViews(){
		titleText = (TextView) findViewById(R.id.rule_titlename);
		contentText = (TextView) findViewById(R.id.rule_lookcontent_tv);
		// Types 1 to 7 each get their own heading; for example, type 6 shows 【今日特价】活动规则. Any other
		// value leaves the title view with whatever text the layout gives it.
		if(activeType.type == 1){
			titleText.setText("【精划算】活动规则");
		}else if (activeType.type == 2){
			titleText.setText("【限时购】活动规则");
		}else if (activeType.type == 3){
			titleText.setText("【找好店】活动规则");
		}else if (activeType.type == 4){
			titleText.setText("【精品购】活动规则");
		}else if (activeType.type == 5){
			titleText.setText("【每日购】活动规则");
		}else if (activeType.type == 6){
			titleText.setText("【今日特价】活动规则");
		}else if (activeType.type == 7){
			titleText.setText("【热销商品】活动规则");
		}
		contentText.setText(activeType.ruleText);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new ActiveRuleNextListener(this));
	}
	private void initData(){

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled picker changes nothing, and request
		// codes other than 0 fall through the switch.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:  //选择多种商品的时候
				ArrayList<String> mGoodsId = data.getStringArrayListExtra("GoodsId");
				GoodsPayload payload = new GoodsPayload();
				payload.setGoodsIds(mGoodsId);
				System.out.println("商品id"+payload.toString());

				ArrayList<GoodsBean> items = new ArrayList<GoodsBean>(); //选中的商品
				for(int i=0; i<mGoodsId.size(); i++){
					// Each id string is parsed as a long and looked up in the local GoodsDao; for
					// example, "1024" becomes queryGoods(1024).
					long goodsSid = Long.valueOf(mGoodsId.get(i).toString());
					GoodsBean item = GoodsDao.getInstance().queryGoods(goodsSid);
					// Goods not found locally, or whose reserved equals 1, are skipped, so items
					// can be shorter than mGoodsId and can even be empty.
					if(item!=null && item.reserved !=1){
						items.add(item);
					}
				}
				// The reply is not returned here; it is delivered through handler, which is built
				// with this activity.
				GoodsHttpInterface task = new GoodsHttpInterface(context, handler, 3);
				task.createActiveCases(items, activeType.type);		
				break;
			}
		}
	}
}
