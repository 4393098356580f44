/*
 * Centered confirmation popup that fills a title and description from constructor arguments and
 * routes its two buttons to a PairActionListener before closing itself.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.PairActionListener;

/**
 * 删除确认弹窗
 */
public class CommonDeleteConfirmDialog extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private PairActionListener confirmListener;
    private String title;
    private String desc;

    public CommonDeleteConfirmDialog(Context context, String title, String desc, PairActionListener listener) {
        super(context);
        this.context = context;
        confirmListener = listener;
        this.title = title;
        this.desc = desc;
    }

    @Override
    protected int getImplLayoutId() {
        // Shares layout_empty_cart_view with DeleteCartGoodsConfirmDialog; onCreate relies on that
        // layout containing tv_title, tv_desc, tv_cancel and tv_add, and overwrites the title and
        // description texts it defines.
        return R.layout.layout_empty_cart_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        ((TextView)findViewById(R.id.tv_desc)).setText(desc);
        // Both buttons share this object as their listener, so onClick tells them apart by view
        // id.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // tv_add is the confirm button and maps to onConfirm. tv_cancel maps to onCancel. The
        // listener is called before dismiss and is not null-checked, so it must be supplied.
        switch (v.getId()) {
            case R.id.tv_cancel:
                confirmListener.onCancel();
                dismiss();
                break;
            case R.id.tv_add:
                confirmListener.onConfirm();
                dismiss();
                break;
        }
    }
}
