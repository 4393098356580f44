/*
 * Request body adding one product to each template listed in templateIds.
 */
package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class AddTemplateRequestBean {

    public TemplateRequestBean product;
    //	列表 模板id
    public ArrayList<Integer> templateIds;

}
