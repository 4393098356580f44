/*
 * Binds the title bar and RecyclerView of ChooseUserAccoutActivity for ButterKnife, throwing at
 * bind time if either id is missing or of the wrong type; unbind clears both fields and may run
 * only once.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class ChooseUserAccoutActivity_ViewBinding implements Unbinder {
  private ChooseUserAccoutActivity target;

  @UiThread
  public ChooseUserAccoutActivity_ViewBinding(ChooseUserAccoutActivity target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserAccoutActivity target = this.target;
    // A null target marks a cleared binding, so a second unbind throws before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.recyclerView = null;
  }
}
