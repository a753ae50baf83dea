/*
 * Groups one shop's cart data: delivery times, a message string, the shop's CartShopInfo and its
 * list of goods. Only the two strings have accessors; the list and the shop info are public fields
 * alone.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.List;

public class CartShopGoodsInfo implements Serializable {

  public String deliveryTimes;
  public String message;
  public List<JavaGoodsInfo> goodsInfoList;
  public CartShopInfo shopInfo;

  public String getDeliveryTimes() {
    return deliveryTimes;
  }

  public void setDeliveryTimes(String deliveryTimes) {
    this.deliveryTimes = deliveryTimes;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
