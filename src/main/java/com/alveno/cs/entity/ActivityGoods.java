/*
 * Plain mutable holder for one goods entry in an activity. It carries the activity type, goods id,
 * headline, image, the price and old price, a price type code, a count and a VIP flag, each with a
 * getter and setter that do no checks.
 */
package com.alveno.cs.entity;

public class ActivityGoods {
	int activityType;
	int goodsId;
	String headline;
	int priceType;
	double price;
	String image;
	/**
	 * Both prices are doubles, so sums or comparisons made by callers carry binary floating-point
	 * rounding.
	 */
	double oldPrice;
	int count;
	boolean isVipGoods;
	public boolean isVipGoods() {
		return isVipGoods;
	}

	/**
	 * Under JavaBeans naming, the getter isVipGoods gives property vipGoods but this setter gives
	 * property isVipGoods, so introspection does not pair them.
	 */
	public void setIsVipGoods(boolean isVipGoods) {
		this.isVipGoods = isVipGoods;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
}
