/*
 * Plain serializable record of one earlier purchase, held in HomeDataBean.BuyRecord. All fields
 * are public and unchecked, and each starts as null, false or 0 until it is assigned.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页历史购买记录
 */
public class BuyHistoryBean implements Serializable{

    public String GoodsId;
    
    public String Title;
    
    public String Image;
    
    public boolean IsHidden;
    
    public int State;
    
    public boolean IsDel;

    /**
     * Quotes the three strings and prints the flags and State bare; a null string shows as the
     * word null.
     */
    @Override
    public String toString() {
        return "BuyHistoryBean{" +
                "GoodsId='" + GoodsId + '\'' +
                ", Title='" + Title + '\'' +
                ", Image='" + Image + '\'' +
                ", IsHidden=" + IsHidden +
                ", State=" + State +
                ", IsDel=" + IsDel +
                '}';
    }
}
