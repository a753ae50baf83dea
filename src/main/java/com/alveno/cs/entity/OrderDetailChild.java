package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Child order record whose money and id values are Strings: parse before arithmetic, and expect
 * unset String fields to be null rather than zero.
 */
public class OrderDetailChild implements Serializable {

    public String create_time;//下单时间
    public int pay_way;//支付方式
    public String pay_way_str;//支付方式名称
    public String pay_status;//支付状态
    public String sm_name;//超市名称
    public String sm_id;//超市id
    public String ss_id;//服务站id
    public String send_time;//        送货时间
    public String time_slice;//        送货时段
    public String pay_time;//        支付时间
    public String notify_time;//        通知时间
    public String distribution_time;//        配送时间
    public String receive_time;//        收货时间
    public String print_time;//        打印时间
    public String apply_cancel_time;//        申请取消时间
    public String sure_cancel_time;//        确认取消时间
    public String detail_info;//        详情
    public String cancel_reason;//        取消原因
    public String actual_amount;//        actual_amount	decimal	实际支付金额
    /**
     * Compared as text: only the String "0" marks the hidden virtual split order, so a null flag
     * is not that case.
     */
    public String flag;//        flag	string	0:分割订单用到的虚拟订单在买家订单列表不显示
    public String coupon_id;//        coupon_id	string	优惠券id
    public String child_coupon_money;//子订单优惠券金额
    public String user_id;//        user_id
    /**
     * An unset value stays 0, meaning no coupon.
     */
    public int coupon_type;//        coupon_type 优惠券类型,0:没有优惠券,1:普通类型优惠券,2:满赠
    public String red_money;//        红包金额
    public String distribution_type;//        distribution_type 配送类型(1普通类（堆头）2到店自提 3服务站 4物流)
    public String distribution_type_str;//配送类型名称
    public String receive_store;//        到店自提地址
    public String receive_name;//        服务站用,收货人名称
    public String phone_no;//        服务站用,收货人电话
    public String land_line;//        收货人固定电话
    public String address_info;//        服务站用,收货地址
    public String shop_linkman;//        shop_linkman	string	门店老板名称
    public String shop_tel;//        门店老板电话
    public String shop_user_name;//门店用户名
    public String child_order_id;//子订单id
    public String child_order_no;//子订单号
    public String province_id;//        省份ID
    public String city_id;//         城市ID
    public String district_id;//        区县ID
    public String street_id;//            街道ID
    /**
     * Held as text, so test for "6" with equals; that value marks an old order whose status is
     * kept hidden.
     */
    public String is_history;//                从历史数据区分老单数据,是历史老单时,此值为6，不显示订单的状态
    public String ss_name;//                服务站名称
    public String ss_linkman;//                服务站联系人
    public String ss_tel;//                服务站电话
    public String logistics_fee;//                logistics_fee	string	物流费
    public String shop_name;//                门店名称
    public String shop_id;//                门店id
    public String status_str;//        status_str	string	订单状态字符串(下单成功、已支付、已完成、已取消、关闭)
    /**
     * The codes are not in step order (4 and 5 follow 3, 6 is completion, then 11, 8, 78), so test
     * with equality, never with greater-than or less-than.
     */
    public int status;//        0下单无用；1提交支付；2支付成功；3配送 6完成 4收货 5打印 11 申请取消 8确认退货 78退货完成 80退货单丢失 81不退
    public String amount;//        amount	decimal	交易总金额
    public String account_balance;//        account_balance	decimal	使用账户余额
    public String remark;//                订单备注说明
    public String frozen_balance;//                冻结余额
    public String order_actual_amount;//实际抵消的金额
    public String orderInfo;//订单商品信息
    public String stateInfo;//订单状态记录
    /**
     * order_id : 35
     * order_no : 0000000061
     */

    public String order_id;
    public String order_no;
    /**
     * Null until filled; check before iterating.
     */
    public ArrayList<OrderGoods> glist;
}
