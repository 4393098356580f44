/*
 * Looks up FragmentTemplateList's four views by id in the inflated layout, assigns them to its
 * fields, and clears those fields on unbind. Each lookup throws if the view is missing or of
 * another type, and the error names the field. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class FragmentTemplateList_ViewBinding implements Unbinder {
  private FragmentTemplateList fragment;

  @UiThread
  public FragmentTemplateList_ViewBinding(FragmentTemplateList fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    fragment.rl_empty_ex = Utils.findRequiredViewAsType(source, R.id.rl_empty_ex, "field 'rl_empty_ex'", RelativeLayout.class);
    fragment.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    fragment.ll_ex = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'll_ex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTemplateList fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored reference first is what marks the binding as cleared for any later unbind
    // call.
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.rl_empty_ex = null;
    fragment.ll_empty = null;
    fragment.ll_ex = null;
  }
}
