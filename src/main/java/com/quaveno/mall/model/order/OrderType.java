/*
 * One order type choice with id, name, disabled flag, a long delivery time and an isSelected int.
 */
package com.quaveno.mall.model.order;

public class OrderType {

    /**
     * id : 1
     * typeName : 干货1
     * disabled : true
     * deliveryTimeL : 1234124312
     */

    public String id;
    public String typeName;
    public boolean disabled;
    private String deliveryTime;
    public long deliveryTimeL;
    public int isSelected;

}
