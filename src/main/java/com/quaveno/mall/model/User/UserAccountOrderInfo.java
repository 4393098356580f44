/*
 * Order summary counters, plus carryStatus, held as ints that default to 0.
 */
package com.quaveno.mall.model.User;

/**
 * 用户订单信息
 */
public class UserAccountOrderInfo {

    public int processingCount;
    public int pendingCount;
    public int carryStatus;
    public int rejectedCount;
    public int confirmCount;
    public int goodsCount;
}
