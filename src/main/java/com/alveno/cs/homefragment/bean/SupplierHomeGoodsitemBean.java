/*
 * Serializable goods entry for supplier home lists. Unlike GoodBean, the id, sales and both prices
 * are strings, and the buy limits have default values.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 供货商首页商品
 */
public class SupplierHomeGoodsitemBean implements Serializable {
    public int ActivityType;

    public String GoodsID;

    public String Headline;

    public String Sales;

    public String Image;

    public String StrLimitCount;

    public String OriginalPrice;

    public String GoodPrice;

    public int PriceType; //2 配料，3 整件 , 1 配件

    public boolean IsVipGoods;

    public int Count;
    /**
     * Field initializers set the defaults, so a new instance starts with a minimum of 1 and a
     * maximum of 0; neither is checked against Count.
     */
    public int MinBuyCount = 1; //最小购买数量
    public int maxBuyCount = 0; //最大购买数量

    /**
     * Prints every field except MinBuyCount and maxBuyCount, and quotes even the int and boolean
     * values.
     */
    @Override
    public String toString() {
        return "SupplierHomeGoodsitemBean{" +
                "ActivityType=" + ActivityType +
                ", GoodsID='" + GoodsID + '\'' +
                ", Headline='" + Headline + '\'' +
                ", Sales='" + Sales + '\'' +
                ", Image='" + Image + '\'' +
                ", StrLimitCount='" + StrLimitCount + '\'' +
                ", OriginalPrice='" + OriginalPrice + '\'' +
                ", GoodPrice='" + GoodPrice + '\'' +
                ", PriceType='" + PriceType + '\'' +
                ", IsVipGoods='" + IsVipGoods + '\'' +
                ", Count='" + Count + '\'' +
                '}';
    }
}
