/*
 * ExpandableListView that adds nothing beyond its constructor; its nested adapter base routes the
 * platform's two child callbacks to abstract methods of its own. Subclasses implement
 * getChildItemView and getChildItemCount, and the framework reaches them through the final
 * overrides.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close plainly, without animation. Its adapters supply
 * their children through getChildItemView and getChildItemCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static abstract class ExpandableAdapter extends BaseExpandableListAdapter {

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        /**
         * Final, so a subclass cannot bypass getChildItemView by overriding the platform callback.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        /**
         * Final for the same reason; the framework's child count always comes from
         * getChildItemCount.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }
    }
}
