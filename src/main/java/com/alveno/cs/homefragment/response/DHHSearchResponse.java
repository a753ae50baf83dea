/*
 * Holds a search result as two lists of the same bean type: one for second-level categories and
 * one for shops.
 */
package com.alveno.cs.homefragment.response;

import com.alveno.cs.homefragment.bean.DHHSecondCategoryAndShopBean;

import java.io.Serializable;
import java.util.List;

public class DHHSearchResponse  implements Serializable{
    public List<DHHSecondCategoryAndShopBean> SecondCategoryList;
    public List<DHHSecondCategoryAndShopBean> ShopsList;
}
