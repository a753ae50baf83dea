/*
 * Mutable record for one coupon held by a user: owner and shop ids, state and type codes, the
 * order amounts that decide use, validity and use times, the image and display text. Every field
 * has a plain getter and setter. Nothing is validated, computed or converted, so codes, amounts
 * and time strings leave exactly as they were set.
 */
package com.alveno.cs.entity;

public class CouponInfo {
	/**
	 * Row key reached through getID and setID rather than getId, so bean-style tools name the
	 * property ID.
	 */
	private int id;
	/**
	* 用户超市id
	*/
	private int supermarketID;
	/**
	* 优惠券ID
	*/
	private int couponID;
	/**
	* 优惠券状态
	*/
	private int couponState;
	/**
	* 是否超级券
	*/
	private int useCouponType;	
	/**
	* 店铺优惠券id
	*/
	private int shopsCouponsID;
	/**
	 * 优惠券使用会员对象
	 */
	private int couponsType;	

	/**
	* 优惠券类别1为现金券，2为满减券
	*/
	private int couponType;	
	
	/**
	* 订单金额达到本金额可使用
	*/
	private double couponAmount;	
	/**
	 * 店铺编号
	 */
	private int shopsID;	
	/**
	* 订单金额（减免类使用）
	*/
	private double useOrderAmount;	
	/**
	* 优惠券生效开始时间
	*/
	private String beginTime;	
	/**
	* 优惠券生效结束时间
	*/
	private String endTime;	
	/**
	* 优惠券使用时间
	*/
	private String useTime;	
	/**
	* 优惠券界面图片
	*/
	private String couponImage;	
	/**
	* 优惠券名称
	*/
	private String shopsName;
	/**
	 * 是否VIP券
	 */
	private int IsVip;

	/**
	 * 获得方式文字
	 */
	private String typeString;
	
	
	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getShopsName() {
		return shopsName;
	}

	public void setShopsName(String shopsName) {
		this.shopsName = shopsName;
	}

	public int getSupermarketID() {
		return supermarketID;
	}

	public void setSupermarketID(int supermarketID) {
		this.supermarketID = supermarketID;
	}

	public int getCouponID() {
		return couponID;
	}

	public void setCouponID(int couponID) {
		this.couponID = couponID;
	}

	public int getCouponState() {
		return couponState;
	}

	public void setCouponState(int couponState) {
		this.couponState = couponState;
	}

	public int getUseCouponType() {
		return useCouponType;
	}

	public void setUseCouponType(int useCouponType) {
		this.useCouponType = useCouponType;
	}

	public int getShopsCouponsID() {
		return shopsCouponsID;
	}

	public void setShopsCouponsID(int shopsCouponsID) {
		this.shopsCouponsID = shopsCouponsID;
	}

	public int getCouponsType() {
		return couponsType;
	}

	public void setCouponsType(int couponsType) {
		this.couponsType = couponsType;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public int getShopsID() {
		return shopsID;
	}

	public void setShopsID(int shopsID) {
		this.shopsID = shopsID;
	}

	/**
	 * couponAmount and useOrderAmount are independent doubles; no link between them is enforced,
	 * and any comparison with an order total happens in callers.
	 */
	public double getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public double getUseOrderAmount() {
		return useOrderAmount;
	}

	public void setUseOrderAmount(double useOrderAmount) {
		this.useOrderAmount = useOrderAmount;
	}

	/**
	 * Begin, end and use times are opaque strings with no parsing or ordering check, so an end
	 * time earlier than the begin time is accepted.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getCouponImage() {
		return couponImage;
	}

	/**
	 * The field is capitalised IsVip, so the setter can assign it without this; a parameter
	 * spelled IsVip would shadow the field and turn the assignment into a no-op.
	 */
	public int getIsVip() {
		return IsVip;
	}

	public void setIsVip(int isVip) {
		IsVip = isVip;
	}

	/**
	 * These accessors carry an extra Get, so bean-style tools see a property getTypeString while
	 * the field is typeString; rename both accessors together so they still describe one property.
	 */
	public String getGetTypeString() {
		return typeString;
	}

	public void setGetTypeString(String typeString) {
		this.typeString = typeString;
	}

	/**
	 * The couponImage setter sits apart from its getter, but the two still form one ordinary
	 * property.
	 */
	public void setCouponImage(String couponImage) {
		this.couponImage = couponImage;
	}
}
