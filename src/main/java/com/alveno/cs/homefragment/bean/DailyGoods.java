/*
 * Serializable record of one goods sale: buy count and time, goods id, spec and title, image,
 * price and shop. All fields are public, and toString prints every one of them for logs.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 每日热卖
 */
public class DailyGoods implements Serializable {

    public int buyCount;

    public String buyTime;

    public String goodsId;

    public String goodsSpec;

    public String goodsTitle;

    public String imgUrl;

    /**
     * The price is kept as text, so any arithmetic means the caller has to parse it first.
     */
    public String price;

    public String shopId;

    public String shopName;

    @Override
    public String toString() {
        return "DailyGoods{" +
                "buyCount=" + buyCount +
                ", buyTime='" + buyTime + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", goodsTitle='" + goodsTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", price='" + price + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                '}';
    }
}
