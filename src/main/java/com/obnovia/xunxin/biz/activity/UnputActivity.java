/*
 * Shows the amount still waiting to be withdrawn. onCreate builds the title bar, finds the three
 * amount views, wires the withdraw button and shows the waiting layout before
 * IncomeHttp.fetchUnput starts. The result comes back through handler, a UnputResultHandler that
 * holds this activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class UnputActivity extends BaseTitleBarActivity
{
    Context context;
    LinearLayout loadingLayout;
    TextView money1View;
    TextView money2View;
    TextView moneyView;
    private TextView submitButton;
    int txCount = 0;
    int offset = 0;

    /**
     * Built when the activity object is constructed, so it exists when onCreate passes it to
     * IncomeHttp with code 1.
     */
    Handler handler = new UnputResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unput_activity);
        context = UnputActivity.this;

        loadingLayout = getWaitingLayout();

        TitleBarHelper titleBar = getTitleBar();

        titleBar.setAppName("待提现金额", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn,
                new UnputCloseClickListener(this));

        moneyView = (TextView) findViewById(R.id.unputmoney);
        money1View = (TextView) findViewById(R.id.money_tv1);
        money2View = (TextView) findViewById(R.id.money_tv2);
        submitButton = (TextView) findViewById(R.id.toput);

        submitButton.setOnClickListener(new UnputWithdrawClickListener(this));

        // The waiting layout becomes visible before the fetch starts.
        loadingLayout.setVisibility(View.VISIBLE);
        new IncomeHttp(context, handler, 1).fetchUnput();
    }
}
