/*
 * Builds the screen for creating a prize that can be tied to a coupon. onCreate looks up the views
 * and loads every coupon from CouponDao into a SelectCouponListAdapter. It then sets the two
 * switch images from int fields and attaches listener objects that each receive this activity.
 * Those helper classes reach the mostly package-private fields directly. showUnusableCategories
 * turns a coupon's limit class ids into a list of names. The back key routes to a confirm dialog
 * instead of closing at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.xunxin.biz.adapter.SelectCouponListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * @title 新增奖品，可选择卡券
 */
public class AddPrizeCouponsActivity extends BaseTitleBarActivity {
    TextView nameTv;
    EditText nameEdit;
    EditText amountEdit;
    LinearLayout waitingLayout; // 等待对话框
    Context context; // 上下文
    PresentBean prizeData; // 奖品数据
    ImageView storePrizeSwitch; // 本店奖品开关
    ImageView xunxinPrizeSwitch; // 加入奖品开关
    RelativeLayout couponsLayout; // 卡券布局
    private ListView couponsList; // 卡券项列表
    SelectCouponListAdapter couponsAdapter; // 卡券项列表相配的适配器
    List<Coupon> couponList; // 卡券项列表
    Coupon selectedCoupon; // 选择过的卡券
    TextView couponsMoneyTv; // 奖品额度
    TextView limitMoneyTv; // 最小花费
    TextView limitTimeTv; // 有效时间
    RelativeLayout addLayout;
    private TextView createTv; // 确定创建
    private TextView cancelTv; // 取消
    private TextView limitTypeTv; // 不可用分类

    /**
     * 1 means on; onCreate shows the open drawable for any nonzero value and the closed one only
     * for 0.
     */
    int storeSwitchOn = 1; // 1 ->开启本店奖品
    int xunxinSwitchOn = 1; // 1 ->开启加入奖品

    /**
     * Created during field initialization, before onCreate runs, so it already holds this activity
     * when any listener or task posts to it.
     */
    Handler handler = new AddPrizeCouponsResultHandler(this);

    private void initTitleBar() {
        TitleBarHelper helper = getTitleBar();
        helper.setAppName("新增奖品", Color.rgb(255, 255, 255));
        helper.setBackButton(R.drawable.back_btn, new AddPrizeCouponsCloseClickListener(this));
    }

    /**
     * 显示不可用分类
     *
     * @param coupon
     */
    void showUnusableCategories(Coupon coupon) {
        // Each id is mapped to a class name through ClassDao. Names are joined with 、 between them
        // and none after the last. For example, ids [a, b, c] give nameA、nameB、nameC.
        List list = coupon.getLimitClassIds();
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                str += ClassDao.getInstance().getNameById((String) list.get(i)) + "、";
            } else {
                str += ClassDao.getInstance().getNameById((String) list.get(i));
            }
        }
        // An empty id list leaves str empty, which shows the "all categories usable" text instead
        // of an empty label.
        if (!TextUtils.isEmpty(str)) {
            limitTypeTv.setText("不可用分类：" + str);
        } else {
            limitTypeTv.setText("不可用分类：所有分类都可用");
        }
    }

    /**
     * @title 显示退出确认对话框
     */
    private void showExitDialog() {
        // The confirm and cancel listeners receive both this activity and the dialog, so they can
        // act on either.
        CommonDialog dialog = new CommonDialog(AddPrizeCouponsActivity.this, "AddPresentActivity", 1);
        dialog.setTitle(getString(R.string.sure_drop_addprize));
        dialog.setConfirmButton(new AddPrizeCouponsDialogConfirmExitListener(this, dialog), "确定");
        dialog.setCancelButton(new AddPrizeCouponsDialogCancelListener(this, dialog), "取消");
        dialog.showNext();
    }

    /**
     * 成功创建对话框
     */
    final void showAddSuccessDialog() {
        CommonDialog dialog = new CommonDialog(this, "", 1);
        dialog.setTitle(getString(R.string.addprize_success));
        dialog.setMessage("");
        dialog.setConfirmButton(new AddPrizeCouponsDialogDismissExitListener(this, dialog), "确定");
        // A non-cancelable dialog is not closed by the back key or an outside tap, so the user
        // must press the confirm button.
        dialog.getDialog().setCancelable(false);
        dialog.showNext();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.add_prizecoupons_activity);

        context = this;
        // Each visit starts from a new, empty PresentBean rather than reusing earlier prize data.
        prizeData = new PresentBean();

        initTitleBar();

        couponsLayout = (RelativeLayout) findViewById(R.id.coupons_rl);

        // 名字输入框
        nameTv = (TextView) findViewById(R.id.pname1);
        nameEdit = (EditText) findViewById(R.id.pname3);
        amountEdit = (EditText) findViewById(R.id.pname5);

        storePrizeSwitch = (ImageView) findViewById(R.id.store_prize_oct);
        xunxinPrizeSwitch = (ImageView) findViewById(R.id.xunxin_prize_oct);

        // Both switches are forced visible whatever the layout file declares.
        storePrizeSwitch.setVisibility(View.VISIBLE);
        xunxinPrizeSwitch.setVisibility(View.VISIBLE);

        // storeSwitchOn is still 1 here, so the open image is shown. The branch keeps the image in
        // step with the field if its starting value changes.
        if (storeSwitchOn == 0) {
            storePrizeSwitch.setBackgroundResource(R.drawable.xunxin_close);
        } else {
            storePrizeSwitch.setBackgroundResource(R.drawable.xunxin_open);
        }

        couponsMoneyTv = (TextView) findViewById(R.id.coupons_money_tv);
        limitMoneyTv = (TextView) findViewById(R.id.limitmoney_tv);
        limitTimeTv = (TextView) findViewById(R.id.limittime_tv);
        addLayout = (RelativeLayout) findViewById(R.id.add_iv1);

        // 给卡券列表添加数据并绑定适配器
        couponList = CouponDao.getInstance().getAllCoupons();
        couponsList = (ListView) findViewById(R.id.list_coupons);
        limitTypeTv = (TextView) findViewById(R.id.limittype_tv);
        couponsAdapter = new SelectCouponListAdapter(context, couponList);
        selectedCoupon = null;

        couponsList.setAdapter(couponsAdapter);
        couponsList.setOnItemClickListener(new AddPrizeCouponsItemClickListener(this));
        // The add row and the coupon area get separate listeners, both holding this activity.
        addLayout.setOnClickListener(new CouponListToggleClickListener(this));
        couponsLayout.setOnClickListener(new CouponListHideClickListener(this));

        storePrizeSwitch.setOnClickListener(new AddPrizeCouponsFirstSwitchListener(this));
        if (xunxinSwitchOn == 0) {
            xunxinPrizeSwitch.setBackgroundResource(R.drawable.xunxin_close);
        } else {
            xunxinPrizeSwitch.setBackgroundResource(R.drawable.xunxin_open);
        }
        xunxinPrizeSwitch.setOnClickListener(new AddPrizeCouponsSecondSwitchListener(this));

        waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);

        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new AddPrizeCouponsFinishClickListener(this));
        createTv = (TextView) findViewById(R.id.create_tv);
        createTv.setOnClickListener(new AddPrizeCouponsSubmitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key opens the confirm dialog, and the event is consumed here.
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
