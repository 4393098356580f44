package com.quaveno.mall.model.delivery;

public class ScanSingleGoodsInfoBean {

    //交付单id
    public long deliveryId;

    public long orderDtlId;
    //收货日期
    public long deliveryDateL;
    //收货方名字
    public String receiveName;
    //收货地址
    public String receiveAddress;
    //电话号码
    public String receivePhone;

    public String orderTypeName;
    /**
     * The detail ids are long, as deliveryId above is.
     */
    public long deliveryDtlId;
    public long taskDtlId;

    /**
     * One scanned item, using the same type as the goods list of DeliveryOrderDetailBean.
     */
    public DeliveryProductBean goods;
}
