/*
 * Feeds a ViewPager from a caller-supplied list of fragments. Each position maps to the fragment
 * at that index, and the list size gives the page count.
 */
package com.obnovia.xunxin.biz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    
    private List fragments = new ArrayList();
    
    public FragmentListAdapter(FragmentManager fm, List fragments) {
        super(fm);
        // The passed list replaces the initial empty one. Every entry must be a Fragment, or
        // getItem throws ClassCastException.
        this.fragments = fragments;
    }
    
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
    
    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    
    
}
