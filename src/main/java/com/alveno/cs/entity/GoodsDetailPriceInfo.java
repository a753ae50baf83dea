/*
 * Holds the price section of a goods detail response: activity type and state, goods and VIP
 * price, count limits, end time and countdowns in seconds, all as public fields with no logic. It
 * is Serializable without a serialVersionUID, so the runtime derives one from the class shape.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

/**
 * 商品详情页goods/GetDetail中的数据/PriceInfo实体bean
 */
public class GoodsDetailPriceInfo implements Serializable{
    public int ActivityType;
    public double GoodsPrice;
    public int MinCount;     //促销商品用
    public int MaxCount;    //促销商品用
    public String EndTime;   //秒杀传EndTime
    public int MinBuyCount;  //促销商品用
    public int MaxBuyCount; //促销商品用
    public int BeginSeconds;  //限时抢购比传BeginSeconds   //开始时间到当前时间的秒时间单位：秒
    public int EndSeconds;   //   //结束时间到当前时间的秒时间单位：秒
    public int VipPrice;
    public int ActivityState;//活动标识（1表示进行中，2表示尚未开始，其他表示结束）
    @Override
    public String toString() {
        // Wraps each value in single quotes for log output; a null EndTime prints as the text
        // null.
        return "GoodsDetailPriceInfo{" +
                "ActivityType='" + ActivityType +
                "', GoodsPrice='" + GoodsPrice +
                "', MinCount='" + MinCount +
                "', MaxCount='" + MaxCount +
                "', EndTime='" + EndTime +
                "', MinBuyCount='" + MinBuyCount +
                "', MaxBuyCount='" + MaxBuyCount +
                "', BeginSeconds='" + BeginSeconds +
                "', EndSeconds=" + EndSeconds +
                '}';
    }
}
