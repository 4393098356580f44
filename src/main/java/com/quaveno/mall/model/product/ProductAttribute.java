/*
 * Serializable title and value text pair, listed in ProductBaseListBean.goodsInfo.
 */
package com.quaveno.mall.model.product;

import java.io.Serializable;

public class ProductAttribute implements Serializable {

    /**
     * title : 品名
     * value : 西兰花
     */

    public String title;
    public String value;

}
