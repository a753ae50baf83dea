/*
 * Compact goods row for order lists: id, name, count, total spent and image, in package-private
 * fields reached through getters and setters. OrderList holds a List of these.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class OrderGoodses implements Serializable {
    String GoodsId; //ID
    String GoodsName; //名称
    int Count;//数量
    double SumPrice; //花费
    String GoodsImage; //图片

    public String getGoodsId() {
        return GoodsId;
    }

    /**
     * The setters write the capitalized field without this., which works only because the
     * parameter name differs in case; a parameter named GoodsId would shadow the field, and the
     * assignment would change nothing.
     */
    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getGoodsImage() {
        return GoodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        GoodsImage = goodsImage;
    }

    public double getSumPrice() {
        return SumPrice;
    }

    public void setSumPrice(double sumPrice) {
        SumPrice = sumPrice;
    }

    public OrderGoodses() {
    }

    public OrderGoodses(String goodsId, String goodsName, int count, double sumPrice, String goodsImage) {
        GoodsId = goodsId;
        GoodsName = goodsName;
        Count = count;
        SumPrice = sumPrice;
        GoodsImage = goodsImage;
    }


    @Override
    public String toString() {
        return "OrderGoodses{" +
                "GoodsId='" + GoodsId +
                "', GoodsName='" + GoodsName +
                "', Count='" + Count +
                "', SumPrice='" + SumPrice +
                "', GoodsImage='" + GoodsImage +
                "'}";
    }
}
