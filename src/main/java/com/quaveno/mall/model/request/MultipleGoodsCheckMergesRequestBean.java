/*
 * Request body carrying the goods ids to check for merging with cart lines.
 */
package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class MultipleGoodsCheckMergesRequestBean {

    public ArrayList<Integer> goodsIds;
}
