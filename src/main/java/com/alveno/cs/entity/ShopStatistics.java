/*
 * Carries a shop's descriptive fields together with order and user counters that are set from
 * outside. Nothing here increments or derives the counts.
 */
package com.alveno.cs.entity;

public class ShopStatistics {
	int shopsID;
	String shopName;
	String proxy;
	String salesPromotion;
	String dispatCondition;
	public String getDispatCondition() {
		return dispatCondition;
	}
	public void setDispatCondition(String dispatCondition) {
		this.dispatCondition = dispatCondition;
	}
	String areaDetail;
	
	/**
	 * orderCount and userCount are plain ints that start at 0, with no check against negative
	 * values or overflow.
	 */
	int orderCount;
	
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public int getUserCount() {
		return userCount;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	int userCount;
	
	
	public String getAreaDetail() {
		return areaDetail;
	}
	public void setAreaDetail(String areaDetail) {
		this.areaDetail = areaDetail;
	}
	public int getShopsID() {
		return shopsID;
	}
	public void setShopsID(int shopsID) {
		this.shopsID = shopsID;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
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
	/**
	 * Prints only the name, order count, user count and proxy; the id, promotion, delivery
	 * condition and area are left out. For example: name = A OrderCount= 3 UserCount = 2 Proxy =
	 * null when proxy is unset.
	 */
	@Override
	public String toString() {
		return "name = "+shopName+" OrderCount= "+orderCount+" UserCount = "+ userCount+" Proxy = "+ proxy;
	}
	
	
}
