/*
 * Serializable holder for one collected goods item. Its fields are package-private, so code
 * outside the package goes through the public getters and setters. Prices come in three shapes:
 * Price and GoodPrice are Strings and minPrice is a double. toString prints every field except
 * isVipGoods.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class CollectionGoods implements Serializable {

    /**
     * ID is an int while GoodsID is a String; they are separate fields with separate accessors.
     */
    int ID;
    String GoodsID;
    String Image;
    /**
     * The setters for MinBuyCount and MaxBuyCount accept any int, with no ordering check between
     * the two.
     */
    int MinBuyCount;
    int MaxBuyCount;
    String Price;
    String Unit;
    String Headline;
    String Sales;
    int Count;
    String ShopName;
    int PriceType;
    int IsNoBuy;
    String ShopImg;
    /**
     * StrLimitCount is a String kept beside the int buy counts; nothing here converts between
     * them.
     */
    String StrLimitCount;
    /**
     * minPrice is the one lowercase price field; its accessors are getMinPrice and setMinPrice.
     */
    double minPrice;
    String GoodPrice;
    int ActivityType;
    /**
     * Defaults to false; the setter is named setIsVipGoods while the getter is isVipGoods.
     */
    boolean isVipGoods;

    public boolean isVipGoods() {
        return isVipGoods;
    }

    public void setIsVipGoods(boolean isVipGoods) {
        this.isVipGoods = isVipGoods;
    }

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

    public String getGoodPrice() {
        return GoodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        GoodPrice = goodPrice;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getHeadline() {
        return Headline;
    }

    public void setHeadline(String headline) {
        Headline = headline;
    }

    public int getID() {
        return ID;
    }

    /**
     * Assigns through this.ID because the parameter has the same name as the field.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getIsNoBuy() {
        return IsNoBuy;
    }

    public void setIsNoBuy(int isNoBuy) {
        IsNoBuy = isNoBuy;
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

    public double getMinPrice() {
        return minPrice;
    }

    /**
     * this is needed here because the parameter shares the field's name; the other setters assign
     * to capitalised fields and need no qualifier.
     */
    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public int getPriceType() {
        return PriceType;
    }

    public void setPriceType(int priceType) {
        PriceType = priceType;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    public String getShopImg() {
        return ShopImg;
    }

    public void setShopImg(String shopImg) {
        ShopImg = shopImg;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getStrLimitCount() {
        return StrLimitCount;
    }

    public void setStrLimitCount(String strLimitCount) {
        StrLimitCount = strLimitCount;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CollectionGoods{");
        // ActivityType is printed first, ahead of ID, so the output order differs from the field
        // order.
        sb.append("ActivityType=").append(ActivityType);
        sb.append(", ID=").append(ID);
        sb.append(", GoodsID='").append(GoodsID).append('\'');
        sb.append(", Image='").append(Image).append('\'');
        sb.append(", MinBuyCount=").append(MinBuyCount);
        sb.append(", MaxBuyCount=").append(MaxBuyCount);
        sb.append(", Price='").append(Price).append('\'');
        sb.append(", Unit='").append(Unit).append('\'');
        sb.append(", Headline='").append(Headline).append('\'');
        sb.append(", Sales='").append(Sales).append('\'');
        sb.append(", Count=").append(Count);
        sb.append(", ShopName='").append(ShopName).append('\'');
        sb.append(", PriceType=").append(PriceType);
        sb.append(", IsNoBuy=").append(IsNoBuy);
        sb.append(", ShopImg='").append(ShopImg).append('\'');
        sb.append(", StrLimitCount='").append(StrLimitCount).append('\'');
        // minPrice, a double, is printed inside quotes, e.g. minPrice='12.5', while the String
        // GoodPrice is printed without quotes.
        sb.append(", minPrice='").append(minPrice).append('\'');
        sb.append(", GoodPrice=").append(GoodPrice);
        sb.append('}');
        return sb.toString();
    }
}
