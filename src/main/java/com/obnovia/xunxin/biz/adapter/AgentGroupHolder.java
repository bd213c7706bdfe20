/*
 * Holds the name, description and delete views of one AgentGroupAdapter row, kept as that row's
 * tag for reuse.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

public final class AgentGroupHolder {

    final AgentGroupAdapter adapter;

    public AgentGroupHolder(AgentGroupAdapter adapter1) {
        adapter = adapter1;
    }

    public TextView nameView;
    public TextView descView;
    public TextView deleteView;
    
}
