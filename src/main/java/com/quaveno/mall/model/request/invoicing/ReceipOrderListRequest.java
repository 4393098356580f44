package com.quaveno.mall.model.request.invoicing;

public class ReceipOrderListRequest {
    //父单名称
    public String receipt_no;
    //原料入库单号
    public String order_paper_no;
    //开始时间 number/long 创建时间(时间戳)
    public Long start_delivery_date;
    //结束时间 number/long 创建时间(时间戳)
    public Long end_delivery_date;
    //创单状态 待入库：W_RECEIVE
    public String status;
    //分页
    public int page;
    public int size;
}
