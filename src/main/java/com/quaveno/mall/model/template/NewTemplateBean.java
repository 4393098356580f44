package com.quaveno.mall.model.template;

import java.io.Serializable;

/**
 * Implements Serializable, so every field added must also be serializable, or Java serialization
 * fails.
 */
public class NewTemplateBean implements Serializable {

    public int id; //	整型 模型id
    public String templateName; //	string 模板名称
    public int goodsQty; //	商品数量 number 历史模板
    public String templateNo;// 模板编号 历史模板


    public boolean isShowDelete;
    public boolean isShowRename;


    public int isSelected;//	依次下单模板使用  0：不选中，1选中
    public int templateType;//	模板类型  0：用户模板，1系统菜谱

}
