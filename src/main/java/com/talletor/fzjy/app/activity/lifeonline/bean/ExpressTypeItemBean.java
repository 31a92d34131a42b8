/*
 * Carries one shop's delivery fee and its list of goods. Both the bean and its goods items have
 * setters, so a parser can fill them. Each goods item also has a check flag that code can flip on
 * its own.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;
import java.util.List;

public class ExpressTypeItemBean implements Serializable {

    private long shopId;
    private String deliveryMoney;
    /**
     * goods stays null until it is set, and the getter hands out that same list, not a copy.
     */
    private List<GoodsItem> goods;

    public long getShopId() {
        return shopId;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public List<GoodsItem> getGoods() {
        return goods;
    }

    // setters let fastjson (which BaseServer parses POST replies with) fill the fields
    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public void setGoods(List<GoodsItem> goods) {
        this.goods = goods;
    }

    /**
     * GoodsItem is a static nested class, so items exist without an outer bean.
     */
    public static class GoodsItem implements Serializable {

        private long goodsId;
        private String goodsName;
        /**
         * check starts false, and setCheck changes it for one item without touching the other
         * goods.
         */
        private boolean check;

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
