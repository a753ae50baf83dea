package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 判断购物项是否合法阐述：
 */
public class JavaValidateCartInfo implements Serializable {

    /**
     * 总的验证结果
     */
    public boolean totalResult;

    /**
     * 购物项中的商品是已经过期或者下架的商品的ID 集合
     */

    public ArrayList<String> goodsIDList;

    /**
     * 购物项中的商品是已经过期或者下架的商品的描述信息
     */
    public String goodsIDMsg;
    /**
     * 未满足最低金额的门店集合
     */
    public ArrayList<String> minMoneyShopList;

    /**
     * 最低金额校验的描述信息
     */
    public String minMoneyShopMsg;
    /**
     * 不满足配送条件的门店集合
     */
    public ArrayList<String> dispatchShopList;

    /**
     * 配送校验的描述信息
     */
    public String dispatchShopMsg;
}
