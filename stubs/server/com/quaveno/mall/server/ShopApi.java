// Stand-in for the backend's catalogue and list endpoints (the real server can't be had): categories, goods, hot goods, cart, templates, recipes, common list.
package com.quaveno.mall.server;

import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/category/getCategoryByLevel1New", ShopApi::categoryLevel1New);
        routes.put("/custapp/category/getNCategoryByUpCategoryId", ShopApi::subCategories);
        routes.put("/custapp/custgoods/goodsByClass3", ShopApi::goodsByClass);
        routes.put("/custapp/hotcommodity/getAll", ShopApi::hotGoods);
        routes.put("/custapp/nshopcart/getByCust", (store, req) -> store.cartBean(req.user().custNo));
        routes.put("/custapp/template/getTemplateByCust", ShopApi::templates);
        routes.put("/custapp/foodrecipes/getFoodRecipesByCust", ShopApi::recipes);
        routes.put("/custapp/common/listCommonFood", ShopApi::commonGoods);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        page = Math.max(page, 1);
        size = size > 0 ? size : 20;
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** [CategoryBean]: level 1 with the names of its level 2. */
    static List<Object> categoryLevel1(Store store) {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : store.categories) {
            List<String> names = new ArrayList<>();
            for (Store.Category child : c.children) {
                names.add(child.categoryDesc);
            }
            list.add(Store.map("categoryId", c.categoryId, "categoryDesc", c.categoryDesc, "imageUrl", c.imageUrl,
                    "childCategoryNames", String.join(",", names), "isSelected", "0"));
        }
        return list;
    }

    /** BaseCategoryBean: the customer's goods tag and level 1. */
    static Object categoryLevel1New(Store store, Req req) {
        return Store.map("custGoodsShowTag", req.user().custGoodsShowTag, "categoryLevel1Outputs", categoryLevel1(store));
    }

    /** [SubCategoryBean]: level 2 under a level-1 id, each with its level 3. */
    static Object subCategories(Store store, Req req) {
        List<Object> list = new ArrayList<>();
        Store.Category top = store.categoryById.get(req.queryInt("categoryId"));
        if (top != null) {
            for (Store.Category c2 : top.children) {
                List<Object> children = new ArrayList<>();
                for (Store.Category c3 : c2.children) {
                    children.add(Store.map("categoryId", c3.categoryId, "categoryDesc", c3.categoryDesc, "isSelected", 0));
                }
                list.add(Store.map("categoryId", c2.categoryId, "categoryDesc", c2.categoryDesc, "isSelected", "0",
                        "childCategoryList", children));
            }
        }
        return list;
    }

    /** [ProductBaseListBean] on shelf in a level-3 category (or the whole level 2 when no level 3 is given), paged. */
    static Object goodsByClass(Store store, Req req) {
        int last = req.integer("lastCategoryId"), second = req.integer("secondCategoryId");
        List<Object> found = new ArrayList<>();
        for (Store.Goods g : store.goods) {
            Store.Category c = store.categoryById.get(g.categoryId);
            boolean inClass = last != 0 ? g.categoryId == last : c != null && c.parent != null && c.parent.categoryId == second;
            if (inClass && Store.onShelf(g)) {
                found.add(Store.family(g));
            }
        }
        return page(found, req.integer("page"), req.integer("size"));
    }

    /** [ProductBaseListBean] of the goods marked hot, paged. */
    static Object hotGoods(Store store, Req req) {
        List<Object> found = new ArrayList<>();
        for (Store.Goods g : store.goods) {
            if (g.hot && Store.onShelf(g)) {
                found.add(Store.family(g));
            }
        }
        return page(found, req.integer("page"), req.integer("size"));
    }

    /** [NewTemplateBean] of the customer in id order (the app opens a template by its list position). */
    static Object templates(Store store, Req req) {
        List<Store.Template> mine = Store.ofCustomer(store.templates, req.user().custNo);
        mine.sort(Comparator.comparingInt(t -> t.id));
        List<Object> list = new ArrayList<>();
        for (Store.Template t : mine) {
            list.add(Store.map("id", t.id, "templateName", t.templateName, "goodsQty", t.goodsList.size(),
                    "templateNo", t.templateNo, "isSelected", t.isSelected, "templateType", t.templateType));
        }
        return list;
    }

    /** MenuBaseBean of the customer. */
    static Object recipes(Store store, Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.Recipe r : Store.ofCustomer(store.recipes, req.user().custNo)) {
            list.add(Store.map("id", r.id, "recipesName", r.recipesName, "goodsQty", r.goodsList.size(), "custNo", r.custNo,
                    "isSelected", r.isSelected));
        }
        return Store.map("foodRecipesQty", list.size(), "foodRecipesList", list);
    }

    /**
     * CommonGoodsBaseBean: the on-shelf goods the customer has ordered (cancelled and rejected orders aside), newest
     * order first, each with the quantity last ordered, grouped by level-1 category.
     */
    static Object commonGoods(Store store, Req req) {
        List<Store.Order> mine = Store.ofCustomer(store.orders, req.user().custNo);
        mine.sort(Comparator.comparingLong((Store.Order o) -> o.orderTime).reversed());
        Map<Integer, Double> lastQty = new LinkedHashMap<>();
        for (Store.Order o : mine) {
            if (o.group != 5 && o.group != 7) {
                for (Store.Line l : o.goodsList) {
                    lastQty.putIfAbsent(l.goodsId, l.qty);
                }
            }
        }
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int count = 0;
        for (Map.Entry<Integer, Double> e : lastQty.entrySet()) {
            Store.Sku s = store.skus.get(e.getKey());
            if (s != null && s.onShelf == 1) {
                groups.computeIfAbsent(store.topCategory(s.family).categoryDesc, k -> new ArrayList<>())
                        .add(Store.line(s, e.getValue(), null, 0));
                count++;
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            list.add(Store.map("categoryDesc", e.getKey(), "categoryGoodsCount", e.getValue().size(), "goodsList", e.getValue()));
        }
        return Store.map("goodsCount", count, "commonGoodsList", list);
    }
}
