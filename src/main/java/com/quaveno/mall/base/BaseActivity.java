/*
 * Gives subclasses a fixed start-up order in which init runs last, after views and the status bar
 * helper exist, and a teardown that reverses the binding and both registrations.
 */
package com.quaveno.mall.base;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of every activity: sets the layout, binds the views, creates the status bar helper,
 * registers with EventBus and ActivityStack, then calls init.
 */
public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Four names for one ImmersionBar instance, all assigned together in onCreate.
     */
    protected ImmersionBar StatusBarHelper, statusBarHelper, statusBar, immersionBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        StatusBarHelper = statusBarHelper = statusBar = immersionBar = ImmersionBar.with(this);
        // EventBus rejects a registered class with no @Subscribe method; the empty onEvent below
        // gives every subclass one.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().pushActivity(this);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

    public void showToast(String msg) {
        ToastUtils.showToastMessage(this, msg);
    }

    /**
     * Runs on the main thread and does nothing; subclasses override it to react to MessageEvent
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().removeActivity(this);
    }
}
