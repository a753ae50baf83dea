/*
 * Serializable supplier profile: id, name, state, dispatch and promotion text, image, proxy, area
 * and address, collection counts, goods counts, order and user counts, and level.
 * CollectionTotalCount, OrderCount and UserCount are strings while the other counts are ints, so
 * numeric use of the string ones needs parsing.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 供货商信息
 */
public class SupplierInfoBean implements Serializable {
    /**
     * ShopsID is a String here but an int in GHSBean and HomeGHSBean, so ids do not copy across
     * without conversion.
     */
    public String ShopsID;

    public String ShopName;

    public int State;

    public String DispatCondition;

    public String SalesPromotion;

    public String CollectionTotalCount;

    public String Image;

    public String Proxy;

    public String AreaDetail;

    public String ShopAddressDetail;

    public int UserCollectionCount;

    /**
     * IsDispatching is an int, not a boolean; this class does not define its values.
     */
    public int IsDispatching;

    public int SalableGoodsCount;//可售商品

    public int GoodsTotalCount;//商品总数

    public int ActivityGoodsCount; //活动商品数量

    public String OrderCount; //售出订单量

    public String UserCount; //销售用户量

    public int Level; //供货商等级

    /**
     * Prints all eighteen fields, quoting every value except ShopsID.
     */
    @Override
    public String toString() {
        return "SupplierInfoBean{" +
                "ShopsID=" + ShopsID +
                ", ShopName='" + ShopName + '\'' +
                ", State='" + State + '\'' +
                ", DispatCondition='" + DispatCondition + '\'' +
                ", SalesPromotion='" + SalesPromotion + '\'' +
                ", CollectionTotalCount='" + CollectionTotalCount + '\'' +
                ", Image='" + Image + '\'' +
                ", Proxy='" + Proxy + '\'' +
                ", AreaDetail='" + AreaDetail + '\'' +
                ", ShopAddressDetail='" + ShopAddressDetail + '\'' +
                ", UserCollectionCount='" + UserCollectionCount + '\'' +
                ", IsDispatching='" + IsDispatching + '\'' +
                ", SalableGoodsCount='" + SalableGoodsCount + '\'' +
                ", GoodsTotalCount='" + GoodsTotalCount + '\'' +
                ", ActivityGoodsCount='" + ActivityGoodsCount + '\'' +
                ", OrderCount='" + OrderCount + '\'' +
                ", UserCount='" + UserCount + '\'' +
                ", Level='" + Level + '\'' +
                '}';
    }
}
