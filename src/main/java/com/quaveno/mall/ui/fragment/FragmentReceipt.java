/*
 * Hosts four order-list pages in a view pager with a sliding tab strip. Each page is built with
 * its own "orderfromType" argument ("0", "2", "3", "5") and labeled by the tab title in the same
 * position. Arguments set the starting tab, and when fromType is "mine" they show the back button,
 * which finishes the activity. Without arguments, the title bar is adjusted through ImmersionBar
 * instead.
 */
package com.quaveno.mall.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.adapter.ReceiptAdapter;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class FragmentReceipt extends BaseFragment {
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    MyViewpager viewPager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * Tab opened first. getInt gives 0 when the "position" argument is missing, so the first tab
     * is the default.
     */
    private int initialPosition = 0;
    private String fromType;

    @Override
    public void init() {
        if (getArguments() != null) {
            fromType = getArguments().getString("fromType");
            initialPosition = getArguments().getInt("position");
            if ("mine".equals(fromType)) {
                iv_back.setVisibility(View.VISIBLE);
            }
        } else {
            // Only without arguments is the title bar adjusted for the status bar; with arguments
            // it is left as laid out.
            ImmersionBar.setTitleBar(getActivity(), ll_title);
        }

        // The pages are managed by the activity's fragment manager, not by this fragment's child
        // manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        OrderListFragment orderListFragmentAll = new OrderListFragment();
        Bundle bundleAll = new Bundle();
        // Every page uses the same "orderfromType" key with its own code.
        bundleAll.putString("orderfromType", "0");
        orderListFragmentAll.setArguments(bundleAll);

        OrderListFragment orderListFragmentDelivering = new OrderListFragment();
        Bundle bundleDelivering = new Bundle();
        bundleDelivering.putString("orderfromType", "2");
        orderListFragmentDelivering.setArguments(bundleDelivering);

        OrderListFragment orderListFragmentCompleted = new OrderListFragment();
        Bundle bundleCompleted = new Bundle();
        bundleCompleted.putString("orderfromType", "3");
        orderListFragmentCompleted.setArguments(bundleCompleted);

        OrderListFragment orderListFragmentCancelled = new OrderListFragment();
        Bundle bundleCancelled = new Bundle();
        bundleCancelled.putString("orderfromType", "5");
        orderListFragmentCancelled.setArguments(bundleCancelled);

        // The order of these adds must match the order of the tab titles below, since titles are
        // matched to pages by position.
        fragmentArrayList.add(orderListFragmentAll);
        fragmentArrayList.add(orderListFragmentDelivering);
        fragmentArrayList.add(orderListFragmentCompleted);
        fragmentArrayList.add(orderListFragmentCancelled);


        ReceiptAdapter adapter = new ReceiptAdapter(fragmentManager, fragmentArrayList);
        viewPager.setAdapter(adapter);
        // The pager is moved before the tabs attach. setCurrentTab and onPageSelected then bring
        // the strip's highlight in line with initialPosition.
        viewPager.setCurrentItem(initialPosition);
        // One title per page, whatever the account.
        slidingTabLayout.setViewPager(viewPager, new String[]{"全部", "待配送", "已完成", "已取消"});
        slidingTabLayout.setCurrentTab(initialPosition);
        slidingTabLayout.onPageSelected(initialPosition);
    }

    @OnClick(R.id.iv_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commom_list;
    }
}
