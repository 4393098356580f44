package com.quaveno.mall.model.request;

public class ProductRequestBean extends RequestBaseBean {

    public int secondCategoryId; //integer 二级分类id
    public int lastCategoryId; //integer 三级分类id
    /**
     * Paging and group come from RequestBaseBean; 0 means no show-tag distinction.
     */
    public int custGoodsShowTag; //	number 配置项 0：默认，不区分；1：优选；2：拣选；3：特供；4：严选；5：国产；6：进口
}
