/*
 * Edits one picture's caption and, when the "com" extra is 1, the goods item bound to it. Choosing
 * goods goes through SendGoodsActivity with request code 1. The first id that comes back replaces
 * goodsId and refreshes the label. The title's confirm listener reads inputEdit and goodsId when
 * finishing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

/**
 * 编辑图片描述。extra "text" 是原描述（" " 表示无），"mgoods_id" 是绑定的商品；"com" 为 1 时
 * 可以从商品里选一个绑定到这张图片。确定后把描述和商品 id 交还 ViewPhotosActivity。
 */
public class EditImageTextActivity extends BaseTitleBarActivity {

	Context context;
	EditText inputEdit;
	String goodsId;
	private TextView goodsNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image_text_activity);
		context = this;

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("图片描述", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new EditImageTextCloseClickListener(this));
		titleBar.setRightText("确定", new ConfirmTextClickListener(this));

		inputEdit = (EditText) findViewById(R.id.input_et);
		String text = getIntent().getStringExtra("text");
		// A single space means no caption, so the field is left empty rather than showing it.
		// Otherwise the cursor is placed after the existing text.
		if (text != null && !text.equals(" ")) {
			inputEdit.setText(text);
			inputEdit.setSelection(text.length());
		}

		goodsId = getIntent().getStringExtra("mgoods_id");
		goodsNameText = (TextView) findViewById(R.id.goods_name_tv);
		View selectGoods = findViewById(R.id.select_goods_tv);
		// Without "com" equal to 1, both the picker link and the label are hidden, and goodsId
		// stays as passed in.
		if (getIntent().getIntExtra("com", 0) == 1) {
			selectGoods.setOnClickListener(new EditImageTextSelectGoodsClickListener(this));
			showGoodsName();
		} else {
			selectGoods.setVisibility(View.GONE);
			goodsNameText.setVisibility(View.GONE);
		}
	}

	private void showGoodsName() {
		GoodsBean goods = null;
		// Only a non-empty all-digit id is looked up, which keeps parseLong from failing on other
		// text. An empty id, a non-numeric id or a goods item GoodsDao cannot find all show the
		// unbound label.
		if (!TextUtils.isEmpty(goodsId) && TextUtils.isDigitsOnly(goodsId)) {
			goods = GoodsDao.getInstance().queryGoods(Long.parseLong(goodsId));
		}
		goodsNameText.setText(goods != null ? "已绑定：" + goods.goodsName : "未绑定商品");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选商品界面只允许选一个（goodnum 1）
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			ArrayList<String> ids = data.getStringArrayListExtra("GoodsId");
			// An empty or missing id list keeps the previous binding.
			if (ids != null && ids.size() > 0) {
				goodsId = ids.get(0);
				showGoodsName();
			}
		}
	}
}
