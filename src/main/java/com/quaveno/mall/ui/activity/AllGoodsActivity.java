/*
 * Hosts a single FragmentAllCategory and passes on the fromType, menu id and template id from the
 * launch intent, with -1 for missing ids. The fragment is added only while content_layout is
 * empty. After a recreation the fragment manager's restored instance is therefore kept, and a
 * second one is not stacked on top.
 */
package com.quaveno.mall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.ui.fragment.FragmentAllCategory;

public class AllGoodsActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    View ll_title;

    private String fromType;
    private int menuId;
    private int templateId;

    @Override
    public void init() {
        StatusBarHelper.titleBar(ll_title).statusBarDarkFont(true).init();
        fromType = getIntent().getStringExtra("fromType");
        menuId = getIntent().getIntExtra("menu_id", -1);
        templateId = getIntent().getIntExtra("template_id", -1);
        FragmentAllCategory category = new FragmentAllCategory();
        Bundle bundle = new Bundle();
        bundle.putString("fromType", fromType);
        bundle.putInt("menu_id", menuId);
        bundle.putInt("template_id", templateId);
        category.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_layout, category);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_goods;
    }
}
