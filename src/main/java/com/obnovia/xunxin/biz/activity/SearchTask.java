/*
 * Searches SearchActivity's data for a keyword and shows the outcome. doInBackground runs search
 * on a worker thread. search replaces activity.results with the pending members whose contact name
 * contains the keyword, and activity.messageList with the matches from queryMessages.
 * onPostExecute then runs showResults on the main thread, which fills the adapter or shows the
 * no-result tip.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTask extends AsyncTask {

    final SearchActivity activity;

    public SearchTask(SearchActivity _activity) {
        activity = _activity;
    }

    /**
     * 根据keyword进行匹配
     */
    protected String search(String... keywordList) {
        // Only the first argument is used, so execute must be given at least one String.
        String keyword = keywordList[0];
        activity.results = new ArrayList();
        @SuppressWarnings("unchecked")
        List<MemberBean> memberList = MemberDao
                .getInstance().getPendingMembers();
        for (int i = 0; i < memberList.size(); i++) {
            MemberBean member = memberList.get(i);
            // Matching uses the contact name from AppUtils, not the stored nickname, and
            // String.contains is case-sensitive.
            String name = AppUtils.getContactName(member.memberId);
            if (name.contains(keyword)) {
                // The looked-up name is written into the shared MemberBean as its nickname.
                member.nickname = name;
                activity.results.add(member);
            }
        }
        activity.messageList = activity.queryMessages(keyword);
        // The return value carries nothing: onPostExecute passes this null into showResults.
        return null;
    }

    protected void showResults(String result) {
        // This calls AsyncTask's own onPostExecute, which does nothing in the base class.
        super.onPostExecute(result);
        // A match in either list shows the list; the tip appears only when both are empty.
        if (activity.results.size() > 0 || activity.messageList.size() > 0) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.tipView.setVisibility(View.GONE);
            if (activity.results != null) {
                activity.adapter.setContacts(activity.results);
            }
            if (activity.messageList != null) {
                activity.adapter.setMessages(activity.messageList);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.tipView.setText(activity.getResources().getString(
                    R.string.nosearchresult));
            activity.tipView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return search((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResults((String) o);
    }
}
