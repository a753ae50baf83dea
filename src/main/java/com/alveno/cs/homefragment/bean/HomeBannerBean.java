/*
 * Serializable record of one home carousel ad: shop id and name, ad type and placement order,
 * begin and end times, image, title, promotion text and an activity URL.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页轮播广告
 */
public class HomeBannerBean implements Serializable {

    public String Condition;

    public int AdTypeId;

    public String Proxy;

    public int SsId;

    /**
     * BeginTime and EndTime are unparsed strings; any time comparison is left to the caller.
     */
    public String BeginTime;

    public String ShopsName;

    public int AdPlaceOrder;

    public int ID;

    public String EndTime;

    public String SalesPromotion;

    public String AdImg;

    public int AdType;

    public String Title;

    public String ActivityUrl; //超市活动的头部

    /**
     * Prints every field except Title and ActivityUrl.
     */
    @Override
    public String toString() {
        return "HomeBannerBean{" +
                "Condition='" + Condition + '\'' +
                ", AdTypeId=" + AdTypeId +
                ", Proxy='" + Proxy + '\'' +
                ", SsId=" + SsId +
                ", BeginTime='" + BeginTime + '\'' +
                ", ShopsName='" + ShopsName + '\'' +
                ", AdPlaceOrder=" + AdPlaceOrder +
                ", ID=" + ID +
                ", EndTime='" + EndTime + '\'' +
                ", SalesPromotion='" + SalesPromotion + '\'' +
                ", AdImg='" + AdImg + '\'' +
                ", AdType=" + AdType +
                '}';
    }
}
