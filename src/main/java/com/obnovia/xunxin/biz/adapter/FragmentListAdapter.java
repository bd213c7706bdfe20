package com.obnovia.xunxin.biz.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the fragments given to the constructor; the list is kept as passed, not copied, and
 * must not be null.
 */
public class FragmentListAdapter extends android.support.v4.app.t {
    
    private List fragments = new ArrayList();
    
    public FragmentListAdapter(android.support.v4.app.n fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }
    
    @Override
    public int a(Object object) {
        return super.a(object);
    }
    
    @Override
    public Fragment a(int position) {
        return (Fragment)fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
    
    
}
