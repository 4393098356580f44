// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served): section headers plus items that pick their layout by item type.
package com.chad.library.adapter.base;


import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionEntity & MultiItemEntity, K extends BaseViewHolder> extends BaseSectionQuickAdapter<T, K> {

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(0, sectionHeadResId, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }
}
