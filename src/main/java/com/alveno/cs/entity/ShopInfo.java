/*
 * Describes one shop for display: a numeric id, a name, and free-text delivery condition,
 * promotion, delivery area and agent info, each with a plain getter and setter and no validation.
 */
package com.alveno.cs.entity;

public class ShopInfo {
	
	/**
	 * The only numeric field; every other value is a string stored as given.
	 */
	int shopsID;
	/**
	 * 商店名称
	 */
	String shopName;
	/**
	 * 配送条件
	 */
	String dispatCondition;
	
	public String getDispatCondition() {
		return dispatCondition;
	}
	public void setDispatCondition(String dispatCondition) {
		this.dispatCondition = dispatCondition;
	}
	/**
	 * 促销信息
	 */
	String salesPromotion;
	
	public String getSalesPromotion() {
		return salesPromotion;
	}
	public void setSalesPromotion(String salesPromotion) {
		this.salesPromotion = salesPromotion;
	}
	/**
	 * 配送范围
	 */
	String areaDetail;
	
	/**
	 * 代理信息
	 */
	String proxy;
	
	
	public String getAreaDetail() {
		return areaDetail;
	}
	public void setAreaDetail(String areaDetail) {
		this.areaDetail = areaDetail;
	}
	/**
	 * proxy and areaDetail are free text with no format imposed here.
	 */
	public String getProxy() {
		return proxy;
	}
	public void setProxy(String proxy) {
		this.proxy = proxy;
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
}
