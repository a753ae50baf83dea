/*
 * Mutable view of one goods listing: id, headline, image, buy-count bounds, price text, sales,
 * stock count, shop name, VIP flag, an original price and a unit. Most prices and counts are
 * display strings; only originalPrice is a double, and the buy limits and count are ints. No
 * bounds or consistency checks run, so minBuyCount can exceed maxBuyCount if it is set that way.
 */
package com.alveno.cs.entity;

public class GoodsItem {
	int activityType;
	String goodsId;
	String headline;
	String image;
	int minBuyCount;
	int maxBuyCount;
	/**
	 * price, goodPrice and originalPrice are separate fields; setting one never updates the
	 * others.
	 */
	String price;
	String sales;
	int count;
	String shopName;
	boolean isVipGoods;
	String priceType;
	/**
	 * Text limit kept apart from the int maxBuyCount; the two are not synchronised.
	 */
	String strLimitCount;

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    /**
     * Declared after its accessors; field position has no effect on behaviour.
     */
    String goodPrice;
	
	public int getMaxBuyCount() {
		return maxBuyCount;
	}

	public void setMaxBuyCount(int maxBuyCount) {
		this.maxBuyCount = maxBuyCount;
	}

	public boolean isVipGoods() {
		return isVipGoods;
	}

	/**
	 * Under JavaBeans naming, the getter gives property vipGoods and this setter gives isVipGoods,
	 * so introspection does not see one read-write property.
	 */
	public void setIsVipGoods(boolean isVipGoods) {
		this.isVipGoods = isVipGoods;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getMinBuyCount() {
		return minBuyCount;
	}

	public void setMinBuyCount(int minBuyCount) {
		this.minBuyCount = minBuyCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}
	
	
	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getStrLimitCount() {
		return strLimitCount;
	}

	public void setStrLimitCount(String strLimitCount) {
		this.strLimitCount = strLimitCount;
	}

	
	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * A double while price is a String, so comparing the two means parsing price first.
	 */
	double originalPrice;
	
	public String getStrUnit() {
		return strUnit;
	}

	public void setStrUnit(String strUnit) {
		this.strUnit = strUnit;
	}

	String strUnit;
	
}
