package com.quaveno.mall.model.request;

public class AddCartRequestBean {

    public String unit; //	string 商品单位
    public double qty; //	商品数量
    public int goodsId; //	integer 商品id

    /**
     * Boxed Integer, so it can be null, which is not the same as 0 (do not merge).
     */
    public Integer mergeOrNot; //	Number 是否合并相同商品 0-不合并，1-合并
    public String dtlNote; //	字符串 备注

}
