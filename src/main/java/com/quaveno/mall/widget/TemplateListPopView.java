/*
 * Drop-down popup listing templates through TemplateListAdapter, with the multiSelect flag passed
 * on to the adapter. onCreate fixes the panel at 191dp wide and sets a 360dp height only when
 * there are more than six entries, so short lists wrap their content. A click on an item's child
 * view opens NewTemplateDetailActivity with that item's position as the "position" extra and
 * closes the popup.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.activity.NewTemplateDetailActivity;
import com.quaveno.mall.ui.adapter.TemplateListAdapter;
import com.quaveno.mall.util.DensityUtil;

import java.util.List;

/**
 * 类描述：模板列表弹层
 */
public class TemplateListPopView extends PartShadowPopupView {

    private Context mContext;
    /**
     * The caller's list goes to the adapter as is; its size is read once in onCreate to choose the
     * panel height.
     */
    private List<NewTemplateBean> mList;
    private boolean  multiSelect;
    public TemplateListPopView(@NonNull Context context, List<NewTemplateBean> list, boolean multiSelect) {
        super(context);
        mList = list;
        mContext = context;
        this.multiSelect = multiSelect;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_template_list_view_2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout template_ll_content = findViewById(R.id.ll_content);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        ViewGroup.LayoutParams params = template_ll_content.getLayoutParams();
        // Seven or more entries get the fixed 360dp height with the RecyclerView scrolling inside;
        // six or fewer are sized to fit.
        if(mList.size() > 6){
            params.width = DensityUtil.dp2px(mContext,191);
            params.height = DensityUtil.dp2px(mContext,360);
        }else{
            params.width = DensityUtil.dp2px(mContext,191);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        template_ll_content.setLayoutParams(params);
        TemplateListAdapter adapter = new TemplateListAdapter(R.layout.layout_template_item,mList,multiSelect);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,NewTemplateDetailActivity.class);
                // Only the adapter position is sent; the template object itself is not put in the
                // intent.
                intent.putExtra("position",position);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
