/*
 * Shows the list of placed orders by adding a FragmentCustomerOrderListNew to content_layout. The
 * fragment gets a fixed "mine" source tag and the position read from the intent, which defaults to
 * 0.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.ui.fragment.FragmentCustomerOrderListNew;

/**
 * 已下单的订单列表
 */

public class OrderListActivity extends BaseActivity{

    /**
     * Passed to the status bar helper as its status bar view.
     */
    @BindView(R.id.ll_title)
    View ll_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true)
                .statusBarView(ll_title)
                .init();

        Intent intent = getIntent();
        int position = intent.getIntExtra("position",0);
        FragmentCustomerOrderListNew fragmentOrderList = new FragmentCustomerOrderListNew();
        Bundle bundle = new Bundle();
        bundle.putString("fromType","mine");
        bundle.putInt("position",position);
        fragmentOrderList.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when content_layout is still empty, such as after a
        // recreation that restored the old fragment. This keeps a second list from being stacked
        // on top.
        if (fm.findFragmentById(R.id.content_layout) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content_layout,fragmentOrderList);
            ft.commit();
        }
    }
}
