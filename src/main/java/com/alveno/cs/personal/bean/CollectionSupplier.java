/*
 * Serializable holder for one collected shop, with package-private camel-case fields exposed
 * through public getters and setters; toString prints all twelve fields under capitalised labels.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class CollectionSupplier implements Serializable {

    /**
     * collectionId and shopId are separate ints with separate accessors; both default to 0 when
     * unset.
     */
    int collectionId;
    String createTime;
    /**
     * dispatCondition, proxy and salesPromotion are free-form Strings; nothing here parses them.
     */
    String dispatCondition;
    int orderCount;
    String proxy;
    String salesPromotion;
    int shopId;
    String shopName;
    int userCount;
    /**
     * invalid is an int, not a boolean, and defaults to 0.
     */
    int invalid;
    String shopImg;
    String areaDetail;

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        // this is needed because every setter parameter shares its field's name.
        this.shopImg = shopImg;
    }

    public String getAreaDetail() {
        return areaDetail;
    }

    public void setAreaDetail(String areaDetail) {
        this.areaDetail = areaDetail;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDispatCondition() {
        return dispatCondition;
    }

    public void setDispatCondition(String dispatCondition) {
        this.dispatCondition = dispatCondition;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getSalesPromotion() {
        return salesPromotion;
    }

    public void setSalesPromotion(String salesPromotion) {
        this.salesPromotion = salesPromotion;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CollectionSupplier{");
        // Labels are capitalised, e.g. shopId 5 prints as ShopId=5, and the order starts with
        // AreaDetail, unlike the field order.
        sb.append("AreaDetail='").append(areaDetail).append('\'');
        sb.append(", CollectionId=").append(collectionId);
        sb.append(", CreateTime='").append(createTime).append('\'');
        sb.append(", ShopId=").append(shopId);
        sb.append(", ShopName='").append(shopName).append('\'');
        sb.append(", Proxy='").append(proxy).append('\'');
        sb.append(", SalesPromotion='").append(salesPromotion).append('\'');
        sb.append(", DispatCondition='").append(dispatCondition).append('\'');
        sb.append(", OrderCount=").append(orderCount);
        sb.append(", UserCount=").append(userCount);
        sb.append(", Invalid=").append(invalid);
        sb.append(", ShopImg='").append(shopImg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
