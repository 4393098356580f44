package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class UpdateCartRequestBean {
    public int cartDtlId; //	int 购物车明细id
    public double qty; //	number 	商品数量
    /**
     * Boxed, so it may be null, while cartDtlId and isSelected default to 0.
     */
    public Integer newGoodsId; //	商品新增id
    public String dtlNote; //	备注

    public ArrayList<Integer> cartDtlIdList; //	导入备注列表
    public int isSelected; //	整型 是否勾选 0-未勾选，1-勾选

}
