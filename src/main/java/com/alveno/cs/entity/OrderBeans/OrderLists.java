/*
 * Models one order in an order list: ids, order number, creation time, money totals and
 * deductions, quantities, payment way, source and status, a phone number, a frozen balance, and
 * the child orders it splits into. It is a mutable Serializable holder whose getters and setters
 * only read and write fields. pay_amount, total_amount, coupon_money, red_money and frozen_balance
 * are stored side by side. No code here derives one from another, so they can disagree if set
 * separately.
 */
package com.alveno.cs.entity.OrderBeans;

import java.io.Serializable;
import java.util.List;

public class OrderLists implements Serializable {
    /**
     * A boolean here, while ListOrderChild and ListOrderGoods keep is_history as an int; nothing
     * in this class keeps this flag in step with theirs.
     */
    private boolean histroy;//是否为历史订单
    private int order_id;
    private int ss_id;
    private int sm_id;
    private String order_no;
    private String create_time;
    private double pay_amount;
    private double total_amount;
    /**
     * total_quantity and total_kind_quantity are set separately from list_order_child; nothing
     * recounts them from the child orders or their goods lines.
     */
    private int total_quantity;
    private int total_kind_quantity;
    private double coupon_money;
    private double red_money;
    private int pay_way;
    private int order_source;
    private String phoneno;
    private int pay_status;
    private double frozen_balance;
    /**
     * Child orders of this order, null until set; the getter and setter pass the same list object
     * through without copying, so edits to the returned list change this order.
     */
    private List<ListOrderChild> list_order_child;

    public boolean isHistroy() {
        return histroy;
    }

    /**
     * Accessor names keep the field's spelling, isHistroy and setHistroy, so callers must use that
     * spelling.
     */
    public void setHistroy(boolean histroy) {
        this.histroy = histroy;
    }

    public List<ListOrderChild> getList_order_child() {
        return list_order_child;
    }

    public void setList_order_child(List<ListOrderChild> list_order_child) {
        this.list_order_child = list_order_child;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getSs_id() {
        return ss_id;
    }

    public void setSs_id(int ss_id) {
        this.ss_id = ss_id;
    }

    public int getSm_id() {
        return sm_id;
    }

    public void setSm_id(int sm_id) {
        this.sm_id = sm_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public int getTotal_kind_quantity() {
        return total_kind_quantity;
    }

    public void setTotal_kind_quantity(int total_kind_quantity) {
        this.total_kind_quantity = total_kind_quantity;
    }

    public double getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(double coupon_money) {
        this.coupon_money = coupon_money;
    }

    public double getRed_money() {
        return red_money;
    }

    public void setRed_money(double red_money) {
        this.red_money = red_money;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public int getOrder_source() {
        return order_source;
    }

    public void setOrder_source(int order_source) {
        this.order_source = order_source;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public double getFrozen_balance() {
        return frozen_balance;
    }

    public void setFrozen_balance(double frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    
}
