/*
 * Request body asking for one product's detail; the id is set only through the constructor.
 */
package com.quaveno.mall.model.request;

public class ProductDetailRequestBean {

    public int goodsId; //integer 商品id

    public ProductDetailRequestBean(int goodsId) {
        this.goodsId = goodsId;
    }
}
