/*
 * Holds one receipt order row, with public fields named in snake_case to match the keys of the
 * sample below; receipt_type from that sample has no field here.
 */
package com.quaveno.mall.model.inventory;

public class ReceiptOrderListBean {

    /**
     * id : 102
     * receipt_no : 17743800401
     * source_no : 17110313344555574
     * order_paper_no : 17110400439400075
     * delivery_id : 1711040012356
     * delivery_date : 20171107
     * receipt_opt_name :
     * receipt_time : 1510024800000
     * receipt_num : 4
     * status : 1
     * order_classify : 5
     * receipt_type : 3
     */

    public long id;
    public String receipt_no;
    public String source_no;
    public String order_paper_no;
    public long delivery_id;
    public long delivery_date;
    public String receipt_opt_name;
    public long receipt_time;
    public int receipt_num;
    public int status;
    /**
     * A String, although the sample carries a bare number, 5.
     */
    public String order_classify;
}
