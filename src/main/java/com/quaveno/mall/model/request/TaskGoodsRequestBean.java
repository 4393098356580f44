/*
 * One goods line's received and returned quantities, each in the order unit and the standard unit,
 * kept as BigDecimal, plus a return reason.
 */
package com.quaveno.mall.model.request;

import java.math.BigDecimal;

public class TaskGoodsRequestBean {
    public long goodsId;//商品id
    public String goodsNo;//商品编号
    public BigDecimal receiveQty;//商品收货数量
    public BigDecimal receiveQtySsu;//商品收货数量（标准单位）
    public BigDecimal returnQty;//退货数量
    public BigDecimal returnQtySsu;//退货数量（标准单位）
    public String returnReason;//退货原因
}
