/*
 * Serializable shop entry for HomeDataBean.Shop. It holds id, name, image, area, dispatch
 * condition, proxy and promotion text, plus a nested list of GoodBean recommendations.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页供货商实体
 */
public class HomeGHSBean implements Serializable {

    public int ShopsID;

    public String ShopName;

    public String Image;

    public String AreaDetail;

    public String DispatCondition;

    public String Proxy;

    public String SalesPromotion;

    public List<GoodBean> RecomeGoodsList; //超市推荐

    /**
     * Prints the seven scalar fields only; RecomeGoodsList is left out.
     */
    @Override
    public String toString() {
        return "HomeGHSBean{" +
                "ShopsID=" + ShopsID +
                ", ShopName='" + ShopName + '\'' +
                ", Image='" + Image + '\'' +
                ", AreaDetail='" + AreaDetail + '\'' +
                ", DispatCondition='" + DispatCondition + '\'' +
                ", Proxy='" + Proxy + '\'' +
                ", SalesPromotion='" + SalesPromotion + '\'' +
                '}';
    }
}
