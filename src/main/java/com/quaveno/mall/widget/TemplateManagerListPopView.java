/*
 * Drop-down popup listing templates with a single selection tracked in each NewTemplateBean's
 * isSelected field. Tapping the item that is already selected just closes the popup. Tapping
 * another item marks it as the only selected one, reports its position to the IndexListener and
 * redraws the list while the popup stays open.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.IndexListener;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.adapter.TemplateManagerListAdapter;

import java.util.List;

/**
 * 类描述：模板管理列表弹层
 */
public class TemplateManagerListPopView extends PartShadowPopupView {

    private Context mContext;
    /**
     * Shared with the caller and changed in place, so the new selection also shows in the caller's
     * list after a tap.
     */
    private List<NewTemplateBean> mList;
    private IndexListener listener;
    public TemplateManagerListPopView(@NonNull Context context, List<NewTemplateBean> list,IndexListener listener) {
        super(context);
        mList = list;
        mContext = context;
        this.listener = listener;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_template_list_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TemplateManagerListAdapter templateAdapter = new TemplateManagerListAdapter(R.layout.layout_template_item,mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isSelected holds 1 for the selected item and 0 otherwise.
                if(1 == mList.get(position).isSelected){
                    dismiss();
                }else {
                    for (int i = 0; i < mList.size(); i++) {
                        // Example: with three items and position 2 tapped, the flags become 0, 0,
                        // 1, clearing any earlier selection.
                        mList.get(i).isSelected = i == position ? 1 : 0;
                    }
                    listener.onIndex(position);
                    templateAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
