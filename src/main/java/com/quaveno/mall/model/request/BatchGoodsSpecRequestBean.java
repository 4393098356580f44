/*
 * Request body carrying the goods ids whose specifications are fetched together.
 */
package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class BatchGoodsSpecRequestBean {

    public ArrayList<Integer> goodsIds;
}
