/*
 * Serializable spec option with specId, specName, and isSelected kept as a String, 1 in the
 * sample.
 */
package com.quaveno.mall.model.product;

import java.io.Serializable;

public class ProductSpecification implements Serializable {

    /**
     * specId : 403dadaa-328a-4361-a1ad-c0cb228bb5c2
     * specName : 8.5斤/袋
     * isSelected : 1
     */

    public String specId;
    public String specName;
    public String isSelected;

}
