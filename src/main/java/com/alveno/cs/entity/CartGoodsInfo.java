/*
 * Carries one cart line: goods, price, stock, shop, purchase limits, visibility and selection
 * state, plus a price-drop amount and flag. It is Serializable, so instances can go through Java
 * serialization whole. Every field is public, and most also have a getter and setter that do
 * nothing but read or write it. A few fields are reachable only directly, and toString prints all
 * of them.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class CartGoodsInfo implements Serializable {
  public int priceType;
  public int GoodsID;
  public String GoodsName;
  public int Count;
  /**
   * Prices are doubles, whereas the price-drop amount lowGoodsPrice further down is a String, so
   * any arithmetic on it needs parsing first.
   */
  public double GoodsPrice;
  public double MaxOriginalPrice;
  public String Image;
  public int Stock;
  public String SpecificationsContent;
  public int ActivityType;
  /**
   * FullContent has no accessor pair here, and neither does ShopName below; both are set and read
   * only as public fields.
   */
  public String FullContent;
  public int ShopID;
  public String ShopName;
  public int ID;
  public int State;
  public boolean IsHidden;   // 是否隐藏: false 不隐藏(显示商品),true:隐藏(不显示商品)
  /**
   * IsInvalid is an int rather than a boolean like IsHidden, and its accessors isInvalid and
   * setInvalid keep the int type despite the is-prefix.
   */
  public int IsInvalid;
  public int MinLimitCount;  // 最小限购数量
  public int MaxLimitCount;  //总共最多可以限购几个
  public int HistoryBuyCount;//历史购买数量
  /**
   * MinBuyCount and LimitMinCount have no getter or setter; apart from direct field access they
   * show up only in toString.
   */
  public int MinBuyCount;   //最小建议购买数量
  public int LimitMaxCount;   // 表示该商品加入购物车的最大数量
  public int LimitMinCount;
  public int SumGoodsBuyCount;    // 累计购买数
  public boolean isSelected;  // 是否在购物车中选中
  public String lowGoodsPrice;  // 降价活动的 降价了多少钱
  public int lowGoodsPriceFlag; // 降价活动显示的标记

  public int getLowGoodsPriceFlag() {
    return lowGoodsPriceFlag;
  }

  public void setLowGoodsPriceFlag(int lowGoodsPriceFlag) {
    this.lowGoodsPriceFlag = lowGoodsPriceFlag;
  }

  public String getLowGoodsPrice() {
    return lowGoodsPrice;
  }

  public void setLowGoodsPrice(String lowGoodsPrice) {
    this.lowGoodsPrice = lowGoodsPrice;
  }

  /**
   * The selection flag is read with isSelected() but written with setIsSelected, not setSelected,
   * so callers must use that exact name.
   */
  public boolean isSelected() {
    return isSelected;
  }

  public void setIsSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public int getPriceType() {
    return priceType;
  }

  public void setPriceType(int priceType) {
    this.priceType = priceType;
  }

  public int getGoodsID() {
    return GoodsID;
  }

  public void setGoodsID(int GoodsID) {
    this.GoodsID = GoodsID;
  }

  public String getGoodsName() {
    return GoodsName;
  }

  public void setGoodsName(String GoodsName) {
    this.GoodsName = GoodsName;
  }

  public int getCount() {
    return Count;
  }

  /**
   * Count is stored as given; nothing here compares it with Stock or the limit fields, so keeping
   * it within those bounds is up to callers.
   */
  public void setCount(int Count) {
    this.Count = Count;
  }

  public double getGoodsPrice() {
    return GoodsPrice;
  }

  public void setGoodsPrice(double GoodsPrice) {
    this.GoodsPrice = GoodsPrice;
  }

  public double getMaxOriginalPrice() {
    return MaxOriginalPrice;
  }

  public void setMaxOriginalPrice(double MaxOriginalPrice) {
    this.MaxOriginalPrice = MaxOriginalPrice;
  }

  public String getImage() {
    return Image;
  }

  public void setImage(String Image) {
    this.Image = Image;
  }

  public int getStock() {
    return Stock;
  }

  public void setStock(int Stock) {
    this.Stock = Stock;
  }

  public String getSpecificationsContent() {
    return SpecificationsContent;
  }

  public void setSpecificationsContent(String SpecificationsContent) {
    this.SpecificationsContent = SpecificationsContent;
  }

  public int getActivityType() {
    return ActivityType;
  }

  public void setActivityType(int ActivityType) {
    this.ActivityType = ActivityType;
  }

  public int getShopID() {
    return ShopID;
  }

  public void setShopID(int ShopID) {
    this.ShopID = ShopID;
  }

  /**
   * ID is a separate field from GoodsID; each has its own accessors, and toString prints both side
   * by side.
   */
  public int getID() {
    return ID;
  }

  public void setID(int ID) {
    this.ID = ID;
  }

  public int getState() {
    return State;
  }

  public void setState(int State) {
    this.State = State;
  }

  /**
   * IsHidden is capitalised, while its accessors are named isHidden and setHidden.
   */
  public boolean isHidden() {
    return IsHidden;
  }

  public void setHidden(boolean isHidden) {
    this.IsHidden = isHidden;
  }

  public int  isInvalid() {
    return IsInvalid;
  }

  public void setInvalid( int isInvalid) {
    this.IsInvalid = isInvalid;
  }

  public int getMinLimitCount() {
    return MinLimitCount;
  }

  public void setMinLimitCount(int MinLimitCount) {
    this.MinLimitCount = MinLimitCount;
  }

  public int getMaxLimitCount() {
    return MaxLimitCount;
  }

  public void setMaxLimitCount(int MaxLimitCount) {
    this.MaxLimitCount = MaxLimitCount;
  }

  public int getHistoryBuyCount() {
    return HistoryBuyCount;
  }

  public void setHistoryBuyCount(int HistoryBuyCount) {
    this.HistoryBuyCount = HistoryBuyCount;
  }

  /**
   * 表示该商品加入购物车的最大数量
   */
  public int getLimitMaxCount() {
    return LimitMaxCount;
  }

  public void setLimitMaxCount(int LimitMaxCount) {
    this.LimitMaxCount = LimitMaxCount;
  }

  public int getSumGoodsBuyCount() {
    return SumGoodsBuyCount;
  }

  /**
   * The setter takes a lower-case parameter and assigns the capitalised field through this, so the
   * two names never clash.
   */
  public void setSumGoodsBuyCount(int sumGoodsBuyCount) {
    this.SumGoodsBuyCount = sumGoodsBuyCount;
  }

  /**
   * Lists every field, including those without accessors; string values are wrapped in single
   * quotes except lowGoodsPrice, which prints bare, e.g. lowGoodsPrice=2.50 beside GoodsName='x'.
   */
  @Override public String toString() {
    return "CartGoodsInfo{"
        + "priceType="
        + priceType
        + ", GoodsID="
        + GoodsID
        + ", GoodsName='"
        + GoodsName
        + '\''
        + ", Count="
        + Count
        + ", GoodsPrice="
        + GoodsPrice
        + ", MaxOriginalPrice="
        + MaxOriginalPrice
        + ", Image='"
        + Image
        + '\''
        + ", Stock="
        + Stock
        + ", SpecificationsContent='"
        + SpecificationsContent
        + '\''
        + ", ActivityType="
        + ActivityType
        + ", FullContent='"
        + FullContent
        + '\''
        + ", ShopID="
        + ShopID
        + ", ShopName='"
        + ShopName
        + '\''
        + ", ID="
        + ID
        + ", State="
        + State
        + ", IsHidden="
        + IsHidden
        + ", IsInvalid="
        + IsInvalid
        + ", MinLimitCount="
        + MinLimitCount
        + ", MaxLimitCount="
        + MaxLimitCount
        + ", HistoryBuyCount="
        + HistoryBuyCount
        + ", MinBuyCount="
        + MinBuyCount
        + ", LimitMaxCount="
        + LimitMaxCount
        + ", LimitMinCount="
        + LimitMinCount
        + ", SumGoodsBuyCount="
        + SumGoodsBuyCount
        + ", isSelected="
        + isSelected
        + ", lowGoodsPrice="
        + lowGoodsPrice
        + ", lowGoodsPriceFlag="
        + lowGoodsPriceFlag
        + '}';
  }
}
