/*
 * Serializable product list entry: price range and price text, spec and type, buying limits,
 * descriptions, images, and nested products and attributes.
 */
package com.quaveno.mall.model.product;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBaseListBean implements Serializable {


    /**
     * spec : 1斤*10
     * minPrice : 1
     * maxPrice : 10
     * goodsType : general
     * price : 0
     * onShelf : 1
     */

    public double minPrice;
    /**
     * minPrice and maxPrice form a range beside price; the sample shows 1 and 10 while price is 0.
     */
    public double maxPrice;
    public int goodsId;
    public int isSelected;

    public String storeAlias;
    public String qtyAndSpec;

    /**
     * Text kept apart from the numeric price; nothing here keeps the two in step.
     */
    public String priceString;
    public String spec;
    public String goodsType;
    public double price;
    public double buyStep;
    public int onShelf;
    public String note;
    public double qty;
    /**
     * buyStep, minBuyQty and minBuyStatus are stored as given; no rule between them is enforced
     * here.
     */
    public double minBuyQty;
    public int minBuyStatus;
    public String unit;
    /**
     * goodsDesc : 10kg/袋
     * goodsExpandDesc :
     */

    public String goodsDesc;
    public String goodsExpandDesc;
    /**
     * imageUrl :
     * goodsType : general
     */

    public String imageUrl;
    /**
     * sourceUrl : ${cdn}/resources/img/10010031.jpg
     * pics : ["http://hbimg.b0.upaiyun.com/056607620f6e2661b52ea804ba4af704702ed9e49a63a-HbGZlv_fw120", "http://hbimg.b0.upaiyun.com/f6ac367d103ea3df6077d3725e97373284d529687dbf9-DWj4Gm_fw120"]
     */

    public String sourceUrl;
    public ArrayList<String> pics;

    /**
     * Nested NewProductBean entries, which are Serializable like this class.
     */
    public ArrayList<NewProductBean> products;

    /**
     * Title and value pairs from ProductAttribute.
     */
    public ArrayList<ProductAttribute> goodsInfo;

    public double skuNumber;


}
