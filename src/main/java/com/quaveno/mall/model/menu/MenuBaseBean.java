/*
 * Holds a recipe count beside a list of MenuBean recipes; the count and the list size are separate
 * values.
 */
package com.quaveno.mall.model.menu;

import java.util.ArrayList;

public class MenuBaseBean {

    /**
     * foodRecipesQty : 2
     * foodRecipesList : [{"id":3,"recipesName":"老干妈","goodsQty":2,"custNo":"851"},{"id":4,"recipesName":"货真价实","goodsQty":1,"custNo":"851"}]
     */

    public int foodRecipesQty;
    public ArrayList<MenuBean> foodRecipesList;


}
