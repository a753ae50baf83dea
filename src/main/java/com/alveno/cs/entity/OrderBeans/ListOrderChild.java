/*
 * Carries one child order as a plain data holder: order number and id, the owning shop, amounts,
 * coded status, delivery and payment fields, a creation time with separate hours and minutes, a
 * history flag, and the goods lines it contains. Each field is read and written only through its
 * getter and setter. Nothing in the class computes or checks a value, so amount, actual_amount and
 * child_coupon_money stay whatever the caller sets.
 */
package com.alveno.cs.entity.OrderBeans;

import java.util.List;

/**
 * Final class with final accessors, so it cannot be subclassed and its getters cannot be
 * overridden.
 */
public final class ListOrderChild
{
	private int child_order_id;
	private String child_order_no;
	private String shop_user_name;
	private String shop_name;
	private double actual_amount;
	/**
	 * An int, unlike the double amounts beside it, so this field holds whole numbers only.
	 */
	private int child_coupon_money;
	private double amount;
	private int status;
	private int distribution_type;
	private int shop_id;
	private String create_time;
	private int hours;
	private int minutes;
	private int pay_way;
	private int is_history;
	
	
	public final int getIs_history()
	{
		return is_history;
	}

	public final void setIs_history(int is_history)
	{
		this.is_history = is_history;
	}

	/**
	 * Goods lines of this child order, null until setList_order_goods runs; the getter returns
	 * this same list object rather than a copy, so changes made through it show here.
	 */
	private List<ListOrderGoods> list_order_goods;

	public final int getChild_order_id()
	{
		return child_order_id;
	}

	public final void setChild_order_id(int child_order_id)
	{
		this.child_order_id = child_order_id;
	}

	public final String getChild_order_no()
	{
		return child_order_no;
	}

	public final void setChild_order_no(String child_order_no)
	{
		this.child_order_no = child_order_no;
	}

	public final String getShop_user_name()
	{
		return shop_user_name;
	}

	public final void setShop_user_name(String shop_user_name)
	{
		this.shop_user_name = shop_user_name;
	}

	public final String getShop_name()
	{
		return shop_name;
	}

	public final void setShop_name(String shop_name)
	{
		this.shop_name = shop_name;
	}

	public final double getActual_amount()
	{
		return actual_amount;
	}

	public final void setActual_amount(double actual_amount)
	{
		this.actual_amount = actual_amount;
	}

	public final int getChild_coupon_money()
	{
		return child_coupon_money;
	}

	public final void setChild_coupon_money(int child_coupon_money)
	{
		this.child_coupon_money = child_coupon_money;
	}

	public final double getAmount()
	{
		return amount;
	}

	public final void setAmount(double amount)
	{
		this.amount = amount;
	}

	public final int getStatus()
	{
		return status;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final int getDistribution_type()
	{
		return distribution_type;
	}

	public final void setDistribution_type(int distribution_type)
	{
		this.distribution_type = distribution_type;
	}

	public final int getShop_id()
	{
		return shop_id;
	}

	public final void setShop_id(int shop_id)
	{
		this.shop_id = shop_id;
	}

	public final String getCreate_time()
	{
		return create_time;
	}

	public final void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public final int getHours()
	{
		return hours;
	}

	public final void setHours(int hours)
	{
		this.hours = hours;
	}

	public final int getMinutes()
	{
		return minutes;
	}

	public final void setMinutes(int minutes)
	{
		this.minutes = minutes;
	}

	public final int getPay_way()
	{
		return pay_way;
	}

	public final void setPay_way(int pay_way)
	{
		this.pay_way = pay_way;
	}

	public final List<ListOrderGoods> getList_order_goods()
	{
		return list_order_goods;
	}

	public final void setList_order_goods(List<ListOrderGoods> list_order_goods)
	{
		this.list_order_goods = list_order_goods;
	}

	/**
	 * Builds the text by plain concatenation, so null strings appear as null. The goods list is
	 * printed by List.toString, and because ListOrderGoods declares no toString, each element
	 * appears as its class name and hash code.
	 */
	@Override
	public final String toString()
	{
		return "ListOrderChild{" +
				"child_order_id=" + child_order_id +
				", child_order_no='" + child_order_no + '\'' +
				", shop_user_name='" + shop_user_name + '\'' +
				", shop_name='" + shop_name + '\'' +
				", actual_amount=" + actual_amount +
				", child_coupon_money=" + child_coupon_money +
				", amount=" + amount +
				", status=" + status +
				", distribution_type=" + distribution_type +
				", shop_id=" + shop_id +
				", create_time='" + create_time + '\'' +
				", hours=" + hours +
				", minutes=" + minutes +
				", pay_way=" + pay_way +
				", list_order_goods=" + list_order_goods +
				'}';
	}
}
