package com.quaveno.mall.model.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable through its own fields, all of which are primitives, String or BigDecimal.
 */
public class NewProductBean implements Serializable {

    /**
     * orderDtlId :
     * goodsId : 539
     * goodsNo : 162214
     * spec :
     * outQty : 2.00
     * outPrice : 16.00
     * receiveQty :
     * receivePrice :
     * skuNumber :
     * buyStep : 1
     * skuUnit :
     * minBuyStatus : 0
     * ssuName :
     * outUnit : 箱
     * unit : 箱
     * imageUrl :
     * goodsDesc : 拦截率很高都是浪里个浪里个
     * goodsExpandDesc :
     * qtyAndSpec : 1箱/5袋/本色太太厦红蔻五十级看菜
     * onShelf : 1
     * price : 16
     * goodsType : non_standard_weight
     * orderPrice : 9
     * ssuUnit : 箱
     * dtlNote :
     * note :
     * cartDtlId :
     * pics : ['text.jpg','123.jpg']
     */

    /**
     * goodsId : 196
     * goodsNo : 0355652
     * spec : ktscot186
     * qtyAndSpec : 5升/桶/ktscot186
     * price : 785.7
     */

    public int cartDtlId;
    public int orderDtlId;
    public int goodsId;
    public String goodsNo;
    public String spec;
    public double skuNumber;
    public double amount;
    public int minBuyStatus;
    public String ssuName;
    public String ssuUnit;
    public String outUnit;
    public String unit;
    public String imageUrl;
    public String goodsDesc;
    public String goodsExpandDesc;
    public String qtyAndSpec;
    public int onShelf;
    public String goodsType;
    public String skuUnit;
    /**
     * The only price held as BigDecimal. Compare it with compareTo, since equals also checks scale
     * and treats 9.0 and 9.00 as different.
     */
    public BigDecimal orderPrice;
    public String note;
    public String dtlNote;
    public double outQty;
    public double outPrice;

    /**
     * Primitive quantities default to 0 when not set, so a zero cannot be told apart from a value
     * never sent.
     */
    public double receiveQty;
    public double receivePrice;

    public double qty;
    public double price;
    public double buyStep;
    public double minBuyQty;

    public int isSelected;
    public boolean isNewAdd;
    public String storeAlias;

    public int goodFlag;

    public String skuId;
}
