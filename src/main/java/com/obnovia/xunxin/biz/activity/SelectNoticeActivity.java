/*
 * Lets the user pick a notice from a list, and is started for result by SelectZhuanquActivity with
 * request code 2. The title-bar buttons and item clicks go to listener classes given this
 * activity. The list is loaded by SelectNoticeLoadTask.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.obnovia.xunxin.biz.adapter.NoticeListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class SelectNoticeActivity extends BaseTitleBarActivity {

    ListView listView;
    List notices;
    NoticeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectnotice_activity);

        TitleBarHelper titleBar = getTitleBar();
        titleBar.setAppName("选择公告", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn, new SelectNoticeFinishListener(this));
        titleBar.setRightText("确定", new SelectNoticeConfirmListener(this));

        listView = (ListView) findViewById(R.id.listview1);

        // The click listener is set before any data is loaded; notices and adapter are not
        // assigned in this method.
        listView.setOnItemClickListener(new SelectNoticeItemClickListener(this));

        // Loading starts after the views are set up, with an empty string as the task's only
        // argument.
        new SelectNoticeLoadTask(this).execute("");

    }

}
