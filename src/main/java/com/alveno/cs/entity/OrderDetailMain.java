/*
 * Holds one order detail for display: main and child order ids and numbers, timestamps, payment
 * and delivery type codes with their display names, receiver and pickup details, and money totals
 * as doubles. It also carries the status code and text, region ids, cancel data, coupon type and
 * the goods lines in glist. Codes such as pay_way, distribution_type, status and coupon_type are
 * plain ints, and the class keeps no check that a code matches its _str text. The class is
 * Serializable without a serialVersionUID, so the runtime computes one from the class shape.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailMain implements Serializable {
    /**
     * 主订单id
     */
    public String order_id;
    /**
     * 主订单号
     */
    public String order_no;
    /**
     * 子订单id
     */
    public String child_order_id;
    /**
     * 子订单号
     */
    public String child_order_no;
    /**
     * 下单时间
     */
    public String create_time;
    /**
     * 支付方式 (线上收款 = 0、线下收款 = 1、货到付款 = 2)
     */
    public int pay_way;
    /**
     * 支付方式名称
     */
    public String pay_way_str;
    /**
     * 订单备注说明
     */
    public String remark;
    /**
     * 配送类型(1普通类（堆头）2到店自提3服务站4物流)
     */
    public int distribution_type;
    /**
     * 配送类型名称
     */
    public String distribution_type_str;
    /**
     * 到店自提地址
     */
    public String receive_store;
    /**
     * distribution_type = 0|2时填
     */
    public String receive_name;
    /**
     * distribution_type = 0|2时填
     */
    public String phone_no;
    /**
     * distribution_type = 0|2时填
     */
    public String land_line;
    /**
     * distribution_type = 0|2时填
     */
    public String address_info;
    /**
     * 配送时间
     */
    public String distribution_time;
    /**
     * 申请取消时间
     */
    public String apply_cancel_time;
    /**
     * 优惠品合计金额
     */
    public double coupon_money;
    /**
     * 抵用金额
     */
    public double red_money;
    /**
     * 实付金额
     */
    public double pay_amount;
    /**
     * 账户余额
     */
    public double account_balance;
    /**
     * 合计金额
     */
    public double amount;
    /**
     * 门店名称
     */
    public String shop_name;
    /**
     * 门店id
     */
    public String shop_id;
    /**
     * 订单状态，0、下单成功 1、已支付 2、已完成 3、确认退货, 4、已取消, 11申请取消,8确认退货12:同城 13:异地(订单状态只供查询)
     */
    public int status;
    /**
     * 订单状态字符串(下单成功、已提交、已支付、已完成、已取消、关闭)
     */
    public String status_str;
    /**
     * 合计金额
     */
    public double total_amount;
    /**
     * 赠送积分
     */
    public String integral;
    /**
     * 订单推送定时器需要时间 分钟
     */
    public int timeMillis;
    /**
     * 省份ID
     */
    public String province_id;
    /**
     * 城市ID
     */
    public String city_id;
    /**
     * 区县ID
     */
    public String district_id;
    /**
     * 街道ID
     */
    public String street_id;

    /**
     * 服务站用,收货地址
     */
    public String detail_info;
    /**
     * 取消原因
     */
    public String cancel_reason;
    /**
     * 优惠券类型,0:没有优惠券,1:普通类型优惠券,2:满赠
     */
    public int coupon_type;

    /**
     * Neither this field nor the empty constructor creates a list, so on an instance nobody
     * filled, iterating glist without a null check throws NullPointerException.
     */
    public ArrayList<OrderGoods> glist;

    /**
     * Leaves ints at 0, doubles at 0.0 and strings null; status 0 then reads as the first state
     * listed in the status comment.
     */
    public OrderDetailMain() {
    }


    /**
     * Doubles are concatenated through Double.toString, so an amount of 12 prints as 12.0 and ints
     * print without a decimal point.
     */
    @Override
    public String toString() {
        // Concatenating glist calls ArrayList.toString, which calls OrderGoods.toString on each
        // element, so one call prints every goods row in brackets.
        return "OrderDetailMain{" +
                "order_id='" + order_id +
                "', order_no='" + order_no +
                "', child_order_id='" + child_order_id +
                "', child_order_no='" + child_order_no +
                "', create_time='" + create_time +
                "', pay_way='" + pay_way +
                "', pay_way_str='" + pay_way_str +
                "', remark='" + remark +
                "', distribution_type=" + distribution_type +
                ", distribution_type_str='" + distribution_type_str +
                "', receive_store='" + receive_store +
                "', receive_name='" + receive_name +
                "', phone_no='" + phone_no +
                "', land_line='" + land_line +
                "', address_info='" + address_info +
                "', apply_cancel_time='" + apply_cancel_time +
                "', coupon_money=" + coupon_money +
                ", red_money=" + red_money +
                ", pay_amount=" + pay_amount +
                ", account_balance=" + account_balance +
                ", amount=" + amount +
                ", shop_name='" + shop_name +
                "', shop_id='" + shop_id +
                "', status='" + status +
                "', status_str='" + status_str +
                "', total_amount=" + total_amount +
                ", integral='" + integral +
                "', province_id='" + province_id +
                "', city_id='" + city_id +
                "', district_id='" + district_id +
                "', street_id='" + street_id +
                "', detail_info='" + detail_info +
                "', cancel_reason='" + cancel_reason +
                "', timeMillis='" + timeMillis +
                "', glist=" + glist +
                ", timeMillis=" + timeMillis +
                '}';
    }
}
