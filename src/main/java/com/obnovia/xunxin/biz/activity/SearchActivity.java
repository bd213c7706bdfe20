/*
 * Searches stored chat messages as the user types and lists at most one hit per conversation
 * partner. The base class's search bar, set up by initSearchBar, calls onSearchTextChanged. For
 * empty input it restores the hint; otherwise it starts a SearchTask with the trimmed text.
 * queryMessages runs the content-provider lookup. context must be set in onCreate before initView,
 * because the adapter is built from it.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.srv.im.dao.IMProvider;
import com.obnovia.xunxin.biz.adapter.SearchMessageAdapter;
import com.obnovia.xunxin.biz.expression.EmojiSpanner;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseTitleBarActivity {
    
    
    ListView listView;
    TextView tipView;
    SearchMessageAdapter adapter;
    Context context;
    
    List messageList;
    List results;
    

    private void initView(){
    	listView=(ListView)findViewById(R.id.listview);
        tipView=(TextView)findViewById(R.id.textView1);
        tipView.setText("您可以搜索到聊天记录、会员");
        tipView.setVisibility(View.VISIBLE);
        adapter=new SearchMessageAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
    }
    
    /**
     * Matches messages containing s through SQL LIKE, so % or _ in s act as wildcards, and an
     * empty s matches every message. Only the first row kept for each jid is returned, and xlist
     * records the jids already taken. A row with emoji is skipped before its jid is recorded, so a
     * later plain message from that jid can still be chosen. Any exception stops the loop and
     * returns what was gathered so far, and the cursor is closed either way.
     */
    protected List queryMessages(String s){
        Cursor c = null;
        List xlist = new ArrayList();
        List<MessageRecord> ylist = new ArrayList();
    	try {
    		Uri messageContentUri=Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
    		ContentResolver conResolver=context.getContentResolver();
          		c = conResolver.query(messageContentUri, null, "message like ?",new String[]{"%"+s+"%"}, null);
			while(c != null && c.moveToNext()){
				MessageRecord p=new MessageRecord(c);
				if (xlist.contains(p.getJid()))
					continue;
				else{
					//去除Emoji表情
					if (EmojiSpanner.containsEmoji(p.getMessage())) continue;
					xlist.add(p.getJid());
					ylist.add(p);
				}
			}
    	} catch (Exception e) {
    		System.out.println("message 出错");
    	}finally{
    		if(c!=null){
    	        c.close();
    	    }  
    	}
    	return ylist;
    }


    @Override
    public void onSearchTextChanged(Editable s){
		if(s==null || s.length()<=0){
			tipView.setText("您可以搜索到聊天记录、会员");
			tipView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{		
            // Whitespace-only input passes the length check above and becomes an empty string
            // here.
            String searchText=s.toString().trim();
        	SearchTask task = new SearchTask(this);
        	task.execute(new String[] { searchText });
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.search_activity);
    	context=this;
    	initView();
    	initSearchBar();
    }
}
