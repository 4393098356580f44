// Stand-in for the backend's template and recipe endpoints (the real server can't be had): create, rename, delete, their lines, recipe goods, template import to cart.
package com.quaveno.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveno.mall.server.MallServer.ApiError;
import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TemplateApi {

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/template/create", TemplateApi::createTemplate);
        routes.put("/custapp/template/reName", TemplateApi::renameTemplate);
        routes.put("/custapp/template/delete", TemplateApi::deleteTemplate);
        routes.put("/custapp/templatedtl/getById", (store, req) -> detail(store, template(store, req, req.integer("templateId"))));
        routes.put("/custapp/templatedtl/update", TemplateApi::updateTemplateLine);
        routes.put("/custapp/templatedtl/deleteGoods", TemplateApi::deleteTemplateLine);
        routes.put("/custapp/templatedtl/updateSelected", TemplateApi::selectAll);
        routes.put("/custapp/templatedtl/importByTemplate", TemplateApi::importTemplate);
        routes.put("/custapp/foodrecipes/create", TemplateApi::createRecipe);
        routes.put("/custapp/foodrecipes/reName", TemplateApi::renameRecipe);
        routes.put("/custapp/foodrecipes/delete", TemplateApi::deleteRecipe);
        routes.put("/custapp/foodrecipesdtl/getFoodRecipesDtlById", (store, req) -> recipeLines(store, recipe(store, req, req.queryInt("recipesId"))));
        routes.put("/custapp/foodrecipesdtl/update", TemplateApi::updateRecipeLine);
        routes.put("/custapp/foodrecipesdtl/delete", TemplateApi::deleteRecipeLine);
        routes.put("/custapp/foodrecipesdtl/addGoods", TemplateApi::addRecipeGoods);
    }

    // --- lookups ---

    private static Store.Template template(Store store, Req req, int id) {
        return Store.mine(store.templates, req.user().custNo, t -> t.id == id, "模板不存在");
    }

    private static Store.Recipe recipe(Store store, Req req, int id) {
        return Store.mine(store.recipes, req.user().custNo, r -> r.id == id, "菜谱不存在");
    }

    private static String name(String name, String what) {
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.fail("请输入" + what + "名称");
        }
        if (name.trim().length() > 10) {
            throw ApiError.fail(what + "名称最多十个字");
        }
        return name.trim();
    }


    /** The goods lines of a create request: goodsList, or goodsListDetails (recipes). */
    private static List<Store.Line> lines(Store store, Req req, boolean template) {
        JsonElement list = req.body.has("goodsList") ? req.body.get("goodsList") : req.body.get("goodsListDetails");
        List<Store.Line> lines = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : (JsonArray) list) {
                JsonObject g = e.getAsJsonObject();
                int goodsId = g.get("goodsId").getAsInt();
                double qty = g.has("qty") ? g.get("qty").getAsDouble() : 1;
                CartApi.sku(store, goodsId);
                Store.checkQty(qty);
                Store.Line line = new Store.Line();
                line.goodsId = goodsId;
                line.qty = qty;
                line.note = g.has("note") && !g.get("note").isJsonNull() ? g.get("note").getAsString() : null;
                if (template) {
                    line.tempDtlId = store.newId();
                    line.isSelected = 1;
                } else {
                    line.recipesDtlId = store.newId();
                }
                lines.add(line);
            }
        }
        return lines;
    }

    // --- templates ---

    private static void uniqueTemplateName(Store store, Req req, String name, int exceptId) {
        for (Store.Template t : Store.ofCustomer(store.templates, req.user().custNo)) {
            if (t.id != exceptId && t.templateName.equals(name)) {
                throw ApiError.fail("模板名称已存在");
            }
        }
    }

    /** {templateName, goodsList:[{goodsId, unit, qty, note}]}: a new user template, every line selected. */
    static Object createTemplate(Store store, Req req) {
        String name = name(req.str("templateName"), "模板");
        uniqueTemplateName(store, req, name, 0);
        Store.Template t = new Store.Template();
        t.id = store.newId();
        t.custNo = req.user().custNo;
        t.templateName = name;
        t.templateNo = "T" + t.id;
        t.goodsList = lines(store, req, true);
        store.templates.add(t);
        return Store.map("id", t.id);
    }

    static Object renameTemplate(Store store, Req req) {
        Store.Template t = template(store, req, req.integer("templateId"));
        if (t.templateType == 1) {
            throw ApiError.fail("系统模板不能修改");
        }
        String name = name(req.str("templateName"), "模板");
        uniqueTemplateName(store, req, name, t.id);
        t.templateName = name;
        return null;
    }

    static Object deleteTemplate(Store store, Req req) {
        Store.Template t = template(store, req, req.integer("templateId"));
        if (t.templateType == 1) {
            throw ApiError.fail("系统模板不能删除");
        }
        store.templates.remove(t);
        return null;
    }

    /** TemplateBaseBean: lines grouped by level-1 category; totals over the selected lines still on shelf. */
    static Object detail(Store store, Store.Template t) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int selected = 0, invalid = 0;
        double total = 0;
        for (Store.Line l : t.goodsList) {
            Store.Sku s = store.skus.get(l.goodsId);
            Map<String, Object> row = Store.line(s, l.qty, l.note, l.isSelected);
            row.put("tempDtlId", l.tempDtlId);
            groups.computeIfAbsent(store.topCategory(s.family).categoryDesc, k -> new ArrayList<>()).add(row);
            if (s.onShelf != 1) {
                invalid++;
            } else if (l.isSelected == 1) {
                selected++;
                total += s.price * s.skuNumber * l.qty;
            }
        }
        List<Object> cateGoodsList = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            cateGoodsList.add(Store.map("categoryDesc", e.getKey(), "goodsList", e.getValue()));
        }
        return Store.map("selectedGoodsCount", selected, "invalidGoodsCount", invalid, "totalQty", t.goodsList.size(),
                "totalAmount", Store.money(total), "cateGoodsList", cateGoodsList);
    }

    private static Store.Line templateLine(Store.Template t, int tempDtlId) {
        for (Store.Line l : t.goodsList) {
            if (l.tempDtlId == tempDtlId) {
                return l;
            }
        }
        throw ApiError.fail("模板商品不存在");
    }

    /** {templateId, product:{tempDtlId, goodsId, qty, isSelected}}: a line's quantity and selection. */
    static Object updateTemplateLine(Store store, Req req) {
        Store.Template t = template(store, req, req.integer("templateId"));
        JsonObject product = req.body.getAsJsonObject("product");
        Store.Line l = templateLine(t, product.get("tempDtlId").getAsInt());
        double qty = product.get("qty").getAsDouble();
        Store.checkQty(qty);
        l.qty = qty;
        l.isSelected = product.get("isSelected").getAsInt() == 1 ? 1 : 0;
        return detail(store, t);
    }

    static Object deleteTemplateLine(Store store, Req req) {
        Store.Template t = template(store, req, req.integer("templateId"));
        t.goodsList.remove(templateLine(t, req.integer("tempDtlId")));
        return detail(store, t);
    }

    /** {templateId, isSelected}: selects or clears every line still on shelf. */
    static Object selectAll(Store store, Req req) {
        Store.Template t = template(store, req, req.integer("templateId"));
        for (Store.Line l : t.goodsList) {
            if (store.skus.get(l.goodsId).onShelf == 1) {
                l.isSelected = req.integer("isSelected") == 1 ? 1 : 0;
            }
        }
        return detail(store, t);
    }

    /** {templateId, mergeOrNot}: the selected lines still on shelf go into the cart; mergeOrNot 1 adds to a line of the same goods. */
    static Object importTemplate(Store store, Req req) {
        Store.Template t = template(store, req, req.integer("templateId"));
        List<Store.Line> chosen = new ArrayList<>();
        for (Store.Line l : t.goodsList) {
            if (l.isSelected == 1 && store.skus.get(l.goodsId).onShelf == 1) {
                chosen.add(l);
            }
        }
        if (chosen.isEmpty()) {
            throw ApiError.fail("模板中没有可导入的商品");
        }
        boolean merge = req.integer("mergeOrNot") == 1;
        for (Store.Line l : chosen) {
            CartApi.add(store, req.user().custNo, l.goodsId, l.qty, l.note, merge);
        }
        return null;
    }

    // --- recipes ---

    private static void uniqueRecipeName(Store store, Req req, String name, int exceptId) {
        for (Store.Recipe r : Store.ofCustomer(store.recipes, req.user().custNo)) {
            if (r.id != exceptId && r.recipesName.equals(name)) {
                throw ApiError.fail("菜谱名称已存在");
            }
        }
    }

    /** {recipesName, goodsListDetails (or goodsList):[{goodsId, unit, qty, note}]}: a new recipe. */
    static Object createRecipe(Store store, Req req) {
        String name = name(req.str("recipesName"), "菜谱");
        uniqueRecipeName(store, req, name, 0);
        Store.Recipe r = new Store.Recipe();
        r.id = store.newId();
        r.custNo = req.user().custNo;
        r.recipesName = name;
        r.goodsList = lines(store, req, false);
        store.recipes.add(r);
        return Store.map("id", r.id);
    }

    static Object renameRecipe(Store store, Req req) {
        Store.Recipe r = recipe(store, req, req.integer("id"));
        String name = name(req.str("recipesName"), "菜谱");
        uniqueRecipeName(store, req, name, r.id);
        r.recipesName = name;
        return null;
    }

    static Object deleteRecipe(Store store, Req req) {
        store.recipes.remove(recipe(store, req, req.queryInt("recipesId")));
        return null;
    }

    /** [MenuDetailBean] of a recipe. */
    static Object recipeLines(Store store, Store.Recipe r) {
        List<Object> list = new ArrayList<>();
        for (Store.Line l : r.goodsList) {
            Map<String, Object> row = Store.line(store.skus.get(l.goodsId), l.qty, l.note, 0);
            row.put("recipesDtlId", l.recipesDtlId);
            list.add(row);
        }
        return list;
    }

    /** The caller's recipe holding the line of query id. */
    private static Store.Recipe recipeOfLine(Store store, Req req) {
        for (Store.Recipe r : Store.ofCustomer(store.recipes, req.user().custNo)) {
            if (recipeLine(r, req.queryInt("id")) != null) {
                return r;
            }
        }
        throw ApiError.fail("菜谱商品不存在");
    }

    private static Store.Line recipeLine(Store.Recipe r, int recipesDtlId) {
        for (Store.Line l : r.goodsList) {
            if (l.recipesDtlId == recipesDtlId) {
                return l;
            }
        }
        return null;
    }

    /** ?id=&qty=: a recipe line's quantity. */
    static Object updateRecipeLine(Store store, Req req) {
        Store.Line l = recipeLine(recipeOfLine(store, req), req.queryInt("id"));
        double qty = Double.parseDouble(req.query("qty"));
        Store.checkQty(qty);
        l.qty = qty;
        return null;
    }

    static Object deleteRecipeLine(Store store, Req req) {
        Store.Recipe r = recipeOfLine(store, req);
        r.goodsList.remove(recipeLine(r, req.queryInt("id")));
        return null;
    }

    /** {recipesId, goodsId, qty, unit, note}: the goods go into the recipe, adding to a line of the same goods. */
    static Object addRecipeGoods(Store store, Req req) {
        Store.Recipe r = recipe(store, req, req.integer("recipesId"));
        int goodsId = req.integer("goodsId");
        double qty = req.dbl("qty");
        CartApi.sku(store, goodsId);
        Store.checkQty(qty);
        String note = req.str("note");
        Store.Line found = null;
        for (Store.Line l : r.goodsList) {
            found = l.goodsId == goodsId ? l : found;
        }
        if (found == null) {
            found = new Store.Line();
            found.recipesDtlId = store.newId();
            found.goodsId = goodsId;
            r.goodsList.add(found);
        }
        found.qty += qty;
        found.note = note == null || note.isEmpty() ? found.note : note;
        return null;
    }
}
