/*
 * Serializable summary of one shop: id, name, text for proxy, promotion, dispatch condition and
 * area, and integer order and user counts. Its toString prints all eight fields.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 超市展示的信息
 */
public class GHSBean implements Serializable{

    public int ShopsID;
    public String ShopName;
    public String Proxy;
    public String SalesPromotion;
    public String DispatCondition;
    public String AreaDetail;
    /**
     * These counts are int here, while the same-named OrderCount and UserCount in SupplierInfoBean
     * and GoodsDetailSupInfoBean are String, so values do not copy across without conversion.
     */
    public int OrderCount;
    public int UserCount;

    @Override
    public String toString() {
        return "GHSBean{" +
                "ShopsID=" + ShopsID +
                ", ShopName='" + ShopName + '\'' +
                ", Proxy='" + Proxy + '\'' +
                ", SalesPromotion='" + SalesPromotion + '\'' +
                ", DispatCondition='" + DispatCondition + '\'' +
                ", AreaDetail='" + AreaDetail + '\'' +
                ", OrderCount=" + OrderCount +
                ", UserCount=" + UserCount +
                '}';
    }
}
