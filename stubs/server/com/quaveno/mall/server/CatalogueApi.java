// Stand-in for the backend's goods search, goods detail, adding to cart or templates, and temporary goods (the real server can't be had).
package com.quaveno.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveno.mall.server.MallServer.ApiError;
import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CatalogueApi {

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/search/listHot", (store, req) -> store.hotSearch);
        routes.put("/custapp/storegoods/search", CatalogueApi::search);
        routes.put("/custapp/storegoods/goodsDetail", CatalogueApi::goodsDetail);
        routes.put("/custapp/nshopcart/checkMerge", (store, req) -> CartApi.lineOf(store, req.user().custNo, req.queryInt("goodsId")) != null ? 1 : 0);
        routes.put("/custapp/nshopcart/addDtl", CatalogueApi::addToCart);
        routes.put("/custapp/templatedtl/addGoods", CatalogueApi::addToTemplates);
        routes.put("/custapp/tempgoods/add", CatalogueApi::addTempGoods);
        routes.put("/custapp/tempgoods/add2", CatalogueApi::tempGoods);
    }

    /** {key, page, size}: [ProductBaseListBean] of the on-shelf goods whose name holds the key, paged. */
    static Object search(Store store, Req req) {
        String key = req.str("key") == null ? "" : req.str("key").trim();
        List<Object> found = new ArrayList<>();
        for (Store.Goods g : store.goods) {
            if (!key.isEmpty() && g.goodsDesc.contains(key) && Store.onShelf(g)) {
                found.add(Store.family(g));
            }
        }
        return ShopApi.page(found, req.integer("page"), req.integer("size"));
    }

    /** {goodsId} (a family's or a SKU's id): ProductBaseListBean of the family with that SKU selected. */
    static Object goodsDetail(Store store, Req req) {
        Store.Sku s = CartApi.sku(store, req.integer("goodsId"));
        Map<String, Object> detail = Store.family(s.family);
        detail.put("products", Store.specs(s.family, s.goodsId));
        return detail;
    }

    /** {goodsId, qty, unit, dtlNote, mergeOrNot?}: 1 adds onto the line already there; 0 or absent a new line. */
    static Object addToCart(Store store, Req req) {
        Store.checkQty(req.dbl("qty"));
        if (CartApi.sku(store, req.integer("goodsId")).onShelf != 1) {
            throw ApiError.fail("商品已下架");
        }
        CartApi.add(store, req.user().custNo, req.integer("goodsId"), req.dbl("qty"), req.str("dtlNote"), req.integer("mergeOrNot") == 1);
        return null;
    }

    /** {product:{goodsId, unit, qty, note}, templateIds}: the good goes into each of the customer's templates named, onto its line there. */
    static Object addToTemplates(Store store, Req req) {
        JsonObject product = req.body.getAsJsonObject("product");
        List<Integer> ids = CartApi.ints(req.body, "templateIds");
        if (product == null || ids.isEmpty()) {
            throw ApiError.fail("请先选择模板");
        }
        int goodsId = product.get("goodsId").getAsInt();
        CartApi.sku(store, goodsId);
        JsonElement note = product.get("note");
        int added = 0;
        for (Store.Template t : Store.ofCustomer(store.templates, req.user().custNo)) {
            if (ids.contains(t.id)) {
                Store.Line l = null;
                for (Store.Line line : t.goodsList) {
                    l = line.goodsId == goodsId ? line : l;
                }
                if (l == null) {
                    l = new Store.Line();
                    l.tempDtlId = store.newId();
                    l.goodsId = goodsId;
                    t.goodsList.add(l);
                }
                l.qty += product.get("qty").getAsDouble();
                l.note = note == null || note.isJsonNull() ? l.note : note.getAsString();
                added++;
            }
        }
        if (added == 0) {
            throw ApiError.fail("模板不存在");
        }
        return null;
    }

    /** {goodsDesc, qty, unit, note, imgList?}: checked temporary good, as NewProductBean fields (goodsType "3"). */
    static Map<String, Object> tempGoods(Store store, Req req) {
        String desc = req.str("goodsDesc"), unit = req.str("unit");
        if (desc == null || desc.trim().isEmpty() || unit == null || unit.trim().isEmpty()) {
            throw ApiError.fail("请填写商品名称和规格");
        }
        Store.checkQty(req.dbl("qty"));
        return Store.map("goodsId", store.newId(), "goodsType", "3", "goodsDesc", desc, "qty", req.dbl("qty"), "unit", unit,
                "note", req.str("note"), "price", 0.0, "skuNumber", 1.0);
    }

    /** The temporary good as a selected cart line. */
    static Object addTempGoods(Store store, Req req) {
        Map<String, Object> good = tempGoods(store, req);
        Store.CartLine l = new Store.CartLine();
        l.custNo = req.user().custNo;
        l.cartDtlId = store.newId();
        l.goodsId = (Integer) good.get("goodsId");
        l.goodsType = "3";
        l.goodsDesc = req.str("goodsDesc");
        l.unit = req.str("unit");
        l.qty = req.dbl("qty");
        l.note = req.str("note");
        l.isSelected = 1;
        store.cart.add(l);
        return null;
    }
}
