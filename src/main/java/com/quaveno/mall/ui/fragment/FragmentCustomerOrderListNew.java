/*
 * Builds a tabbed order screen: a pager of FragmentOrderListNew pages, each told its list kind by
 * an "orderfromType" string argument. The saved "user_info" JSON decides the page set. When
 * appVerify is 1, a "6" page is inserted second and a five-title array is used; otherwise there
 * are four pages and four titles. The "position" argument picks the starting page, and the
 * "fromType" argument controls the back arrow.
 */
package com.quaveno.mall.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.util.JsonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.ui.adapter.ReceiptAdapter;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class FragmentCustomerOrderListNew extends BaseFragment{
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    MyViewpager viewPager;
    /**
     * Index of the first page shown; it stays 0 with no arguments, and Bundle.getInt also yields 0
     * when the key is absent.
     */
    private int currentPosition=0;
    private String fromType;
    @Override
    public void init() {
        // Back arrow is shown only when the arguments carry fromType "mine". ImmersionBar.setTitleBar runs
        // with the title bar only when there are no arguments at all.
        if (getArguments() != null) {
            fromType = getArguments().getString("fromType");
            currentPosition=getArguments().getInt("position");
            if ("mine".equals(fromType)) {
                iv_back.setVisibility(View.VISIBLE);
            }
        } else {
            ImmersionBar.setTitleBar(getActivity(), ll_title);
        }
        // accountInfo can be null when nothing is stored or parsing yields null, so both appVerify
        // checks test for null and fall back to four tabs.
        UserAccountInfo accountInfo = JsonUtils.fromJson(SpUtils.get("user_info"),UserAccountInfo.class);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ArrayList<BaseFragment> list = new ArrayList<>();
        // The four base pages differ only in their orderfromType value: "0", "1", "2" and "3".
        FragmentOrderListNew fragmentOrderListAll=new FragmentOrderListNew();
        Bundle bundleAll=new Bundle();
        bundleAll.putString("orderfromType","0");
        fragmentOrderListAll.setArguments(bundleAll);
        FragmentOrderListNew fragmentOrderListToDeliver=new FragmentOrderListNew();
        Bundle bundleToDeliver=new Bundle();
        bundleToDeliver.putString("orderfromType","1");
        fragmentOrderListToDeliver.setArguments(bundleToDeliver);
        FragmentOrderListNew fragmentOrderListDelivering=new FragmentOrderListNew();
        Bundle bundleDelivering=new Bundle();
        bundleDelivering.putString("orderfromType","2");
        fragmentOrderListDelivering.setArguments(bundleDelivering);
        FragmentOrderListNew fragmentOrderListCompleted=new FragmentOrderListNew();
        Bundle bundleCompleted=new Bundle();
        bundleCompleted.putString("orderfromType","3");
        fragmentOrderListCompleted.setArguments(bundleCompleted);
        // The add order fixes the page indices. With appVerify 1 the types run 0, 6, 1, 2, 3, so
        // position 2 opens type "1". Without it they run 0, 1, 2, 3, so position 2 opens type "2".
        list.add(fragmentOrderListAll);
        // extra tab for accounts with app verification enabled
        if (accountInfo!=null&&1==accountInfo.appVerify) {
            FragmentOrderListNew fragmentOrderListToConfirm = new FragmentOrderListNew();
            Bundle bundleToConfirm = new Bundle();
            bundleToConfirm.putString("orderfromType", "6");
            fragmentOrderListToConfirm.setArguments(bundleToConfirm);
            list.add(fragmentOrderListToConfirm);
        }
        list.add(fragmentOrderListToDeliver);
        list.add(fragmentOrderListDelivering);
        list.add(fragmentOrderListCompleted);
        ReceiptAdapter receiptAdapter=new ReceiptAdapter(fragmentManager,list);
        viewPager.setAdapter(receiptAdapter);
        viewPager.setCurrentItem(currentPosition);
        // This test must match the one above so the title array has the same length and order as
        // the page list.
        if (accountInfo!=null&&1 == accountInfo.appVerify) {
            slidingTabLayout.setViewPager(viewPager, new String[]{"全部", "待确认", "待配送", "配送中", "已完成"});
        }else{
            slidingTabLayout.setViewPager(viewPager, new String[]{"全部", "待配送", "配送中", "已完成"});
        }
        // After the pager is attached, the tab strip is moved to the starting index and its
        // page-selected handling is run for that index.
        slidingTabLayout.setCurrentTab(currentPosition);
        slidingTabLayout.onPageSelected(currentPosition);
    }
    /**
     * The arrow is only made visible when fromType is "mine"; a click finishes the whole host
     * activity, not just this fragment.
     */
    @OnClick(R.id.iv_back)
    void back(){
        getActivity().finish();
    }
    @Override
    public int getLayoutId() {
        // This layout must contain ll_title, iv_back, tab and viewpager, or the required-view
        // lookups fail when binding.
        return R.layout.fragment_commom_list;
    }
}
