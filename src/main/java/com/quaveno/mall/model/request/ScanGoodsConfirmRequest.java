package com.quaveno.mall.model.request;

/**
 * 扫码收货
 */
public class ScanGoodsConfirmRequest {
    /**
     * deliveryId is long, as the task and detail ids are.
     */
    public long deliveryId;//long 供应商Id
    public long deliveryTaskDtlId;//	long 派送任务明细id
    public long deliveryTaskId;//	long 派送任务Id
    public long orderDtlId;//	long 订单明细id
    public TaskGoodsRequestBean taskGoods;
}
