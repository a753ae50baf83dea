/*
 * Pairs a shop id and name with a category id and name. With no toString, logging shows only the
 * default class-and-hash text.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 订货会二级分类级店铺
 */
public class DHHSecondCategoryAndShopBean implements Serializable {
    public int ShopsID;
    public String ShopName;
    public int CategoryID;
    public String CategoryName;

}
