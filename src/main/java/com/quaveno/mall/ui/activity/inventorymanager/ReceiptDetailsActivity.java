/*
 * Receipt details screen with a tab strip, title and pager, all filled in by its binding class.
 * init takes the support fragment manager, an empty fragment list and a details fragment as local
 * values. No adapter or tab wiring is done in the shown code.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.fragment.inventorymangement.FragmentReceiptDetails;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class ReceiptDetailsActivity extends BaseActivity {
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.viewpager)
    MyViewpager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_details;
    }

    /**
     * None of the three locals is stored or passed on, so they stop existing when init returns.
     */
    @Override
    public void init() {
        FragmentManager fm = getSupportFragmentManager();
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        FragmentReceiptDetails fragmentReceiptDetails = new FragmentReceiptDetails();


    }
}
