/*
 * Receiver name, phone and address; OrderDetailBean nests it as its address field.
 */
package com.quaveno.mall.model.order;

public class OrderAddressBean {

    /**
     * receiveName :
     * receivePhone :
     * receiveAddress : 呵呵呵呵呵
     */

    public String receiveName;
    public String receivePhone;
    public String receiveAddress;

}
