/*
 * Holds an integer total and a list of InventoryGoodsBean items; nothing here ties the total to
 * the list size.
 */
package com.quaveno.mall.model.inventory;

import java.util.ArrayList;

public class InventoryBaseGoodsBean {

    /**
     * list : [{"salePrice":"1.00","name":"34323","requsitionQty":"33.00","checkQty":"1.00","inventoryQty":"25.00"},{"salePrice":"1.00","name":"这是商品啊哈","requsitionQty":"33.00","checkQty":"1.00","inventoryQty":"23.00"}]
     * total : 2
     */

    public int total;
    public ArrayList<InventoryGoodsBean> list;

}
