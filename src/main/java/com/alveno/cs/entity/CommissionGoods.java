/*
 * Describes one goods entry with commission data. Ratio, minimum count, id, price, commission and
 * stock are all strings, and is_commission is the only int, so any numeric use of the strings
 * needs parsing by the caller.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class CommissionGoods implements Serializable {

  public String royalty_ratio;
  public String min_count;
  public String goods_id;
  public String title;
  public String image;
  public String specifications;
  public String good_price;
  public String commission;
  public String stock;
  public String shop_name;
  public int is_commission;

  /**
   * Quotes every value, the int is_commission too, so a value of 1 prints as is_commission='1'.
   */
  @Override public String toString() {
    return "CommissionGoods{"
        + "royalty_ratio='"
        + royalty_ratio
        + '\''
        + ", min_count='"
        + min_count
        + '\''
        + ", goods_id='"
        + goods_id
        + '\''
        + ", title='"
        + title
        + '\''
        + ", image='"
        + image
        + '\''
        + ", specifications='"
        + specifications
        + '\''
        + ", good_price='"
        + good_price
        + '\''
        + ", commission='"
        + commission
        + '\''
        + ", stock='"
        + stock
        + '\''
        + ", shop_name='"
        + shop_name
        + '\''
        + ", is_commission='"
        + is_commission
        + '\''
        + '}';
  }
}
