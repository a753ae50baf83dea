/*
 * Links a goods id to a category id and category name. The fields are public, so they can be read
 * or written directly as well as through the accessors.
 */
package com.alveno.cs.entity;

public class GoodsCategory {
    //itemcell 的商品ID
    public int goodsID;

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    //分类ID
    public int categoryID;
    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    //分类名称
    public String goodsCategoryName;

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }


}
