/*
 * Lists requisition records under a date header. The header starts as today's date, and a date
 * picker can replace it. Each row's update-quantity link opens a quantity popup. Choosing a date
 * only rewrites tv_date; the list built in init() stays as it is.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.inventory.InventoryRequisitionGoodsBean;
import com.quaveno.mall.ui.adapter.InventoryRequisitionAdapter;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.widget.UpdateRequisitionQtyWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RequisitionLogActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_date)
    TextView tv_date;

    /**
     * Rows for the adapter, filled once in init().
     */
    private ArrayList<InventoryRequisitionGoodsBean> goodsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_requisition_log;
    }

    @Override
    public void init() {
        immersionBar.statusBarDarkFont(true).titleBar(ll_title).init();
        // The initial text is a zero-padded year-month-day taken from the device clock.
        tv_date.setText(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));

        // Adds eight default-constructed beans, so the list shows eight rows.
        for (int i = 0; i < 8; ++i) {
            InventoryRequisitionGoodsBean goodsBean = new InventoryRequisitionGoodsBean();
            goodsList.add(goodsBean);
        }


        InventoryRequisitionAdapter adapter = new InventoryRequisitionAdapter(R.layout.layout_requisition_item, goodsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a row's tv_update_qty child reacts. Every row opens the same window
                // whatever its position.
                if (view.getId() == R.id.tv_update_qty) {
                    new XPopup
                            .Builder(RequisitionLogActivity.this)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .hasShadowBg(true)
                            .dismissOnTouchOutside(false)
                            .autoOpenSoftInput(false)
                            .asCustom(new UpdateRequisitionQtyWindow(RequisitionLogActivity.this, ""))
                            .show();
                }
            }
        });
    }

    @OnClick(R.id.ll_select_date)
    void selectDate() {
        // The picker opens on today's date. Calendar.MONTH is zero-based, which matches what
        // DatePickerDialog expects, so m is passed unchanged.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener also receives a zero-based month, hence month + 1. The parts are
                // not padded, so month 2 and day 5 come out as year-3-5, unlike the padded form
                // set in init().
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_date.setText(date);
            }
        }, y, m, d);
        dialog.show();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
