/*
 * Hosts FragmentCartNew in content_layout. The add is skipped when the container already holds a
 * fragment, as happens after recreation.
 */
package com.quaveno.mall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.ui.fragment.FragmentCartNew;

public class CartActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    View ll_title;

    @Override
    public void init() {
        StatusBarHelper.titleBar(ll_title).statusBarDarkFont(true).init();
        FragmentCartNew fragmentCartNew = new FragmentCartNew();
        Bundle bundle = new Bundle();
        // The fixed value "all_product" is the only argument. No extras from this activity's
        // intent are passed to the cart fragment.
        bundle.putString("fromType", "all_product");
        fragmentCartNew.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_layout, fragmentCartNew);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart_list;
    }
}
