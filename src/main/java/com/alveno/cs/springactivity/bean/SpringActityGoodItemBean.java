/*
 * One promotion goods item: activity type, channel, min and max counts, prices, remaining seconds,
 * image, category and shop data. Identity rests on GoodsID alone, so lists and hash sets treat two
 * items with the same GoodsID as one item.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class SpringActityGoodItemBean implements Serializable {

    public int ActivityType;
    public int ChannelId;
    public int MinCount;
    public int MaxCount;
    public String StrUnit;
    public double LastSecond;
    public String EndTime;
    public double ActivityPrice;
    public double OriginalPrice;
    public String ActivityContent;
    public int IsCollect;
    public int GoodsID;
    public String Headline;

    public String Image;
    public int CategoryID;
    public String CategoryName;
    public String Server;
    public int Unit;
    public int Count;
    public int ShopsID;
    public String ShopName;
    public int Sales;

    /**
     * Only GoodsID is compared, so two beans with GoodsID 5 and different prices are equal; the
     * getClass check stops a subclass instance from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpringActityGoodItemBean that = (SpringActityGoodItemBean) o;

        return GoodsID == that.GoodsID;
    }

    /**
     * Returns GoodsID itself, so equal items always share a hash.
     */
    @Override
    public int hashCode() {
        return GoodsID;
    }
}
