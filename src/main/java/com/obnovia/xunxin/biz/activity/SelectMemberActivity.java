/*
 * Lets the user choose members from a list, with a select-all row and a send button. A Handler
 * subclass and this activity are handed to the adapter and the listener classes, which share the
 * package-private fields. The list is filled by SelectMemberLoadTask, which is started at the end
 * of onCreate.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.xunxin.biz.adapter.SelectMemberAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class SelectMemberActivity extends BaseTitleBarActivity {

    ListView listView;
    List members;
    SelectMemberAdapter adapter;

    TextView selectAllCheckbox; // 全选按钮
    TextView memberSelectText; // 选择人名

    /**
     * Read from the extras only when a bundle is present; it stays 0 otherwise.
     */
    int type = 0;
    private RelativeLayout allSelectLayout;
    private TextView sendText;

    /**
     * Created when the activity is constructed, so it already exists when onCreate passes it to
     * the adapter.
     */
    private Handler handler = new SelectMemberHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_member_activity);

        TitleBarHelper titleBar = getTitleBar();
        titleBar.setAppName("选择会员", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn, new SelectMemberFinishListener(this));

        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", 0);
        }

        selectAllCheckbox = (TextView) findViewById(R.id.checkbox);
        allSelectLayout = (RelativeLayout) findViewById(R.id.allselect_rl);
        memberSelectText = (TextView) findViewById(R.id.member_select);
        sendText = (TextView) findViewById(R.id.tv_send);

        listView = (ListView) findViewById(R.id.listview1);
        // The adapter is created here but not attached to listView in this method.
        adapter = new SelectMemberAdapter(this, handler);
        listView.setOnItemClickListener(new SelectMemberItemClickListener(this));

        allSelectLayout.setOnClickListener(new SelectMemberCheckAllListener(this));
        sendText.setOnClickListener(new SelectMemberConfirmListener(this));

        // Loading runs in SelectMemberLoadTask, with an empty string as its only argument, after
        // every view and listener has been set up.
        new SelectMemberLoadTask(this).execute("");
    }

}
