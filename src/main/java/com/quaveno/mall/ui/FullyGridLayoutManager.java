/*
 * Grid layout manager that sizes the RecyclerView from its item sizes, so the list can take its
 * full height inside a scrolling parent. onMeasure walks every position, asks measureItem for a
 * size through the shared measuredSize array, and sums one size per row or column along the
 * orientation, taking the cross size from the first item. An EXACTLY spec then overrides the
 * computed value.
 */
package com.quaveno.mall.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义GridLayoutManager
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureItem, index 0 width and 1 height; when measureItem skips a
     * position, the previous values, initially zeros, are reused.
     */
    private int[] measuredSize = new int[2];//存放测量数据

    /**
     * Own State instance, separate from the state passed to onMeasure, and the one measureItem
     * checks positions against.
     */
    final RecyclerView.State mState = new RecyclerView.State();


    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //得到测量规则，精确，至多，未指明等规则
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        //对应测量出来的具体值
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();//item数量
        int span = getSpanCount();//列数
        for (int i = 0; i < count; i++) {//遍历item，得到测量值
            // The item measured is written into measuredSize, which the following branch reads.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            // Only the first item of each row or column adds its size. Example: vertical, span 3,
            // seven items 100 high gives rows at 0, 3 and 6, so height is 300.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        //根据不同的测量规则，设置测量值
        switch (widthMode) {
            // Each branch here has no break, so EXACTLY falls through harmlessly; AT_MOST and
            // UNSPECIFIED keep the summed size, even beyond the given size.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 测量item宽高
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions at or past mState's item count leave measuredDimension untouched.
        if (position < mState.getItemCount()) {
            try {
                // The view for position 0 is measured for every position, and margins are added to
                // its measured size before it goes back to the recycler.
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
