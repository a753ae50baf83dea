package com.alveno.cs.entity;

import java.io.Serializable;

public class GrantCoupon implements Serializable{
    public int id;//优惠券id
    public String coupon_name; //优惠券名称
    public int grant_source_id;  //优惠券发放来源拼团-TuanBuy
    public String grant_source_name; //优惠券发放来源名称
    public int account_id; //  商家或超市id
    /**
     * Left unset, valid_type is 0 and matches neither listed kind, so neither the fixed dates nor
     * valid_date_num are selected by it.
     */
    public int valid_type; //有效期类型(1固定时间2到期多少天) 固定时间优惠券需要有效开始、结束时间、到期多少天优惠券需要有效天数
    public String valid_start_time; // 有效开始时间
    public String valid_end_time; //  有效结束时间
    public int valid_date_num; // 有效期天数
    public String denomination; //优惠券面值
    public int use_condition;// 使用条件
    public String amount_for_use;// 满多少可以使用(满)
    /**
     * Left unset this is 0, which means the coupon takes effect at once.
     */
    public int effective_type;// 生效时间类型：0:立即生效;1:次日生效
    public int max_rcv_amount; //最大领取数量
    public int getedCount; // 已经领取数量
    public int remain_amount;  // 剩余领取数量
    public String create_time;// 优惠券领取时间 yyyy-MM-dd HH:mm
    /**
     * Starts false on every new instance until set.
     */
    public boolean hasGet=false;
}
