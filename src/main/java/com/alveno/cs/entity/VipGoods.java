/*
 * Serializable description of one VIP goods item: ids, category id and name, headline, image, buy
 * limits, stock count, string prices and price type, plus self-support, server and VIP flags.
 * Accessors do no conversion. toString prints every field except isSelfSupport.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class VipGoods implements Serializable{

    public int getIsSelfSupport() {
        return isSelfSupport;
    }

    public void setIsSelfSupport(int isSelfSupport) {
        this.isSelfSupport = isSelfSupport;
    }

    /**
     * An int code rather than a boolean, with no range enforced.
     */
    private int isSelfSupport;
    private String server;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    private boolean isVipGoods;

    public boolean isVipGoods() {
        return isVipGoods;
    }

    /**
     * Under JavaBeans naming, isVipGoods gives property vipGoods and this setter gives isVipGoods,
     * so introspection does not pair them.
     */
    public void setIsVipGoods(boolean isVipGoods) {
        this.isVipGoods = isVipGoods;
    }

    private String  firstCategoryName;
    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }
    /**
     * ActivityType is public, unlike the other fields, so it can change without going through its
     * setter.
     */
    public int ActivityType;
    /**
     * Capitalised field names differ in case from the setter parameters, so the setters assign
     * without this and no shadowing occurs.
     */
    private int Count;
    private int FirstCategoryId;
    private int GoodsId;
    private String HeadLine;
    private String Image;
    private int MaxBuyCount;
    private int MinBuyCount;

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getFirstCategoryId() {
        return FirstCategoryId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        FirstCategoryId = firstCategoryId;
    }

    public int getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(int goodsId) {
        GoodsId = goodsId;
    }

    public String getHeadLine() {
        return HeadLine;
    }

    public void setHeadLine(String headLine) {
        HeadLine = headLine;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getMaxBuyCount() {
        return MaxBuyCount;
    }

    public void setMaxBuyCount(int maxBuyCount) {
        MaxBuyCount = maxBuyCount;
    }

    public int getMinBuyCount() {
        return MinBuyCount;
    }

    public void setMinBuyCount(int minBuyCount) {
        MinBuyCount = minBuyCount;
    }

    /**
     * OldPrice, Price and VipPrice are strings, so callers parse them for any arithmetic; nothing
     * checks that VipPrice is below Price.
     */
    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String priceType) {
        PriceType = priceType;
    }

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String vipPrice) {
        VipPrice = vipPrice;
    }

    /**
     * Declared after their accessors; position has no effect on behaviour.
     */
    private String OldPrice;
    private String Price;
    private String PriceType;
    private String VipPrice;

    /**
     * Unset string fields print as quoted null, for example HeadLine='null'.
     */
    @Override
    public String toString() {
        return "VipGoods{" +
                "ActivityType=" + ActivityType +
                ", Count=" + Count +
                ", FirstCategoryId=" + FirstCategoryId +
                ", GoodsId=" + GoodsId +
                ", HeadLine='" + HeadLine + '\'' +
                ", Image='" + Image + '\'' +
                ", MaxBuyCount=" + MaxBuyCount +
                ", MinBuyCount=" + MinBuyCount +
                ", OldPrice='" + OldPrice + '\'' +
                ", Price='" + Price + '\'' +
                ", PriceType='" + PriceType + '\'' +
                ", VipPrice='" + VipPrice + '\'' +
                ", FirstCategoryName='" + firstCategoryName + '\'' +
                ", Server='" + server + '\'' +
                ", IsVipGoods=" + isVipGoods +
                '}';
    }
}
