/*
 * Serializable record of one goods entry, as nested in HomeGHSBean.RecomeGoodsList. It holds a
 * numeric id, prices and sales, a text title, image and limit string, plus a price type, a VIP
 * flag and a count.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 商品bean
 */
public class GoodBean implements Serializable {

    public int ActivityType;

    public int GoodsID;

    public String Headline;

    public int Sales;

    public String Image;

    public String StrLimitCount;

    /**
     * Prices are doubles here, whereas SupplierHomeGoodsitemBean keeps the same-named prices and
     * GoodsID as strings.
     */
    public double GoodPrice;

    public double OriginalPrice;
    public int PriceType; //售价类型
    public boolean IsVipGoods; //是否是VIP商品
    public int Count; //购买数量

    @Override
    public String toString() {
        return "GoodBean{" +
                "ActivityType=" + ActivityType +
                ", GoodsID=" + GoodsID +
                ", Headline='" + Headline + '\'' +
                ", Sales=" + Sales +
                ", Image='" + Image + '\'' +
                ", StrLimitCount='" + StrLimitCount + '\'' +
                ", GoodPrice=" + GoodPrice +
                ", OriginalPrice=" + OriginalPrice +
                ", PriceType=" + PriceType +
                ", IsVipGoods=" + IsVipGoods +
                ", Count=" + Count +
                '}';
    }
}
