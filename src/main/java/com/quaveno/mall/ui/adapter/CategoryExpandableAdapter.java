/*
 * Binds a list of template categories, each holding a list of goods, to an animated expandable
 * list: categories become headers with an expand arrow, and goods become child rows showing name,
 * price, unit, quantity, image, note and a selection mark. Each child row stores its
 * TemplateDetailBean as a view tag. This adapter handles clicks on the select, add, reduce and
 * quantity views and long presses on the row top, edits the bean in place and passes it to the
 * TemplateDetailListener. Tapping the quantity opens a count dialog, and its confirmation writes
 * back to the bean kept in selectedDetail.
 */
package com.quaveno.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.TemplateDetailListener;
import com.quaveno.mall.model.template.TemplateCategoryBean;
import com.quaveno.mall.model.template.TemplateDetailBean;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;
import com.quaveno.mall.widget.AnimatedExpandableListView;
import com.quaveno.mall.widget.ModifyProductCountDialog;

import java.util.List;

public class CategoryExpandableAdapter extends AnimatedExpandableListView.ExpandableAdapter implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TemplateCategoryBean> categories;
    private TemplateDetailListener actionListener;
    /**
     * Bean whose quantity was last tapped; onClick sets it just before opening the dialog, and
     * quantityListener reads it when that dialog confirms, so the dialog has to be opened through
     * onClick.
     */
    private TemplateDetailBean selectedDetail;


    /**
     * Receives the quantity dialog's result: empty text is ignored, otherwise the text is parsed
     * with Double.valueOf, stored as the bean's qty and reported with false, the same flag used
     * for the other edits.
     */
    CancelTextListener quantityListener = new CancelTextListener() {
        @Override
        public void confirm(String text) {
            if (!TextUtils.isEmpty(text)) {
                selectedDetail.qty = Double.valueOf(text);
                actionListener.onTemplateDetail(selectedDetail, false);
            }
        }

        // Dismissing the dialog leaves the bean and its qty unchanged.
        @Override
        public void cancel() {

        }
    };
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    /**
     * 构造函数
     */
    public CategoryExpandableAdapter(Context context, List<TemplateCategoryBean> categoryList, TemplateDetailListener listener) {
        // The inflater is created once from the context and reused for every group and child view.
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.categories = categoryList;
        this.actionListener = listener;
    }

    /**
     * 设置数据
     */
    public void setData(List<TemplateCategoryBean> categoryList) {
        // Only the list reference is swapped; no change notification is sent here, so the view
        // shows the new list after the caller triggers a refresh.
        this.categories = categoryList;
    }

    /**
     * 获取子item
     */
    public TemplateDetailBean getChildBean(int groupPosition, int childPosition) {
        // Indexes the category first, then that category's goodsList; both positions must be in
        // range for List.get.
        return categories.get(groupPosition).goodsList.get(childPosition);
    }

    /**
     * 根据groupPosition，childPosition返回的View展示数据
     */
    @Override
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        TemplateDetailBean detailBean = getChildBean(groupPosition, childPosition);
        // A row is inflated only when no recycled view is passed in; its looked-up views are kept
        // in a ChildViewHolder set as the row tag, so recycled rows skip findViewById.
        if (null == convertView) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.layout_cart_product_item, parent, false);
            childViewHolder.topLayout = convertView.findViewById(R.id.rl_top);
            childViewHolder.nameView = convertView.findViewById(R.id.tv_name);
            childViewHolder.descView = convertView.findViewById(R.id.tv_desc);
            childViewHolder.countView = convertView.findViewById(R.id.tv_product_count);
            childViewHolder.remarkView = convertView.findViewById(R.id.tv_remark);
            childViewHolder.remarkLayout = convertView.findViewById(R.id.ll_remark);
            childViewHolder.selectView = convertView.findViewById(R.id.iv_select);
            childViewHolder.picView = convertView.findViewById(R.id.iv_pic);
            childViewHolder.priceView = convertView.findViewById(R.id.tv_first_desc);
            childViewHolder.unitView = convertView.findViewById(R.id.tv_second_desc);
            childViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            childViewHolder.reduceView = convertView.findViewById(R.id.iv_reduce_proudct);
            childViewHolder.addView = convertView.findViewById(R.id.iv_add_proudct);
            // countView and qtyView look up the same id, so both fields hold one TextView: it gets
            // the count text through countView and the click handler through qtyView.
            childViewHolder.qtyView = convertView.findViewById(R.id.tv_product_count);


            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.nameView.setText(detailBean.goodsDesc);
        childViewHolder.descView.setText(detailBean.goodsExpandDesc);
        // The shown price is unit price times SKU count, so price 2.5 with skuNumber 4 gives 10.0,
        // formatted by NumberUtils.formatDouble and prefixed with the yuan sign.
        childViewHolder.priceView.setText("¥" + NumberUtils.formatDouble(detailBean.price * detailBean.skuNumber));
        childViewHolder.unitView.setText("/" + detailBean.unit);
        childViewHolder.countView.setText(NumberUtils.formatDouble(detailBean.qty));
        Glide.with(mContext)
                .load(detailBean.imageUrl)
                .into(childViewHolder.picView);

        // Only an isSelected of exactly 1 draws the selected icon; any other value draws the
        // unselected one.
        childViewHolder.selectView.setImageResource(1 == detailBean.isSelected ? R.drawable.ic_product_select
                : R.drawable.ic_product_unselect);
        // Visibility is set on both branches here and below because the row may be recycled from
        // one that showed a note or hid its divider.
        if (!TextUtils.isEmpty(detailBean.note)) {
            childViewHolder.remarkLayout.setVisibility(View.VISIBLE);
            childViewHolder.remarkView.setText(detailBean.note);
        } else {
            childViewHolder.remarkLayout.setVisibility(View.GONE);
        }

        // The last child of a group hides its divider line.
        if (isLastChild) {
            childViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            childViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // Each clickable view carries this row's bean under the same tag key, and the handlers
        // read it back instead of using positions. Rebinding on every call keeps recycled views
        // pointing at their current bean.
        childViewHolder.selectView.setTag(R.string.key_tag_integer,
                detailBean);
        childViewHolder.selectView.setOnClickListener(this);

        childViewHolder.addView.setTag(R.string.key_tag_integer,
                detailBean);
        childViewHolder.addView.setOnClickListener(this);

        childViewHolder.reduceView.setTag(R.string.key_tag_integer,
                detailBean);
        childViewHolder.reduceView.setOnClickListener(this);

        childViewHolder.qtyView.setTag(R.string.key_tag_integer,
                detailBean);
        childViewHolder.qtyView.setOnClickListener(this);

        childViewHolder.topLayout.setTag(R.string.key_tag_integer,
                detailBean);
        // Only the row top takes long presses; the four views above take clicks.
        childViewHolder.topLayout.setOnLongClickListener(this);
        return convertView;
    }

    /**
     * 获取Child的个数
     */
    @Override
    public int getChildItemCount(int groupPosition) {
        return categories.get(groupPosition).goodsList.size();
    }

    /**
     * 获取Group
     */
    public TemplateCategoryBean getGroupBean(int groupPosition) {
        return categories.get(groupPosition);
    }

    /**
     * 获取Group的个数
     */
    @Override
    public int getGroupCount() {
        return categories.size();
    }


    /**
     * 根据groupPosition返回的View展示数据
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        TemplateCategoryBean cateBean = getGroupBean(groupPosition);
        // Headers use the same holder reuse as child rows, keeping only the name and arrow views.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.layout_category_header_view, parent, false);
            groupViewHolder.categoryNameView = convertView.findViewById(R.id.tv_category_name);
            groupViewHolder.arrowView = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow points up while the group is expanded and down while it is collapsed, and it
        // is set on every bind so a recycled header shows the current state.
        groupViewHolder.arrowView.setImageResource(
                isExpanded ? R.drawable.ic_arrow_up_gray
                        : R.drawable.ic_arrow_down_gray_2);
        groupViewHolder.categoryNameView.setText(cateBean.categoryDesc);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids below are plain positions: the group's position for groups and the position
        // within the group for children.
        return true;
    }

    /**
     * 组的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * 子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as a whole; interaction goes through the inner views' own
        // listeners.
        return false;

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each case first recovers the row's bean from the
        // tag set in getChildItemView.
        switch (v.getId()) {
            case R.id.iv_select:
                TemplateDetailBean detailBean = (TemplateDetailBean) v.getTag(R.string.key_tag_integer);
                // Toggle: 1 becomes 0, and any other value becomes 1.
                detailBean.isSelected = detailBean.isSelected == 1 ? 0 : 1;
                actionListener.onTemplateDetail(detailBean, false);
                break;
            case R.id.iv_add_proudct:
                TemplateDetailBean addBean = (TemplateDetailBean) v.getTag(R.string.key_tag_integer);
                addBean.qty += 1;
                // Going past 10000 clamps qty and shows a toast without calling the listener. For
                // example, qty 10000 becomes 10001 and is set back to 10000. A qty of 9999 becomes
                // 10000, which is not above the limit, so the listener is called.
                if (addBean.qty > 10000) {
                    ToastUtils.showToastMessage(mContext, "最多购买10000");
                    addBean.qty = 10000;
                } else {
                    actionListener.onTemplateDetail(addBean, false);
                }

                break;
            case R.id.iv_reduce_proudct:
                TemplateDetailBean reduceBean = (TemplateDetailBean) v.getTag(R.string.key_tag_integer);
                reduceBean.qty -= 1;
                actionListener.onTemplateDetail(reduceBean, false);
                break;
            case R.id.tv_product_count:
                // Keeps the bean for quantityListener.confirm, then opens the dialog with the
                // current qty, the constant 1000 and the bean's minBuyQty, minBuyStatus and
                // buyStep.
                selectedDetail = (TemplateDetailBean) v.getTag(R.string.key_tag_integer);
                ModifyProductCountDialog dialog = new ModifyProductCountDialog(mContext, quantityListener, selectedDetail.qty, 1000, selectedDetail.minBuyQty, selectedDetail.minBuyStatus, selectedDetail.buyStep);
                dialog.show();
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // A long press reports the row's bean with true, which tells it apart from edits reported
        // with false; returning true consumes the event.
        TemplateDetailBean detailBean = (TemplateDetailBean) v.getTag(R.string.key_tag_integer);
        actionListener.onTemplateDetail(detailBean, true);
        return true;
    }

    /**
     * 组视图
     */
    public class GroupViewHolder {
        TextView categoryNameView;
        ImageView arrowView;
    }

    /**
     * Cached views of one child row, filled once at inflation and reused on every rebind.
     */
    public class ChildViewHolder {
        TextView nameView;
        TextView descView;
        TextView countView;
        TextView remarkView;
        ImageView selectView;
        ImageView picView;
        TextView priceView;
        TextView unitView;
        View remarkLayout;
        View bottomLine;
        View topLayout;
        TextView qtyView;
        ImageView reduceView;
        ImageView addView;
    }
}
