/*
 * Carries a recipe's id, recipesId and name, plus a recipesIds list that the sample does not show.
 */
package com.quaveno.mall.model.menu;

import java.util.ArrayList;

public class MenuRequestBean {

    /**
     * id : 5
     * recipesId : 6
     * recipesName : ga'hsh dgdh
     */

    public int id;
    public int recipesId;
    public String recipesName;
    public ArrayList<Integer> recipesIds;
}
