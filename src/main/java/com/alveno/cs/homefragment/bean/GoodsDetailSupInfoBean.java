/*
 * Serializable shop profile with goods counts, a collect flag, and text for condition, dispatch
 * range, promotion and proxy. Order and user counts are kept as strings. Its toString prints every
 * field for logs.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 供货商信息
 */
public class GoodsDetailSupInfoBean implements Serializable{
    public int ActivityGoodsCount;
    public String Condition;
    public String DispatchRange;
    public int GoodsTotalCount;
    public boolean IsCollectShop;
    /**
     * OrderCount and UserCount are strings, not ints, so any numeric use needs parsing.
     */
    public String OrderCount;
    public String Proxy;
    public int SalableGoodsCount;
    public String SalesPromotion;
    public String ShopImg;
    public String ShopName;
    public String ShopsID;
    public String UserCount;

    /**
     * Output starts with SupplierInfoBean{, not this class name, and wraps even the int and
     * boolean values in quotes, e.g. IsCollectShop='true'.
     */
    @Override
    public String toString() {
        return "SupplierInfoBean{" +
                "ShopsID=" + ShopsID +
                ", ShopName='" + ShopName + '\'' +
                ", Condition='" + Condition + '\'' +
                ", SalesPromotion='" + SalesPromotion + '\'' +
                ", OrderCount='" + OrderCount + '\'' +
                ", ShopImg='" + ShopImg + '\'' +
                ", Proxy='" + Proxy + '\'' +
                ", DispatchRange='" + DispatchRange + '\'' +
                ", UserCount='" + UserCount + '\'' +
                ", IsCollectShop='" + IsCollectShop + '\'' +
                ", SalableGoodsCount='" + SalableGoodsCount + '\'' +
                ", GoodsTotalCount='" + GoodsTotalCount + '\'' +
                ", ActivityGoodsCount='" + ActivityGoodsCount + '\'' +
                '}';
    }
}
