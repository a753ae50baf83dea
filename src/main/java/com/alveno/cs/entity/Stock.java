/*
 * Serializable shop record that pairs shop settings with the list of stocked goods. The settings
 * are the id, open state, allow-buy flag, minimum order price, and activity and promotion text.
 * Values arrive through the full constructor or individual setters with no validation. The goods
 * list is stored and returned by reference, so changes made through the returned list show up in
 * the record.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺实体类
 * 
 */
public class Stock implements Serializable{
	/**
	 * 店铺id
	 */
	int shopsID;
	/**
	 * 店铺是否打烊
	 */
	int shopState;
	/**
	 * 店铺是否允许已经在供货商配置
	 */
	int shopIsAllowBuy;
	/**
	 * 店铺名称
	 */
	String shopName;
	/**
	 * 活动内容
	 */
	String activityContent;
	/**
	 * 到达金额
	 */
	String condition;
	/**
	 * 配送范围
	 */
	String range;
	/**
	 * 店铺代理信息
	 */
	String proxy;
	/**
	 * 促销信息
	 */
	String salesPromotion;
	/**
	 * 起送价
	 */
	float shopMinPrice;
	/**
	 * 库存商品列表
	 */
	List<MobileGoodEntity> mobileGoodEntities;
	
	
	
	/**
	 * shopIsAllowBuy and shopState are int codes with no range check here.
	 */
	public int getShopIsAllowBuy() {
		return shopIsAllowBuy;
	}
	public void setShopIsAllowBuy(int shopIsAllowBuy) {
		this.shopIsAllowBuy = shopIsAllowBuy;
	}
	public int getShopState() {
		return shopState;
	}
	public void setShopState(int shopState) {
		this.shopState = shopState;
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
	public String getActivityContent() {
		return activityContent;
	}
	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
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
	 * A float, which holds only about seven significant digits, so larger or finer amounts may
	 * round when stored.
	 */
	public float getShopMinPrice() {
		return shopMinPrice;
	}
	public void setShopMinPrice(float shopMinPrice) {
		this.shopMinPrice = shopMinPrice;
	}
	/**
	 * The accessor names are singular while the field is plural, so bean-style tools see a
	 * property named mobileGoodEntity.
	 */
	public List<MobileGoodEntity> getMobileGoodEntity() {
		return mobileGoodEntities;
	}
	/**
	 * Serializing a Stock also serializes this list, so the list and its elements must be
	 * serializable for writeObject to succeed.
	 */
	public void setMobileGoodEntity(List<MobileGoodEntity> mobileGoodEntities) {
		this.mobileGoodEntities = mobileGoodEntities;
	}
	/**
	 * Parameter order is id, state, allow-buy, name, activity, condition, range, proxy, promotion,
	 * minimum price, goods. The three leading ints can be swapped without a compile error.
	 */
	public Stock(int shopsID,int shopState,int shopIsAllowBuy, String shopName,
			String activityContent, String condition, String range,
			String proxy, String salesPromotion, float shopMinPrice, List<MobileGoodEntity> mobileGoodEntities) {
		super();
		this.shopsID = shopsID;
		this.shopState = shopState;
		this.shopIsAllowBuy = shopIsAllowBuy;
		this.shopName = shopName;
		this.activityContent = activityContent;
		this.condition = condition;
		this.range = range;
		this.proxy = proxy;
		this.salesPromotion = salesPromotion;
		this.shopMinPrice = shopMinPrice;
		this.mobileGoodEntities = mobileGoodEntities;
	}
	public Stock() {
		super();
	}
	
	
}
