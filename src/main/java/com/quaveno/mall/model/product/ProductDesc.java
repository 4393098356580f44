/*
 * Serializable title and desc text pair, listed in ProductBaseBean.productDescs.
 */
package com.quaveno.mall.model.product;

import java.io.Serializable;

public class ProductDesc implements Serializable {

    /**
     * title : 品名
     * desc : 西兰花
     */

    public String title;
    public String desc;

}
