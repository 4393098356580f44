/*
 * Delivery order header with receiver, date and amount fields plus its DeliveryProductBean lines.
 * BigDecimal keeps goodsAmount exact where a double would round.
 */
package com.quaveno.mall.model.delivery;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DeliveryOrderDetailBean {

    //交付单id
    public long deliveryId;
    //交付单号
    public String deliveryPaperNo;
    //订单日期
    public String orderDate;

    /**
     * orderId is a String while deliveryId is a long, so the two ids are not interchangeable.
     */
    public String orderId;
    //订单编号
    public String orderPaperNo;
    //订单类型
    public int paperType;
    public String orderTypeName;
    //收货日期
    public String deliveryDate;
    //配送日期说明
    public String deliveryDateNote;
    //客户姓名
    public String customerName;
    //客户编号
    public String customerNo;
    //收货地址
    public String receiveAddress;
    //备注
    public String note;
    //收货门店名字
    public String receiveName;
    //电话号码
    public String receivePhone;
    //商品总金额
    public BigDecimal goodsAmount;
    //货物数量
    public int goodsCount;
    //签收状态
    public int receiveFlag;
    public String receiverSignUrl;
    public String buttonSwitch;

    /**
     * List of goods lines, null until set, so check it before iterating.
     */
    public ArrayList<DeliveryProductBean> goodsList;

}
