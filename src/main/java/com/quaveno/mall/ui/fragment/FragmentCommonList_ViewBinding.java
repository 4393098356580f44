/*
 * Binds FragmentCommonList's four views with ButterKnife and sends clicks on tv_create to its
 * create() method through a debounced listener. The constructor must find every id under source or
 * it throws. unbind clears the fields and the listener once and throws if it is called again.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentCommonList_ViewBinding implements Unbinder {
    private FragmentCommonList target;

    /**
     * Kept only so unbind can remove the click listener, which captures target.
     */
    private View tvCreateView;

    @UiThread
    public FragmentCommonList_ViewBinding(final FragmentCommonList target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.ll_title = Utils.castView(view, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.indicator, "field 'magicIndicator'");
        target.magicIndicator = Utils.castView(view, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // One lookup serves both the tv_create field and the create click method, so the
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tv_create' and method 'create'");
        target.tv_create = Utils.castView(view, R.id.tv_create, "field 'tv_create'", TextView.class);
        tvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.create();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCommonList target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is nulled before the views are cleared, so a repeated unbind hits the check
        // above and throws.
        this.target = null;

        target.ll_title = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.tv_create = null;

        // Detaching the listener drops the view's reference to the fragment captured in the
        // anonymous class.
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
    }
}
