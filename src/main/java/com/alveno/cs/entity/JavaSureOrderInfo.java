/*
 * Carries everything the confirm-order step needs in one serializable object. It holds the buy-now
 * goods and the child-order request as JSON text, plus supermarket contact, delivery address,
 * per-shop goods, coupon lists with their counts, balances, an activity flag and the server time.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单数据
 */
public class JavaSureOrderInfo implements Serializable {
    /**
     * 立即购买的商品信息
     * [
     * {
     * "ShopsID":"门店id",
     * "ShopName":"门店名称"，
     * "GoodsList":[
     * {
     * "GoodsId":"商品id",
     * "GoodsName":"商品名称",
     * "GoodsCount":"数量",
     * "GoodsSpecification":"规格",
     *需要
     * },
     * ...
     * ]
     * }
     * ]
     */
    public String goods_info_lists;

    /**
     * 提交生成订单接口的订单参数
     * [
     * {
     * "shopsId":"门店id",
     * "preferential_way":"优惠方式",
     * "operation_type":1
     * }
     * ]
     */
    public String orders_childs_req;

    /**
     * 需要提交的下单信息，这个是在加入购物车接口返回
     */
    public JavaSureOrderSmInfo sm;//超市信息
    /**
     * 收货地址（如果有传sm_id，此字段才为空）
     */
    public String address; //收货地址
    /**
     * 商铺信息
     */
    public List<CartShopGoodsInfo> goods;
    /**
     * usableCoupons is a concrete ArrayList while unusableCoupons is a bare Object, so code
     * reading the latter has to check or cast its runtime type.
     */
    public ArrayList<CouponeItem> usableCoupons; //可用优惠券对象数据
    public Object unusableCoupons; //不可用优惠券
    /**
     * The counts are stored separately, and nothing here keeps usableCouponCount equal to
     * usableCoupons.size().
     */
    public int usableCouponCount; //可用优惠券
    public int unusableCouponCount; //不可用优惠券
    public double accountPrice; //账户余额
    public double redAccount; //红包账户
    public int isActivity; //普通订单为0，活动订单为1
    public String now_time; //服务器时间
    @Override
    public String toString() {
        return "JavaSureOrderInfo{" +
                "goods_info_lists='" + goods_info_lists +
                "', orders_childs_req='" + orders_childs_req +
                "', sm=" + sm + ", address='" + address + '\'' + ", goods=" + goods + ", usableCoupons=" + usableCoupons + ", unusableCoupons=" + unusableCoupons + ", usableCouponCount=" + usableCouponCount + ", unusableCouponCount=" + unusableCouponCount + ", accountPrice=" + accountPrice + ", redAccount=" + redAccount + ", isActivity=" + isActivity + '}';
    }
}
