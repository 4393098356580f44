/*
 * Names the receipt detail layout and leaves init empty, so this fragment adds no setup or data of
 * its own.
 */
package com.quaveno.mall.ui.fragment.inventorymangement;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;

public class FragmentReceiptDetails extends BaseFragment {


    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receipt_detail;
    }

}
