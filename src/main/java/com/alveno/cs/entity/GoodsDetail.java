package com.alveno.cs.entity;

/**
 * 商品详情
 * 
 */
public final class GoodsDetail {
	// 店铺id
	String shopID;
	// 商品标题
	String title;
	// 规格
	String specifications;

	// 条形码
	String barcode;

	// 单价
	double price;

	// 库存
	String count;

	// 图片
	String image;

	// 商品id
	String goodsId;

	// 是否秒杀
	String isSeckill;

	// 单位
	String unit;

	// 起购数量
	String sCount;
	
	//产品的描述文档
	String contentHtml;
	
	
	
	
	/**
	 * @return the contentHtml
	 */
	public final String getContentHtml() {
		// contentHtml holds markup text as given; nothing here alters or checks it.
		return contentHtml;
	}

	/**
	 * @param contentHtml
	 *            the contentHtml to set
	 */
	public final void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	/**
	 * @return the shopID
	 */
	public final String getShopID() {
		return shopID;
	}

	/**
	 * @param shopID
	 *            the shopID to set
	 */
	public final void setShopID(String shopID) {
		this.shopID = shopID;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the specifications
	 */
	public final String getSpecifications() {
		return specifications;
	}

	/**
	 * @param specifications
	 *            the specifications to set
	 */
	public final void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	/**
	 * @return the barcode
	 */
	public final String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode
	 *            the barcode to set
	 */
	public final void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the price
	 */
	public final double getPrice() {
		// price is the only numeric field. count, sCount, goodsId, shopID and isSeckill are
		// Strings and must be parsed or compared as text.
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public final void setPrice(double price) {
		this.price = price;
	}

	/**
	 * @return the count
	 */
	public final String getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public final void setCount(String count) {
		this.count = count;
	}

	/**
	 * @return the image
	 */
	public final String getImage() {
		return image;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public final void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the goodsId
	 */
	public final String getGoodsId() {
		return goodsId;
	}

	/**
	 * @param goodsId
	 *            the goodsId to set
	 */
	public final void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * @return the isSeckill
	 */
	public final String getIsSeckill() {
		// isSeckill is text, not a boolean, so callers compare its content rather than test it as
		// a flag.
		return isSeckill;
	}

	/**
	 * @param isSeckill
	 *            the isSeckill to set
	 */
	public final void setIsSeckill(String isSeckill) {
		this.isSeckill = isSeckill;
	}

	/**
	 * @return the unit
	 */
	public final String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public final void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the sCount
	 */
	public final String getSCount() {
		// With two leading capitals the bean property is SCount, not sCount, so name-based mapping
		// must use that form.
		return sCount;
	}

	/**
	 * @param sCount
	 *            the sCount to set
	 */
	public final void setSCount(String sCount) {
		this.sCount = sCount;
	}

	/**
	 * Eleven of the twelve parameters are Strings, in field order with contentHtml last. Swapping
	 * two of them still compiles.
	 */
	public GoodsDetail(String shopID, String title, String specifications,
			String barcode, double price, String count, String image,
			String goodsId, String isSeckill, String unit, String sCount,String contentHtml) {
		super();
		this.shopID = shopID;
		this.title = title;
		this.specifications = specifications;
		this.barcode = barcode;
		this.price = price;
		this.count = count;
		this.image = image;
		this.goodsId = goodsId;
		this.isSeckill = isSeckill;
		this.unit = unit;
		this.sCount = sCount;
		this.contentHtml = contentHtml;
	}

	/**
	 * All fields start null except price, which starts at 0.0.
	 */
	public GoodsDetail() {
		super();
	}
}
