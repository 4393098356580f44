/*
 * Binds ImportActivity's views and click handlers from a root view and later releases them. The
 * constructor looks up each required view by id and stores nine of them in the activity's fields.
 * It wires three more (import, create and back) to the activity's importToCart, addProduct and
 * back methods through debouncing click listeners. Those three views are kept in this object so
 * unbind can detach their listeners. unbind is meant to run once, after construction.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.quaveno.mall.R;

public class ImportActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ImportActivity target;

  /**
   * Views that carry click listeners. The activity has no field for them, so they are kept here
   * only so unbind can clear their listeners.
   */
  private View importView;

  private View createView;

  private View backView;

  @UiThread
  public ImportActivity_ViewBinding(final ImportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    // The quoted string names the bound member in that error message.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabLayout'", SegmentTabLayout.class);
    target.ll_template = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'll_template'", LinearLayout.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", RelativeLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.template_recyclerview = Utils.findRequiredViewAsType(source, R.id.template_recyclerview, "field 'template_recyclerview'", RecyclerView.class);
    target.menu_recyclerview = Utils.findRequiredViewAsType(source, R.id.menu_recyclerview, "field 'menu_recyclerview'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.iv_create_guide = Utils.findRequiredViewAsType(source, R.id.iv_create_guide, "field 'iv_create_guide'", ImageView.class);
    // Views used only as click targets are looked up without a cast and remembered in this
    // object's own fields.
    view = Utils.findRequiredView(source, R.id.tv_import, "method 'importToCart'");
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.importToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'addProduct'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addProduct();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportActivity target = this.target;
    // A repeated call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.tabLayout = null;
    target.ll_template = null;
    target.ll_menu = null;
    target.ll_empty = null;
    target.template_recyclerview = null;
    target.menu_recyclerview = null;
    target.rl_content = null;
    target.iv_create_guide = null;

    // Removing each listener drops the anonymous class's reference to the activity along with it.
    importView.setOnClickListener(null);
    importView = null;
    createView.setOnClickListener(null);
    createView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
