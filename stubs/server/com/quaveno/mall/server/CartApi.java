// Stand-in for the backend's cart edits (the real server can't be had): select, quantity, note, spec, delete, clean, merge checks and imports into the cart.
package com.quaveno.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveno.mall.server.MallServer.ApiError;
import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CartApi {

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/nshopcart/updateDtl", CartApi::updateLine);
        routes.put("/custapp/nshopcart/batchDeleteDtl", CartApi::deleteLines);
        routes.put("/custapp/nshopcart/changeAllSelected", CartApi::selectAll);
        routes.put("/custapp/nshopcart/cleanInvalidGoods", CartApi::cleanInvalid);
        routes.put("/custapp/nshopcart/checkMergeList", CartApi::checkMergeList);
        routes.put("/custapp/nshopcart/batchImportDtl", CartApi::importLines);
        routes.put("/custapp/foodrecipes/importByFoodIds", CartApi::importRecipes);
        routes.put("/custapp/storegoods/batchGetSpecByGoodsIds", CartApi::specs);
    }

    static List<Integer> ints(JsonObject body, String key) {
        List<Integer> list = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsInt());
            }
        }
        return list;
    }

    /** Whether a cart line is valid: a temporary good, or a SKU on shelf. */
    static boolean valid(Store store, Store.CartLine l) {
        return "3".equals(l.goodsType) || store.skus.get(l.goodsId).onShelf == 1;
    }

    static Store.CartLine line(Store store, String custNo, int cartDtlId) {
        return Store.mine(store.cart, custNo, l -> l.cartDtlId == cartDtlId, "购物车商品不存在");
    }

    /** The customer's line of a SKU (not a temporary good), or null. */
    static Store.CartLine lineOf(Store store, String custNo, int goodsId) {
        for (Store.CartLine l : Store.ofCustomer(store.cart, custNo)) {
            if (!"3".equals(l.goodsType) && l.goodsId == goodsId) {
                return l;
            }
        }
        return null;
    }

    static Store.Sku sku(Store store, int goodsId) {
        Store.Sku s = store.skus.get(goodsId);
        if (s == null) {
            throw ApiError.fail("商品不存在");
        }
        return s;
    }

    /** Adds a SKU to the cart: onto the existing line when merging, else as a new selected line. */
    static void add(Store store, String custNo, int goodsId, double qty, String note, boolean merge) {
        sku(store, goodsId);
        Store.CartLine existing = lineOf(store, custNo, goodsId);
        if (merge && existing != null) {
            existing.qty += qty;
            existing.isSelected = 1;
            return;
        }
        Store.CartLine l = new Store.CartLine();
        l.custNo = custNo;
        l.cartDtlId = store.newId();
        l.goodsId = goodsId;
        l.qty = qty;
        l.note = note;
        l.isSelected = 1;
        store.cart.add(l);
    }

    /** {cartDtlId, qty, isSelected, dtlNote?, newGoodsId?}: one line's quantity, selection, note or spec; the whole cart back. */
    static Object updateLine(Store store, Req req) {
        String custNo = req.user().custNo;
        Store.CartLine l = line(store, custNo, req.integer("cartDtlId"));
        Store.checkQty(req.dbl("qty"));
        if (req.str("newGoodsId") != null) {
            l.goodsId = sku(store, req.integer("newGoodsId")).goodsId;
        }
        l.qty = req.dbl("qty");
        l.isSelected = req.integer("isSelected");
        if (req.str("dtlNote") != null) {
            l.note = req.str("dtlNote");
        }
        return store.cartBean(custNo);
    }

    /** {cartDtlIdList}: removes those lines of the customer. */
    static Object deleteLines(Store store, Req req) {
        String custNo = req.user().custNo;
        Set<Integer> ids = new HashSet<>(ints(req.body, "cartDtlIdList"));
        if (ids.isEmpty()) {
            throw ApiError.fail("请选择商品");
        }
        store.cart.removeIf(l -> custNo.equals(l.custNo) && ids.contains(l.cartDtlId));
        return store.cartBean(custNo);
    }

    /** ?isSelected=0|1 on every valid line. */
    static Object selectAll(Store store, Req req) {
        String custNo = req.user().custNo;
        for (Store.CartLine l : Store.ofCustomer(store.cart, custNo)) {
            if (valid(store, l)) {
                l.isSelected = req.queryInt("isSelected") == 1 ? 1 : 0;
            }
        }
        return store.cartBean(custNo);
    }

    /** Removes the lines whose SKU is off shelf. */
    static Object cleanInvalid(Store store, Req req) {
        String custNo = req.user().custNo;
        store.cart.removeIf(l -> custNo.equals(l.custNo) && !valid(store, l));
        return store.cartBean(custNo);
    }

    /** {goodsIds}: 1 when any of them is already in the cart, else 0. */
    static Object checkMergeList(Store store, Req req) {
        for (int goodsId : ints(req.body, "goodsIds")) {
            if (lineOf(store, req.user().custNo, goodsId) != null) {
                return 1;
            }
        }
        return 0;
    }

    /** {simpleCartVos:[{goodsId, qty, dtlNote}], mergeOrNot}: 1 adds onto lines already there, else new lines. */
    static Object importLines(Store store, Req req) {
        JsonElement vos = req.body.get("simpleCartVos");
        JsonArray items = vos != null && vos.isJsonArray() ? vos.getAsJsonArray() : new JsonArray();
        if (items.size() == 0) {
            throw ApiError.fail("请选择商品");
        }
        boolean merge = req.integer("mergeOrNot") == 1;
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            JsonElement note = item.get("dtlNote");
            double qty = item.get("qty").getAsDouble();
            Store.checkQty(qty);
            add(store, req.user().custNo, item.get("goodsId").getAsInt(), qty, note == null || note.isJsonNull() ? null : note.getAsString(), merge);
        }
        return null;
    }

    /** {recipesIds}: every on-shelf line of those recipes of the customer goes into the cart, onto lines already there. */
    static Object importRecipes(Store store, Req req) {
        String custNo = req.user().custNo;
        List<Integer> ids = ints(req.body, "recipesIds");
        int added = 0;
        for (Store.Recipe r : Store.ofCustomer(store.recipes, custNo)) {
            if (ids.contains(r.id)) {
                for (Store.Line l : r.goodsList) {
                    Store.Sku s = store.skus.get(l.goodsId);
                    if (s != null && s.onShelf == 1) {
                        add(store, custNo, l.goodsId, l.qty, l.note, true);
                        added++;
                    }
                }
            }
        }
        if (added == 0) {
            throw ApiError.fail("菜谱中没有可导入的商品");
        }
        return null;
    }

    /** {goodsIds}: [BatchGoodsSpecBean {goodsId, goodsSpecList}], the on-shelf specs of each SKU's family. */
    static Object specs(Store store, Req req) {
        List<Object> list = new ArrayList<>();
        for (int goodsId : ints(req.body, "goodsIds")) {
            Store.Sku s = sku(store, goodsId);
            list.add(Store.map("goodsId", goodsId, "goodsSpecList", Store.specs(s.family, goodsId)));
        }
        return list;
    }
}
