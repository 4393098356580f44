package com.quaveno.mall.model.order;

import com.quaveno.mall.model.product.NewProductBean;

import java.util.ArrayList;

/**
 * Unlike ConfirmOrderBean this class is not Serializable, so ObjectOutputStream rejects it with
 * NotSerializableException.
 */
public class DeliveryOrderBean{

    /**
     * orderId : 552
     * orderTypeName : 一般订单
     * goodsCount : 1
     * goodsAmount : 890
     * receiveName :
     * receivePhone :
     * receiveAddress :
     * receiveUserSignUrl : ugraugoegorghoerhgorog
     * receiveDeliverySignUrl : rgosehgosmobpjhpgj
     * note :
     * orderDate : 2017/07/24
     * deliveryDateL : 1500888422000
     * goodsList : [{"orderDtlId":481,"goodsId":"75","goodsNo":"1100003","spec":"10kg/袋","qty":"1","outQty":0.13,"outPrice":1,"skuId":"585","receiveQty":"","receivePrice":"","amount":"","skuNumber":"10","minBuyQty":"0","skuUnit":"kg","minBuyStatus":"","ssuName":"","ssuUnit":"","outUnit":"个","cartDtlId":"","storeAlias":"","unit":"袋","goodsDesc":"10kg/袋","goodsExpandDesc":"","qtyAndSpec":"1袋/10kg/袋","onShelf":"1","price":10,"buyStep":100,"goodsType":"general","orderPrice":1,"dtlNote":"","note":""}]
     */

    public int orderId;
    public String orderTypeName;
    public int goodsCount;
    public double goodsAmount;
    public String receiveName;
    public String receivePhone;
    public String receiveAddress;
    public String receiveUserSignUrl;
    public String receiveDeliverySignUrl;
    public String note;
    public String orderDate;
    /**
     * long, because the sample 1500888422000 is above the int maximum of 2147483647.
     */
    public long deliveryDateL;
    /**
     * group is absent from the sample, so it stays 0 unless sent.
     */
    public int group;
    /**
     * orderDtlId : 481
     * goodsId : 75
     * goodsNo : 1100003
     * spec : 10kg/袋
     * qty : 1
     * outQty : 0.13
     * outPrice : 1
     * skuId : 585
     * receiveQty :
     * receivePrice :
     * amount :
     * skuNumber : 10
     * minBuyQty : 0
     * skuUnit : kg
     * minBuyStatus :
     * ssuName :
     * ssuUnit :
     * outUnit : 个
     * cartDtlId :
     * storeAlias :
     * unit : 袋
     * imageUrl :
     * goodsDesc : 10kg/袋
     * goodsExpandDesc :
     * qtyAndSpec : 1袋/10kg/袋
     * onShelf : 1
     * price : 10
     * buyStep : 100
     * goodsType : general
     * orderPrice : 1
     * dtlNote :
     * note :
     */

    public ArrayList<NewProductBean> goodsList;

}
