/*
 * Serializable recipe entry carrying its id, name, goods count and custNo.
 */
package com.quaveno.mall.model.menu;

import java.io.Serializable;

public class MenuBean implements Serializable {

    /**
     * id : 3
     * recipesName : 老干妈
     * goodsQty : 2
     * custNo : 851
     */

    public int id;
    public String recipesName;
    public int goodsQty;
    public String custNo;
    /**
     * Not part of the sample payload.
     */
    public int isSelected;
}
