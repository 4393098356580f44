/*
 * Carries the data for confirming one order: header values such as id, type name, goods count and
 * amount, receiver details and dates, the goods lines as NewProductBean entries, and the available
 * OrderType choices. It implements Serializable, so whole instances can go through Java
 * serialization, which needs every non-transient field value to be serializable as well.
 */
package com.quaveno.mall.model.order;

import com.quaveno.mall.model.product.NewProductBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfirmOrderBean implements Serializable{

    /**
     * orderId : 421
     * orderTypeName : 一般订单
     * goodsCount : 11
     * goodsAmount : 22.5
     * receiveName : 我的饭店
     * receivePhone :
     * receiveAddress : adress
     * note :
     * orderDate : 2017-07-13
     * goodsList : [{"orderDtlId":"","goodsId":"213","goodsNo":"5680161","spec":"8斤/个caffeine","outQty":"4","outPrice":"4.0000","receiveQty":"","receivePrice":"","amount":"25","skuNumber":"3","minBuyQty":"5","skuUnit":"袋","minBuyStatus":"0","ssuName":"会","outUnit":"瓶","unit":"瓶","goodsDesc":"测试商品(5680161_3)","goodsExpandDesc":"","qtyAndSpec":"3袋/瓶/8斤/个caffeine","onShelf":"1","price":5,"buyStep":7,"goodsType":"general","orderPrice":5,"ssuUnit":"袋","dtlNote":"","note":"","cartDtlId":"","pics":null},{"orderDtlId":"","goodsId":"210","goodsNo":"5680103","spec":"9斤/个","outQty":"3","outPrice":"2.5000","receiveQty":"","receivePrice":"","amount":"","skuNumber":"3","minBuyQty":"6","skuUnit":"袋","minBuyStatus":"0","ssuName":"兄","outUnit":"箱","unit":"箱","goodsDesc":"测试商品(5680103_2)","goodsExpandDesc":"","qtyAndSpec":"1箱/9斤/个","onShelf":"1","price":5,"buyStep":5,"goodsType":"weight","orderPrice":2.5,"ssuUnit":"袋","dtlNote":"","note":"","cartDtlId":"","pics":null},{"orderDtlId":"","goodsId":"53","goodsNo":"5680145","spec":"","outQty":"2","outPrice":"2.5000","receiveQty":"","receivePrice":"","amount":"","skuNumber":"","minBuyQty":"","skuUnit":"","minBuyStatus":"","ssuName":"份","outUnit":"份","unit":"份","goodsDesc":"公司测试的内容番茄酱","goodsExpandDesc":"","qtyAndSpec":"","onShelf":"1","price":5,"buyStep":5,"goodsType":"weight","orderPrice":2.5,"ssuUnit":"份","dtlNote":"","note":"","cartDtlId":"","pics":null}]
     * cancelReason :
     */

    public int orderId;
    public String orderTypeName;
    /**
     * goodsCount and goodsAmount are stored as given; nothing in this class recomputes them from
     * goodsList.
     */
    public int goodsCount;
    public double goodsAmount;
    public String receiveName;
    public String receivePhone;
    public String receiveAddress;
    public String note;
    public String orderDate;
    /**
     * Most fields from here to deliveryPaperNo are absent from the sample above; cancelReason is
     * the exception.
     */
    public long deliveryDateL;
    public long deliveryId;
    public String limitNote;
    public String cancelReason;
    /**
     * A single String; in OrderHistoryBean's sample the same key holds a comma list such as
     * 4,0,0,1, so any splitting happens outside this class.
     */
    public String buttonSwitch;
    /**
     * limitTime and systemCurrentTimeMillis are both longs; this class stores them side by side
     * and compares nothing.
     */
    public long limitTime;
    public long systemCurrentTimeMillis;
    public String deliveryDate;
    public String deliveryDateNote;
    /**
     * Primitive booleans, so both stay false unless a value is set.
     */
    public boolean reOrder;
    public boolean secondConfirm;
    public int group;
    public String paperNo;
    public String deliveryPaperNo;
    /**
     * orderDtlId :
     * goodsId : 213
     * goodsNo : 5680161
     * spec : 8斤/个caffeine
     * outQty : 4
     * outPrice : 4.0000
     * receiveQty :
     * receivePrice :
     * amount : 25
     * skuNumber : 3
     * minBuyQty : 5
     * skuUnit : 袋
     * minBuyStatus : 0
     * ssuName : 会
     * outUnit : 瓶
     * unit : 瓶
     * imageUrl :
     * goodsDesc : 测试商品(5680161_3)
     * goodsExpandDesc :
     * qtyAndSpec : 3袋/瓶/8斤/个caffeine
     * onShelf : 1
     * price : 5
     * buyStep : 7
     * goodsType : general
     * orderPrice : 5
     * ssuUnit : 袋
     * dtlNote :
     * note :
     * cartDtlId :
     * pics : null
     */

    public ArrayList<NewProductBean> goodsList;
    /**
     * Each OrderType carries its own disabled flag and isSelected int.
     */
    public ArrayList<OrderType> orderTypes;

}
