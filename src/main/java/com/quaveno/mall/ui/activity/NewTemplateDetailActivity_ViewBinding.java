/*
 * Binds the template-detail screen's views to the activity's fields and routes taps on seven views
 * to activity methods. These include the confirm button, the template selector, the add button,
 * select-all, the browse-mode switch, back and add-product. The constructor must run on the UI
 * thread with an inflated layout. Every lookup is required, so a missing id or a mismatched class
 * fails at bind time. unbind() clears the eighteen activity fields and the seven listeners exactly
 * once, and calling it again throws IllegalStateException.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class NewTemplateDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null in unbind, which makes a second unbind call
     * fail.
     */
    private NewTemplateDetailActivity target;

    /**
     * These views are held only so unbind can detach their listeners. ll_select_all, ll_switch,
     * iv_back and ll_add_product have no activity field, so these are their only references.
     */
    private View viewConfirm;
    private View viewTemplate;
    private View viewAdd;
    private View viewSelectAll;
    private View viewSwitch;
    private View viewBack;
    private View viewAddProduct;

    @UiThread
    public NewTemplateDetailActivity_ViewBinding(final NewTemplateDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        // The refresh container is a SmartRefreshLayout, so the activity field must be assignable
        // from that class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_all_select = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'iv_all_select'", ImageView.class);
        // tv_confirm is both a field and a click target, so it is found once and then cast. The
        // description string names both uses, for the error raised if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'clickImportToCart'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        viewConfirm = view;
        // Debounced, so a repeat tap before the main thread re-enables clicks does not call
        // clickImportToCart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickImportToCart();
            }
        });

        target.tv_template_name = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tv_template_name'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.iv_arrow_gray = Utils.findRequiredViewAsType(source, R.id.iv_arrow_gray, "field 'iv_arrow_gray'", ImageView.class);
        // rl_title and empty_view are stored as plain Views with no cast, so any view class under
        // those ids is accepted.
        target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
        view = Utils.findRequiredView(source, R.id.ll_template, "field 'll_template' and method 'selectTemplate'");
        target.ll_template = Utils.castView(view, R.id.ll_template, "field 'll_template'", LinearLayout.class);
        viewTemplate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTemplate();
            }
        });

        // loading_view is cast to ProgressBar here, so that id must resolve to a ProgressBar or a
        // subclass of it.
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ProgressBar.class);
        target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.rl_handler_top = Utils.findRequiredViewAsType(source, R.id.rl_handler_top, "field 'rl_handler_top'", RelativeLayout.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'goToNewTemplate'");
        target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToNewTemplate();
            }
        });

        // Only the listener is bound for the select-all row; the icon that shows the selection
        // state is the separate iv_all_select field.
        view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'selectAllProduct'");
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAllProduct();
            }
        });

        // switchBrowseMode is bound to the ll_switch row, while tv_switch and iv_switch are bound
        // above only as display fields.
        view = Utils.findRequiredView(source, R.id.ll_switch, "method 'switchBrowseMode'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchBrowseMode();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_add_product, "method 'addProduct'");
        viewAddProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addProduct();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally before this.target is nulled, so the activity's fields can
        // still be cleared afterwards.
        NewTemplateDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.iv_all_select = null;
        target.tv_confirm = null;
        target.tv_template_name = null;
        target.tv_total_price = null;
        target.iv_arrow_gray = null;
        target.rl_title = null;
        target.ll_template = null;
        target.loading_view = null;
        target.tv_switch = null;
        target.iv_switch = null;
        target.rl_bottom = null;
        target.rl_handler_top = null;
        target.empty_view = null;
        target.rl_content = null;
        target.tv_add = null;

        // Each listener captures the activity, so detaching them drops the views' references to it
        // before the held views are released.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewTemplate.setOnClickListener(null);
        viewTemplate = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAddProduct.setOnClickListener(null);
        viewAddProduct = null;
    }
}
