/*
 * Serializable record of one item in HomeDataBean.SeckillGoods, holding goods, price, stock, limit
 * and timing data. There is no toString, so logs show only class name and hash.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页VIP
 */
public class HomeVipRecommendBean implements Serializable{

    public int SCount;
    public double ActivityPrice;
    public int SSID;
    public int LimitBuyTimes;
    public boolean IsCycle;
    public String BeginTime;
    public String EndTime;
    public String WeekOfDay;
    public String Server;
    /**
     * LastSeconds is a long, while BeginTime and EndTime are unparsed strings; nothing here ties
     * them together.
     */
    public long LastSeconds;
    public double GoodPrice;
    public String AreaCode;
    public String AreaDetail;
    public int SpecialStockCount;
    public int MinLimitCount;
    public int MaxLimitCount;
    public int Sales;
    public int GoodsId;
    public String Title;
    public int PriceType;
    public String Image;
    public String Specifications;
    public String Unit;
    public int SpecialSaleId;
    public int SpecialSaleType;
}
