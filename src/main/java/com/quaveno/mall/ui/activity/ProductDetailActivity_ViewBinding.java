/*
 * Binds ProductDetailActivity's views and click handlers through Butter Knife. The constructor
 * looks up each field by id in the source view, casts it to the field's declared type, and
 * attaches debounced listeners that call the activity's @OnClick methods. unbind reverses this: it
 * clears every field and listener and remembers that it has run, so a second call throws. Views
 * that only carry a click handler are kept in fields so their listeners can be removed.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quaveno.mall.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses the null value as its
     * already-cleared marker.
     */
    private ProductDetailActivity activity;

    /**
     * Each view with a listener is kept so that unbind can detach it, whether or not the activity
     * has a field for it.
     */
    private View cartView;
    private View confirmView;
    private View qualityCheckView;
    private View backView;
    private View addCartView;
    private View addTemplateView;

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.activity = target;

        View view;
        // Throws when the id is missing or the view has a different type, and the quoted
        // description goes into that error message.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        // rl_cart is both a field and a click target, so it is looked up once, cast for the field
        // and then given the toCart listener.
        view = Utils.findRequiredView(source, R.id.rl_cart, "field 'rl_cart' and method 'toCart'");
        target.rl_cart = Utils.castView(view, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
        cartView = view;
        // Butter Knife's debouncing listener drops further clicks until its reset has been posted
        // to the main thread, so a fast double tap calls toCart once.
        view.setOnClickListener(new DebouncingOnClickListener() {//防抖click
            @Override public void doClick(View p0) {target.toCart();
            }});
        target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.page_layout = Utils.findRequiredViewAsType(source, R.id.rl_page_layout, "field 'page_layout'", RelativeLayout.class);
        target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner_product_pics, "field 'bgaBanner'", BGABanner.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'addNewTemplate'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.addNewTemplate();
            }});
        // Kept as a plain View, so no cast is needed.
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        view = Utils.findRequiredView(source, R.id.ll_quanity_check, "field 'll_quanity_check' and method 'quanityCheck'");
        target.ll_quanity_check = Utils.castView(view, R.id.ll_quanity_check, "field 'll_quanity_check'", LinearLayout.class);
        qualityCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.quanityCheck();
            }});
        target.ll_spec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'll_spec'", LinearLayout.class);
        target.ll_specifications = Utils.findRequiredViewAsType(source, R.id.ll_specifications, "field 'll_specifications'", LinearLayout.class);
        // iv_back, tv_add_cart and tv_add_template have no activity field; only their listeners
        // are attached.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.back();
            }});
        view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'addCart'");
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.addCart();
            }});
        view = Utils.findRequiredView(source, R.id.tv_add_template, "method 'addTemplate'");
        addTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.addTemplate();
            }});
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity target = activity;
        // Unbinding twice fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.ll_title = null;
        target.rl_cart = null;
        target.tv_cart_num = null;
        target.scrollView = null;
        target.page_layout = null;
        target.bgaBanner = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_unit = null;
        target.tv_confirm = null;
        target.loading_view = null;
        target.ll_quanity_check = null;
        target.ll_spec = null;
        target.ll_specifications = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity
        // from these views.
        cartView.setOnClickListener(null);
        cartView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        qualityCheckView.setOnClickListener(null);
        qualityCheckView = null;
        backView.setOnClickListener(null);
        backView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
        addTemplateView.setOnClickListener(null);
        addTemplateView = null;
    }

}
