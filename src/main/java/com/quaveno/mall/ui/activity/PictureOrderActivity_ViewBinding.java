/*
 * Binds PictureOrderActivity to its layout. The constructor finds the iv_test image view and hooks
 * the back and photo buttons to back and openCamera through debouncing click listeners. unbind
 * clears the field and detaches both listeners.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class PictureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which another unbind call throws.
   */
  private PictureOrderActivity target;

  private View viewBack;

  private View viewPhoto;

  @UiThread
  public PictureOrderActivity_ViewBinding(final PictureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    // Each required lookup fails if the id is absent from source, so the layout must contain
    // iv_back and tv_photo.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'openCamera'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureOrderActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_test = null;

    // Detaching the listeners drops the views' references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
  }
}
