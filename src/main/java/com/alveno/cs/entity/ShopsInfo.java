/*
 * Shop summary for lists: id, name, address, delivery condition, order and user counts, proxied
 * brand, promotion text, image, level, delivery flag and state code, all as public fields.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

/**
 * 门店数据
 */
public class ShopsInfo implements Serializable {
    public int ShopsID;
    public String ShopName; //商店名称
    public String AreaDetail; //具体地址
    public String DispatCondition;//起送条件
    /**
     * OrderCount and UserCount are strings, so comparing them as text puts "10" before "9".
     */
    public String OrderCount;   //订单数
    public String UserCount;  //贡献老板个数
    public String Proxy; //代理品牌
    public String SalesPromotion;  // 促销商品
    public String Image;
    public int Level;   //级别
    /**
     * An unset field is 0, which is not the value 1 that marks delivery.
     */
    public int IsDispatching;  // 是否配送（1表示配送）
    public int State;     //状态（1普通；2意向；3活跃；4流失）

    @Override
    public String toString() {
        return "ShopsInfo{" +
                "ShopsID=" + ShopsID +
                ", ShopName='" + ShopName +
                "', AreaDetail='" + AreaDetail +
                "', DispatCondition='" + DispatCondition +
                "', OrderCount='" + OrderCount +
                "', UserCount='" + UserCount +
                "', Proxy='" + Proxy +
                "', SalesPromotion='" + SalesPromotion +
                "', Image='" + Image +
                "', Level=" + Level +
                ", IsDispatching=" + IsDispatching +
                ", State=" + State +
                '}';
    }
}
