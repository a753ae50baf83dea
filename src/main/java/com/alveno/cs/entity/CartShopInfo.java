/*
 * Holds one shop's cart-level data as public fields: ids, name, minimum price, pay way,
 * full-content text, state, dispatch type and a coupon flag. It has no accessors and is
 * Serializable.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class CartShopInfo implements Serializable {
  public int ShopID;
  public int UserID;
  public String ShopName;
  public double ShopMinPrice;
  public int ShopPayWay;
  public String FullContent;
  public int ShopState;
  public int DispatchType;
  public int is_mercenary;
  public boolean IsExistShopCoupon;

  /**
   * Prints all ten fields, quoting only the two string ones, ShopName and FullContent.
   */
  @Override public String toString() {
    return "CartShopInfo{"
        + "ShopID="
        + ShopID
        + ", UserID="
        + UserID
        + ", ShopName='"
        + ShopName
        + '\''
        + ", ShopMinPrice="
        + ShopMinPrice
        + ", ShopPayWay="
        + ShopPayWay
        + ", FullContent='"
        + FullContent
        + '\''
        + ", ShopState="
        + ShopState
        + ", DispatchType="
        + DispatchType
        + ", is_mercenary="
        + is_mercenary
        + ", IsExistShopCoupon="
        + IsExistShopCoupon
        + '}';
  }
}
