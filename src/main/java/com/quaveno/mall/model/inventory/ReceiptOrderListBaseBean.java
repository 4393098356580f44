/*
 * Pairs an integer total with a list of ReceiptOrderListBean rows.
 */
package com.quaveno.mall.model.inventory;

import java.util.ArrayList;

public class ReceiptOrderListBaseBean {

    public int total;
    public ArrayList<ReceiptOrderListBean> rows;
}
