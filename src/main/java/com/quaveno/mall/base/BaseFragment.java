/*
 * Serves as the base for fragments that supply a layout id and an init() hook. onCreateView
 * inflates the layout; onViewCreated then binds the subclass's ButterKnife fields to that view,
 * stores the context and calls init(), so init can use the bound views and getViewContext().
 */
package com.quaveno.mall.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaveno.mall.util.ToastUtils;

public abstract class BaseFragment extends Fragment {
    private Context mContext;
    private View mContentView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // getViewContext() returns null until this line has run.
        mContext = getContext();
        init();
    }

    public Context getViewContext() {
        return mContext;
    }

    protected void showToast(String message) {
        ToastUtils.showToastMessage(getViewContext(), message);
    }

    public abstract void init();

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
