/*
 * Summary of one order for list screens: ids and number, shop, several amounts (normal, sale, red,
 * account, frozen, full-gift, full-cut, coupon), state, send and create times, payment way, goods
 * rows and a selection flag. Fields are package-private, and each getter or setter only reads or
 * stores its value, with no checks or derived totals. State is kept as a String holding the codes
 * listed in the class comment.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.List;

/**
 * id ：订单ID
 * OrderNumber ：订单编号
 * ShopsID ：门店ID
 * ShopName ：门店名
 * Amount ：订单总金额
 * State：订单状态（1:待支付；2:待 配货；3:带出货；4:待收货；5:待退货；6:退货中；7:订单完成；8:订单取消）
 * SendTime ：送货时间
 * CreateTime : 订单时间
 */
public class OrderList implements Serializable {
    String orderId;
    String orderNumber;
    String shopId;
    String shopName;
    /**
     * normalAmount is text while saleAmount and the other money values are doubles, so comparing
     * them needs a parse first; for example, "12.50" against 12.5.
     */
    String normalAmount;
    double saleAmount;
    double redMoney; //抵消金额(促销金额)
    double accountMoney; //账户余额
    double frozenMoney; //冻结余额
    String state;
    String sendTime;
    String createTime;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * edits made through either side show in both.
     */
    List<OrderGoodses> orderGoodses;
    String fullAmount; //满赠
    double fullCutPrice; //满减
    double couponPrice; // 优惠劵
    String payWay;
    /**
     * Stored separately from orderGoodses. Nothing here keeps it equal to the list size or to the
     * sum of each row's Count, so two rows with counts 2 and 3 do not set it to 5.
     */
    int ordersGoodsCount; //商品数量
    /**
     * UI selection flag read with isSelect() and written with setIsSelect; it starts as false.
     */
    boolean isSelect;//"是否选中"

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(double frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public int getOrdersGoodsCount() {
        return ordersGoodsCount;
    }

    public void setOrdersGoodsCount(int ordersGoodsCount) {
        this.ordersGoodsCount = ordersGoodsCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }



    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }




    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getNormalAmount() {
        return normalAmount;
    }

    public void setNormalAmount(String normalAmount) {
        this.normalAmount = normalAmount;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<OrderGoodses> getOrderGoodses() {
        return orderGoodses;
    }

    public void setOrderGoodses(List<OrderGoodses> orderGoodses) {
        this.orderGoodses = orderGoodses;
    }

    public String getFullAmount() {
        return fullAmount;
    }

    public void setFullAmount(String fullAmount) {
        this.fullAmount = fullAmount;
    }

    public double getFullCutPrice() {
        return fullCutPrice;
    }

    public void setFullCutPrice(double fullCutPrice) {
        this.fullCutPrice = fullCutPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Leaves money at 0.0, strings and the goods list null, ordersGoodsCount 0 and isSelect false.
     */
    public OrderList() {
    }

    /**
     * After saleAmount come redMoney, accountMoney and frozenMoney; these adjacent doubles still
     * compile if swapped. Every argument is assigned without validation.
     */
    public OrderList(String orderId, String orderNumber, String shopId,
                     String shopName, String normalAmount, double saleAmount,double redMoney,double accountMoney,double frozenMoney,
                     String state, String sendTime, String createTime,
                     List<OrderGoodses> orderGoodses, String fullAmount,
                     double fullCutPrice, double couponPrice,String payWay,int ordersGoodsCount,boolean isSelect) {
        super();
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.shopId = shopId;
        this.shopName = shopName;
        this.normalAmount = normalAmount;
        this.saleAmount = saleAmount;
        this.redMoney=redMoney;
        this.accountMoney=accountMoney;
        this.frozenMoney=frozenMoney;
        this.state = state;
        this.sendTime = sendTime;
        this.createTime = createTime;
        this.orderGoodses = orderGoodses;
        this.fullAmount = fullAmount;
        this.fullCutPrice = fullCutPrice;
        this.couponPrice = couponPrice;
        this.payWay=payWay;
        this.ordersGoodsCount=ordersGoodsCount;
        this.isSelect=isSelect;


    }

    public double getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(double redMoney) {
        this.redMoney = redMoney;
    }
}
