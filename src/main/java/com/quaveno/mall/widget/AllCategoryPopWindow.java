/*
 * Part-shadow popup that lays category names out as tags in a TagFlowLayout, highlights one of
 * them and reports taps by position. onCreate first writes a selected flag into every bean from
 * selectedIndex, then builds the inner adapter, which reads that flag to pick the colours for each
 * tag. A tap is only forwarded to the IndexListener, and the popup itself neither moves the
 * highlight nor dismisses.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.IndexListener;
import com.quaveno.mall.model.Category.CategoryBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 全部分类弹窗
 */
public class AllCategoryPopWindow extends PartShadowPopupView  {

    private Context mContext;
    private List<CategoryBean> mList;
    private IndexListener categorySelectListener;
    /**
     * Compared with list positions in onCreate, so it must be an index into mList; a value outside
     * 0 to size-1 highlights no tag.
     */
    private int selectedIndex;

    public AllCategoryPopWindow(@NonNull Context context, List<CategoryBean> categoryList, IndexListener listener, int selectedId) {
        super(context);
        this.mContext = context;
        this.mList = categoryList;
        categorySelectListener = listener;
        selectedIndex = selectedId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_select_category_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The flags are written onto the caller's bean objects, so they stay set after the popup
        // closes. With selectedIndex 2 in a list of four, the flags become 0, 0, 1, 0. They must
        // be set before the adapter is created because getView reads them.
        for (int i=0; i<mList.size(); i++) {
            CategoryBean bean = mList.get(i);
            if (i==selectedIndex) {
                bean.isSelected = "1";
            } else {
                bean.isSelected = "0";
            }
        }
        TagFlowLayout flAttr = findViewById(R.id.fl_all_category);
        CategoryFlowAdapter adapter = new CategoryFlowAdapter(mList, flAttr);
        flAttr.setAdapter(adapter);
        flAttr.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                categorySelectListener.onIndex(position);
                return true;
            }
        });
    }

    class CategoryFlowAdapter extends TagAdapter<CategoryBean> {
        FlowLayout flowLayout;

        public CategoryFlowAdapter(List<CategoryBean> categoryBeans, FlowLayout flowLayout) {
            super(categoryBeans);
            this.flowLayout = flowLayout;
        }

        /**
         * Context.getColor exists only from API 23, hence the annotation on getView.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View getView(FlowLayout parent, int position, CategoryBean categoryBean) {
            // 动态增加子View
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_category_filter_item, flowLayout, false);
            TextView tvFilter = view.findViewById(R.id.tv_filter);
            tvFilter.setText(categoryBean.categoryDesc);
            if("1".equals(categoryBean.isSelected)) {
                tvFilter.setTextColor(mContext.getColor(R.color.white));
                tvFilter.setBackgroundResource(R.drawable.btn_corner_full_greeb_bg_13);
            } else {
                tvFilter.setTextColor(mContext.getColor(R.color.color_text_black));
                tvFilter.setBackgroundResource(R.drawable.btn_corner_full_gray_bg_13f6);
            }
            return view;
        }
    }
}
