/*
 * Serializable wrapper around a list of VIP goods, whose toString embeds the list's own rendering.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VipGoodPacket implements Serializable{

    /**
     * Starts as an empty list so callers can add items at once; after setGoods(null), toString
     * throws a NullPointerException.
     */
    private ArrayList<VipGoods> goods = new ArrayList<VipGoods>();

    public ArrayList<VipGoods> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<VipGoods> goods) {
        this.goods = goods;
    }

    @Override
    public String toString() {
        return "VipGoodPacket{" +
                "goods=" + goods.toString() +
                '}';
    }
}
