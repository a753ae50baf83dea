/*
 * One shopping-cart line: cart id, shop and goods ids, quantity, minimum and maximum purchase
 * limits, a flash-sale limit, goods state, names, image, specification, goods, discount and total
 * prices, and a selected flag. Fields are private and reached only through getters and setters
 * that store values unchanged. The class is Serializable without a serialVersionUID, so the
 * runtime derives the version from the class shape.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

/**
 * 购物车
 */

public class ShopCart  implements Serializable{
	/** ID */
	private int id;

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	/** ShopsID */
	private int shopsId;

	public int getShopsID() {
		return shopsId;
	}

	public void setShopsID(int shopsId) {
		this.shopsId = shopsId;
	}

	/** GoodsID(商品ID) */
	private int goodsId;

	public int getGoodsID() {
		return goodsId;
	}

	public void setGoodsID(int goodsId) {
		this.goodsId = goodsId;
	}

	/** GoodCount(商品数量) */
	private int goodCount;

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	/** MinLimitCount(最小买的个数) */
	private int minLimitCount;

	/**
	 * Limits are checked neither against each other nor against goodCount; a minimum of 3 with
	 * goodCount 1 is stored as is.
	 */
	public int getMinLimitCount() {
		return minLimitCount;
	}

	public void setMinLimitCount(int minLimitCount) {
		this.minLimitCount = minLimitCount;
	}

	/** MaxLimitCount(最大买的个数) */
	private int maxLimitCount;

	public int getMaxLimitCount() {
		return maxLimitCount;
	}

	public void setMaxLimitCount(int maxLimitCount) {
		this.maxLimitCount = maxLimitCount;
	}

	/** SkillMacLimtCount(秒杀者未参与活动最大购买数量) */

	private int skillMacLimtCount;

	/**
	 * This flash-sale limit is kept apart from maxLimitCount, with no rule here linking the two.
	 */
	public int getSkillMacLimtCount() {
		return skillMacLimtCount;
	}

	public void setSkillMacLimtCount(int skillMacLimtCount) {
		this.skillMacLimtCount = skillMacLimtCount;
	}
	/** GoodState(商品状态，默认为0，上架为1，下架为2) */
	private int goodState;

	public int getGoodState() {
		return goodState;
	}

	public void setGoodState(int goodState) {
		this.goodState = goodState;
	}

	/** ShopName(门店名字) */
	private String shopName;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/** GoodsName(商品名称) */
	private String goodsName;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/** Image(图片) */
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/** Specification(规格信息) */
	private String specification;

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	/** GoodPrice(商品金额) */
	private double goodPrice;

	public double getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(double goodPrice) {
		this.goodPrice = goodPrice;
	}

	/** DiscountPrice(优惠金额) */
	private double discountPrice;

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	/** SumGoodPrice(总金额) */
	private double sumGoodPrice;

	/**
	 * sumGoodPrice is stored, not computed. With goodPrice 3.0 and goodCount 4 it stays at
	 * whatever was last set rather than becoming 12.0, and it stays there until setSumGoodPrice is
	 * called.
	 */
	public double getSumGoodPrice() {
		return sumGoodPrice;
	}

	public void setSumGoodPrice(double sumGoodPrice) {
		this.sumGoodPrice = sumGoodPrice;
	}

	/** isSelected(是否选中) */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Leaves goodState at 0, which the field comment calls the default state, and leaves all text
	 * fields null.
	 */
	public ShopCart() {
	}

	/**
	 * Assigns each argument to its field in the listed order without checks. The three price
	 * doubles and the run of int counts can be swapped by mistake and still compile.
	 */
	public ShopCart(int id, int shopsId, int goodsId, int goodCount,
			int minLimitCount, int maxLimitCount, 
			int skillMacLimtCount, int goodState, String shopName,
			String goodsName, String image, String specification,
			double goodPrice, double discountPrice, double sumGoodPrice,
			boolean isSelected) {
		super();
		this.id = id;
		this.shopsId = shopsId;
		this.goodsId = goodsId;
		this.goodCount = goodCount;
		this.minLimitCount = minLimitCount;
		this.maxLimitCount = maxLimitCount;
		this.skillMacLimtCount = skillMacLimtCount;
		this.goodState = goodState;
		this.shopName = shopName;
		this.goodsName = goodsName;
		this.image = image;
		this.specification = specification;
		this.goodPrice = goodPrice;
		this.discountPrice = discountPrice;
		this.sumGoodPrice = sumGoodPrice;
		this.isSelected = isSelected;
	}

	/**
	 * Prints the ID-style names from the field comments, for example ShopsID=12, with text values
	 * in single quotes and doubles through Double.toString.
	 */
	@Override
	public String toString() {
		return "ShopCart{ID=" + id + ", ShopsID=" + shopsId + ", GoodsID="
				+ goodsId + ", GoodCount=" + goodCount + ", MinLimitCount="
				+ minLimitCount + ", MaxLimitCount=" + maxLimitCount
				+ ", SkillMacLimtCount=" + skillMacLimtCount
				+ ", GoodState=" + goodState + ", ShopName='" + shopName
				+ "', GoodsName='" + goodsName + "', Image='" + image
				+ "', Specification='" + specification + "', GoodPrice="
				+ goodPrice + ", DiscountPrice=" + discountPrice
				+ ", SumGoodPrice=" + sumGoodPrice + ", isSelected="
				+ isSelected + "}";
	}

}
