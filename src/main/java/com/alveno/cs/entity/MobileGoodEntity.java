/*
 * Mutable bean describing one goods line for the mobile side: identifiers, counts and purchase
 * limits, status codes, display text, prices, and the deleted, hidden, selected and VIP flags.
 * Fields are package-private, so classes in this package can change them without going through the
 * setters. Each setter only stores its argument, with no checks. The class is Serializable with no
 * serialVersionUID, so the runtime derives the version from the class shape.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class MobileGoodEntity implements Serializable {
	/**
	 * 是否为首次购买
	 */
	boolean isVipGoods;
	public boolean IsVipGoods() {
		return isVipGoods;
	}

	public void setIsVipGoods(boolean isVipGoods) {
		this.isVipGoods = isVipGoods;
	}
	
	int historyBuyCount;
	public int getHistoryBuyCount() {
		return historyBuyCount;
	}

	public void setHistoryBuyCount(int historyBuyCount) {
		this.historyBuyCount = historyBuyCount;
	}
	
	/**
	 * Kept as an int code rather than a boolean. Because an int field starts at 0, an entity made
	 * with the no-arg constructor reads as not buyable until setGoodIsAllowBuy(1) is called.
	 */
	int goodIsAllowBuy;
	/**
	 * 是否能买,当为0时,为不能买,为1时为可以买
	 * @return
	 */
	public int getGoodIsAllowBuy() {
		return goodIsAllowBuy;
	}
	
	/**
	 * 是否能买,当为0时,为不能买,为1时为可以买
	 * @param goodIsAllowBuy
	 */
	public void setGoodIsAllowBuy(int goodIsAllowBuy) {
		this.goodIsAllowBuy = goodIsAllowBuy;
	}

	int id;

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	int goodsId;

	public int getGoodsID() {
		return goodsId;
	}

	public void setGoodsID(int goodsId) {
		this.goodsId = goodsId;
	}

	int goodCount;

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	/**
	 * minLimitCount and maxLimitCount are stored as given; nothing here checks min <= max or that
	 * the counts lie between them, so min 5 with max 2 is accepted.
	 */
	int minLimitCount;

	public int getMinLimitCount() {
		return minLimitCount;
	}

	public void setMinLimitCount(int minLimitCount) {
		this.minLimitCount = minLimitCount;
	}

	int maxLimitCount;

	public int getMaxLimitCount() {
		return maxLimitCount;
	}

	public void setMaxLimitCount(int maxLimitCount) {
		this.maxLimitCount = maxLimitCount;
	}

	int goodState;

	public int getGoodState() {
		return goodState;
	}

	public void setGoodState(int goodState) {
		this.goodState = goodState;
	}

	int state;
	/**
	 * 商品状态
	 * @return
	 */
	public int getState() {
		return state;
	}
	/**
	 * 商品状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	int isCheck;

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	int shopId;

	public int getShopID() {
		return shopId;
	}

	public void setShopID(int shopId) {
		this.shopId = shopId;
	}

	String goodsName;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	String specification;

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	String contentHtml;

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	double discountPrice;

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	double goodPrice;

	public double getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(double goodPrice) {
		this.goodPrice = goodPrice;
	}

	/**
	 * sumGoodPrice is a stored value, not a computed one. Setting goodCount to 4 with goodPrice
	 * 2.5 does not make it 10.0; it keeps whatever was last passed to setSumGoodPrice or the
	 * constructor.
	 */
	double sumGoodPrice;

	public double getSumGoodPrice() {
		return sumGoodPrice;
	}

	public void setSumGoodPrice(double sumGoodPrice) {
		this.sumGoodPrice = sumGoodPrice;
	}

	boolean isDel;

	public boolean isDel() {
		return isDel;
	}

	public void setIsDel(boolean isDel) {
		this.isDel = isDel;
	}

	boolean isHidden;
	public boolean isHidden() {
		return isHidden;
	}
	public void setIsHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Arguments go straight into fields with no validation. The order differs from field
	 * declaration order, with goodIsAllowBuy and historyBuyCount passed after shopId. Long runs of
	 * same-typed ints and doubles mean a swapped pair still compiles.
	 */
	public MobileGoodEntity(int id, int count, int goodsId, int goodCount,
			int minLimitCount, int maxLimitCount, 
			int goodState, int state, int isCheck, int shopId,
			int goodIsAllowBuy, int historyBuyCount,
			String goodsName, String image, String specification,
			String contentHtml, double discountPrice, double goodPrice,
			double sumGoodPrice, boolean isDel, boolean isHidden,
			boolean isSelected) {
		super();
		this.id = id;
		this.count = count;
		this.goodsId = goodsId;
		this.goodCount = goodCount;
		this.minLimitCount = minLimitCount;
		this.maxLimitCount = maxLimitCount;
		this.goodState = goodState;
		this.state = state;
		this.isCheck = isCheck;
		this.shopId = shopId;
		this.goodIsAllowBuy = goodIsAllowBuy;
		this.historyBuyCount=historyBuyCount;
		this.goodsName = goodsName;
		this.image = image;
		this.specification = specification;
		this.contentHtml = contentHtml;
		this.discountPrice = discountPrice;
		this.goodPrice = goodPrice;
		this.sumGoodPrice = sumGoodPrice;
		this.isDel = isDel;
		this.isHidden = isHidden;
		this.isSelected = isSelected;
	}

	/**
	 * Leaves every field at its Java default: 0 for numbers, null for strings, false for flags.
	 */
	public MobileGoodEntity() {
		super();
	}

}
