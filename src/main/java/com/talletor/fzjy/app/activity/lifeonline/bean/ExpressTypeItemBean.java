package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;
import java.util.List;

public class ExpressTypeItemBean implements Serializable {

    private long shopId;
    private String deliveryMoney;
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

    public static class GoodsItem implements Serializable {

        private long goodsId;
        private String goodsName;
        private boolean check;

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
