/*
 * Binds a SearchActivity to its layout. The constructor fetches the search box, the history and
 * hot tag layouts, the refresh layout, the result list and several containers into the activity's
 * fields. It also attaches click handlers for clear, voice, temporary order, back and cart. unbind
 * nulls those fields and removes the five listeners, and may be called only once.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Five View fields remember each click-bound view. Only iv_delete and ll_voice are also activity
 * fields; the other three exist here solely so unbind can detach them.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewDelete;

  private View viewVoice;

  private View viewTemp;

  private View viewBack;

  private View viewCart;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // iv_delete is typed as an ImageView and also triggers clear on click; the debounced listener
    // suppresses rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'clear'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    // Field names need not match ids: fl_history fills layoutHistory, fl_hot fills layoutHot, and
    // search_recycler fills recyclerView.
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'layoutHistory'", TagFlowLayout.class);
    target.layoutHot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'layoutHot'", TagFlowLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'll_voice' and method 'toVoice'");
    target.ll_voice = Utils.castView(view, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoice();
      }
    });
    target.ll_word = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'll_word'", LinearLayout.class);
    target.ll_ex = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'll_ex'", LinearLayout.class);
    // Fetched without a type check, so loading_view can be any View subclass in the layout.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.ll_temp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'll_temp'", LinearLayout.class);
    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_temp, "method 'toTempOrder'");
    viewTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTempOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cart, "method 'toCart'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_delete = null;
    target.layoutHistory = null;
    target.layoutHot = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_voice = null;
    target.ll_word = null;
    target.ll_ex = null;
    target.loading_view = null;
    target.ll_temp = null;
    target.iv_guide = null;
    target.tv_cart_num = null;

    // Each listener holds the activity, so it is removed before its view reference is dropped.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewTemp.setOnClickListener(null);
    viewTemp = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
  }
}
