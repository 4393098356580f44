/*
 * Holds a delivery time option with id, time text, and an isSelected value kept as a String.
 */
package com.quaveno.mall.model.order;

public class DeliveryTime {

    public String id;
    public String time;
    public String isSelected;

}
