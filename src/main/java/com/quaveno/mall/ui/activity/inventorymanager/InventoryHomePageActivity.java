/*
 * Screen that only supplies its layout; init does no setup.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;

public class InventoryHomePageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_home_page;

    }

    /**
     * Left empty, so nothing from BaseActivity's setup hook is configured for this screen.
     */
    @Override
    public void init() {

    }
}
