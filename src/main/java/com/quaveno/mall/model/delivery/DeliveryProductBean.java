package com.quaveno.mall.model.delivery;

import java.math.BigDecimal;

/**
 * 交付商品信息
 */
public class DeliveryProductBean {

    // 交付商品id
    public long deliveryDtlId;

    /**
     * Ids are long here, as the deliveryId in DeliveryOrderDetailBean is.
     */
    public long ssuId;

    // 订货包装数
    public BigDecimal orderQty;
    // 错发数量
    public BigDecimal returnQty;
    // 实收数量
    public BigDecimal receiveQty;
    // 错发sku数量
    public BigDecimal returnQtySsu;
    // 实收sku数量
    public BigDecimal receiveQtySsu;
    // 包装名称
    public String ssuName;
    // 订货价格
    public BigDecimal orderPrice;
    // 数量
    public BigDecimal skuNumber;
    // 单位
    public String skuUnit;

    public long taskId;
    public long taskDtlId;
    /**
     * Compare BigDecimal values with compareTo, since equals also checks scale (2.0 is not equal
     * to 2.00).
     */
    public BigDecimal amount;
    public String imageUrl;
    public int accurateFlag;
    public String ssuSpec;
    public String ssuUnit;
    public String note;

}
