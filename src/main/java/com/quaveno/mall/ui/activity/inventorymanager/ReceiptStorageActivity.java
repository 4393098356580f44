/*
 * Receipt storage screen with two tabs whose fragments come from two different classes. init
 * builds both fragments in tab order and hands them to a ReceiptAdapter on the pager. It then
 * attaches the tab strip to that pager with the two titles passed directly. The back view closes
 * the screen.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.adapter.ReceiptAdapter;
import com.quaveno.mall.ui.fragment.inventorymangement.FragmentReceiptFinished;
import com.quaveno.mall.ui.fragment.inventorymangement.FragmentUnReceipt;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class ReceiptStorageActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    MyViewpager viewPager;

    /**
     * Holds the same two titles that init passes inline to the tab strip.
     */
    private String[] tabTitles = new String[]{"未入库", "已入库"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Never assigned here, so it stays 0 and the first tab is selected on entry.
     */
    private int selectedTab;


    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_storage;
    }

    @Override
    public void init() {
        statusBar.statusBarDarkFont(true).titleBar(ll_title).init();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentUnReceipt fragmentUnReceipt = new FragmentUnReceipt();
        FragmentReceiptFinished fragmentReceiptFinished = new FragmentReceiptFinished();
        // The order added here is the tab order, so the first fragment belongs under the first
        // title and the second under the second.
        mFragments.add(fragmentUnReceipt);
        mFragments.add(fragmentReceiptFinished);
        ReceiptAdapter adapter = new ReceiptAdapter(fragmentManager, mFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedTab);
        // The titles are passed to the tab strip directly, so they need to match the adapter's
        // page count of two.
        slidingTabLayout.setViewPager(viewPager, new String[]{"未入库", "已入库"});
        slidingTabLayout.setCurrentTab(selectedTab);
        slidingTabLayout.onPageSelected(selectedTab);
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
