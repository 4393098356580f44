package com.quaveno.mall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quaveno.mall.base.BaseFragment;

import java.util.ArrayList;

/**
 * One page per fragment of the list, in list order. The tab titles are handed to the tab strip
 * separately.
 */
public class ReceiptAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public ReceiptAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
