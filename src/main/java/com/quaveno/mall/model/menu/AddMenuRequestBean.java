package com.quaveno.mall.model.menu;

public class AddMenuRequestBean {

    /**
     * goodsId : 211
     * note :
     * qty : 4
     * recipesId : 82
     * unit : 份
     */

    public int goodsId;
    public String note;
    /**
     * qty is a double, so fractional amounts fit even though the sample uses 4.
     */
    public double qty;
    public int recipesId;
    public String unit;
}
