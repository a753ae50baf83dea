/*
 * Holds one coupon as public fields, with a getter and setter for most of them: ids, amounts,
 * state, several type codes, time strings, shop name and image. Equality and hashing use ID alone,
 * so collections treat two instances with the same ID as one coupon even when every other field
 * differs.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class CouponeItem implements Serializable {
  public int ID;
  public int SupermarketID;
  /**
   * CouponAmount and UseOrderAmount are ints, so a fractional amount cannot be held here.
   */
  public int CouponAmount;
  public int CouponID;
  public int UseOrderAmount;
  public int CouponState;
  public int ShopsID;
  /**
   * CouponsType and CouponType are two separate fields with their own accessors; neither is
   * derived from the other.
   */
  public int CouponsType;
  public int CouponType;
  public int UseCouponType;
  public int ShopsCouponsID;
  /**
   * BeginTime, EndTime and UseTime are plain strings stored as given; nothing here parses, checks
   * or orders them.
   */
  public String BeginTime;
  public String EndTime;
  public String UseTime;
  public String ShopsName;
  public String CouponImage;
  /**
   * is_history, source_type and isNew have no accessors and are left out of toString, equals and
   * hashCode.
   */
  public int is_history;
  public int source_type;
  public int isNew;

  public int getID() {
    return ID;
  }

  public void setID(int ID) {
    this.ID = ID;
  }

  public int getSupermarketID() {
    return SupermarketID;
  }

  public void setSupermarketID(int SupermarketID) {
    this.SupermarketID = SupermarketID;
  }

  public int getCouponAmount() {
    return CouponAmount;
  }

  public void setCouponAmount(int CouponAmount) {
    this.CouponAmount = CouponAmount;
  }

  public int getCouponID() {
    return CouponID;
  }

  public void setCouponID(int CouponID) {
    this.CouponID = CouponID;
  }

  public int getUseOrderAmount() {
    return UseOrderAmount;
  }

  public void setUseOrderAmount(int UseOrderAmount) {
    this.UseOrderAmount = UseOrderAmount;
  }

  public int getCouponState() {
    return CouponState;
  }

  public void setCouponState(int CouponState) {
    this.CouponState = CouponState;
  }

  public int getShopsID() {
    return ShopsID;
  }

  public void setShopsID(int ShopsID) {
    this.ShopsID = ShopsID;
  }

  public int getCouponsType() {
    return CouponsType;
  }

  public void setCouponsType(int CouponsType) {
    this.CouponsType = CouponsType;
  }

  public int getCouponType() {
    return CouponType;
  }

  public void setCouponType(int CouponType) {
    this.CouponType = CouponType;
  }

  public int getUseCouponType() {
    return UseCouponType;
  }

  public void setUseCouponType(int UseCouponType) {
    this.UseCouponType = UseCouponType;
  }

  public int getShopsCouponsID() {
    return ShopsCouponsID;
  }

  public void setShopsCouponsID(int ShopsCouponsID) {
    this.ShopsCouponsID = ShopsCouponsID;
  }

  public String getBeginTime() {
    return BeginTime;
  }

  public void setBeginTime(String BeginTime) {
    this.BeginTime = BeginTime;
  }

  public String getEndTime() {
    return EndTime;
  }

  public void setEndTime(String EndTime) {
    this.EndTime = EndTime;
  }

  public String getUseTime() {
    return UseTime;
  }

  public void setUseTime(String UseTime) {
    this.UseTime = UseTime;
  }

  public String getShopsName() {
    return ShopsName;
  }

  public void setShopsName(String ShopsName) {
    this.ShopsName = ShopsName;
  }

  public String getCouponImage() {
    return CouponImage;
  }

  public void setCouponImage(String CouponImage) {
    this.CouponImage = CouponImage;
  }

  /**
   * The same reference is equal at once; null or any other runtime class, a subclass included, is
   * unequal; otherwise only ID is compared. Example: ID 7 with CouponAmount 10 equals ID 7 with
   * CouponAmount 50.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    CouponeItem couponeItem = (CouponeItem) obj;

    if (ID != couponeItem.ID) return false;
    return true;
  }

  /**
   * Returns ID itself, which keeps hashCode consistent with equals: equal IDs give equal hashes,
   * e.g. ID 7 hashes to 7.
   */
  @Override public int hashCode() {
    return ID;
  }

  /**
   * Prints the accessor-backed fields with strings quoted; the three fields without accessors do
   * not appear.
   */
  @Override public String toString() {
    return "CouponeItem{"
        + "ID="
        + ID
        + ", SupermarketID="
        + SupermarketID
        + ", CouponAmount="
        + CouponAmount
        + ", CouponID="
        + CouponID
        + ", UseOrderAmount="
        + UseOrderAmount
        + ", CouponState="
        + CouponState
        + ", ShopsID="
        + ShopsID
        + ", CouponsType="
        + CouponsType
        + ", CouponType="
        + CouponType
        + ", UseCouponType="
        + UseCouponType
        + ", ShopsCouponsID="
        + ShopsCouponsID
        + ", BeginTime='"
        + BeginTime
        + '\''
        + ", EndTime='"
        + EndTime
        + '\''
        + ", UseTime='"
        + UseTime
        + '\''
        + ", ShopsName='"
        + ShopsName
        + '\''
        + ", CouponImage='"
        + CouponImage
        + '\''
        + '}';
  }
}
