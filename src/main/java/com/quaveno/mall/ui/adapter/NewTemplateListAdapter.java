/*
 * Binds template list rows with the template name, a goods-count line, and rename and delete
 * buttons registered as child clicks. templateType 1 hides the right-hand ll_right block, and any
 * other type shows it again, so recycled rows stay correct.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.NewTemplateBean;

import java.util.List;

/**
 * 描述 模板列表适配器
 */
public class NewTemplateListAdapter extends BaseQuickAdapter<NewTemplateBean, BaseViewHolder> {

    public NewTemplateListAdapter(int layoutResId, @Nullable List<NewTemplateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTemplateBean item) {
        helper.setText(R.id.tv_name, item.templateName)
                .addOnClickListener(R.id.tv_rename)
                .addOnClickListener(R.id.tv_delete);
        // The count is built as "共" + goodsQty + "件商品"; for example, goodsQty 3 gives "共3件商品".
        helper.setText(R.id.tv_goods_qty, "共" + item.goodsQty + "件商品");
        if (1 == item.templateType) {
            helper.setGone(R.id.ll_right, false);
        } else {
            helper.setGone(R.id.ll_right, true);
        }
    }
}
