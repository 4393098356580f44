/*
 * RecyclerView decoration that draws the theme's listDivider drawable under every child. The
 * drawable is looked up once, lazily, from whichever of getItemOffsets or onDrawOver runs first.
 * Its intrinsic height sets both the bottom gap reserved for each item and the divider's
 * thickness.
 */
package com.quaveno.mall.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerView添加分割线
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

  private Drawable mDivider;

  private int mDividerHeight;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    loadDivider(parent);
    // Only the bottom gets space; if the theme has no divider, mDividerHeight stays 0 and no gap
    // is added.
    outRect.set(0, 0, 0, mDividerHeight);
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    loadDivider(parent);
    if (mDivider == null) {
      return;
    }

    int left = parent.getPaddingLeft();
    //获取分割线的右边界
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Example: a child ending at 300 px with an 8 px bottom margin and a 2 px divider gets
      // bounds from 308 to 310, across the padded width.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + mDividerHeight;

      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(canvas);
    }
  }

  private void loadDivider(RecyclerView parent) {
    if (mDivider != null) {
      return;
    }
    TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
    mDivider = a.getDrawable(0);
    a.recycle();
    if (mDivider != null) {
      mDividerHeight = mDivider.getIntrinsicHeight();
    }
  }
}
