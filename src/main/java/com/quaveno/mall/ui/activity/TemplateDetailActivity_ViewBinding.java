/*
 * Binds the views of TemplateDetailActivity's layout into that activity's fields and routes clicks
 * on seven views to its handler methods. The constructor looks up each view under the given source
 * root and assigns the field-bound ones to the target. It also keeps its own reference to each
 * clicked view so unbind can later detach the listener. unbind runs once after the constructor: it
 * nulls every field it set on the target and clears the listeners, and a second call throws.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.quaveno.mall.widget.AnimatedExpandableListView;

public class TemplateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private TemplateDetailActivity target;

  /**
   * Each View field here holds a view that got a click listener, kept only so unbind can remove
   * it; views bound only as fields are not kept.
   */
  private View backView;

  private View selectAllView;

  private View templateView;

  private View expandView;

  private View confirmView;

  private View addProductView;

  private View newTemplateView;

  @UiThread
  public TemplateDetailActivity_ViewBinding(final TemplateDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // class, so a layout change that drops or retypes one of these ids fails at binding time; the
    // quoted string is the description used in that error.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_listview, "field 'expandableListView'", AnimatedExpandableListView.class);
    target.iv_all_select = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'iv_all_select'", ImageView.class);
    // tv_confirm is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and the same instance is stored in confirmView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'importToCart'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on confirm
    // calls importToCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.importToCart();
      }
    });
    target.tv_template_name = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tv_template_name'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.iv_arrow_gray = Utils.findRequiredViewAsType(source, R.id.iv_arrow_gray, "field 'iv_arrow_gray'", ImageView.class);
    // rl_title and empty_view are fetched without a type check, so their fields accept any View.
    target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    view = Utils.findRequiredView(source, R.id.ll_template, "field 'll_template' and method 'selectTemplate'");
    target.ll_template = Utils.castView(view, R.id.ll_template, "field 'll_template'", LinearLayout.class);
    templateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTemplate();
      }
    });
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_expand, "field 'rl_expand' and method 'expandListView'");
    target.rl_expand = Utils.castView(view, R.id.rl_expand, "field 'rl_expand'", RelativeLayout.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandListView();
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // ll_select_all, iv_back, tv_new and ll_add_product have click handlers but no field on the
    // activity, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'selectAllProduct'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAllProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "method 'goToNewTemplate'");
    newTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNewTemplate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_product, "method 'addProduct'");
    addProductView = view;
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
    TemplateDetailActivity target = this.target;
    // The target is read into a local and the field cleared first, so a second unbind fails fast
    // with this exception instead of clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.refreshLayout = null;
    target.expandableListView = null;
    target.iv_all_select = null;
    target.tv_confirm = null;
    target.tv_template_name = null;
    target.tv_total_price = null;
    target.iv_arrow_gray = null;
    target.rl_title = null;
    target.ll_template = null;
    target.loading_view = null;
    target.rl_expand = null;
    target.rl_bottom = null;
    target.tv_expand = null;
    target.empty_view = null;
    target.rl_content = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture the activity, no longer reach it through the view tree.
    confirmView.setOnClickListener(null);
    confirmView = null;
    templateView.setOnClickListener(null);
    templateView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    newTemplateView.setOnClickListener(null);
    newTemplateView = null;
    addProductView.setOnClickListener(null);
    addProductView = null;
  }
}
