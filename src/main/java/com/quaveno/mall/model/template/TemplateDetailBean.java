/*
 * Product entry of a template that adds grid span, bottom-line and item-type fields for a
 * multi-type list, plus the template line id tempDtlId.
 */
package com.quaveno.mall.model.template;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaveno.mall.model.product.NewProductBean;

public class TemplateDetailBean extends NewProductBean implements MultiItemEntity {

    public int spanSize;//网格占用宽度
    public boolean isBottomProduct = false;

    public int itemType;
    public boolean isHideBottomLine = false;

    public int tempDtlId;

    /**
     * The list adapter reads this to pick the layout for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
