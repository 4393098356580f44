package com.quaveno.mall.model.inventory;

/**
 * Price and quantities arrive as two-decimal strings such as "33.00", so parse them before any
 * arithmetic or comparison.
 */
public class InventoryGoodsBean {
    /**
     * Selection flag that the sample never sends, so it stays 0 unless set.
     */
    public int isSelected;
    /**
     * salePrice : 1.00   售价
     * name : 34323   名称
     * requsitionQty : 33.00   出库数量
     * checkQty : 1.00     盘点数量
     * inventoryQty : 25.00  库存
     */

    public String salePrice;
    public String name;
    public String requsitionQty;
    public String checkQty;
    public String inventoryQty;

}
