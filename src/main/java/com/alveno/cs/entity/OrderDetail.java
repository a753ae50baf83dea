package com.alveno.cs.entity;

import java.util.List;

/**
 * 订单详情
 * 
 */
public class OrderDetail {
	// 结果：0成功，1失败
	String result;
	// 错误信息
	String msg;
	// 店铺ID
	String shopId;
	// 店铺名称
	String shopName;
	// 店铺电话
	String shopPhone;
	// 收货地址
	String receiptAddress;
	// 收货人姓名
	String linkman;
	// 收货人电话
	String phone;
	// 超市名称
	String supermarketName;
	// 订单ID
	String orderId;
	// 订单编号（显示用）
	String orderNumber;
	// 正常金额
	double normalAmount;
	// 优惠金额
	double saleAmount;
	/**
	 * 订单状态（1:未付款,2:待发货,3:已发货,4:订单完结,5:客户取消）
	 */

	String state;
	// 发货时间
	String sendTime;
	// 订单形成时间
	String createTime;
	// 备注
	String remark;
	// 确认收货时间
	String sureTime;
	/**
	 * 支付状态 1:待支付,2:已支付 ，3 退款中，4 已退款或支付未成功
	 */
	String payState;

	// 支付时间
	String payTime;
	// 完成时间
	String finishTime;

	// 是否使用理财券
	boolean isCoupon;


	// 优惠券抵扣价格
	double couponPrice;

    //红包抵扣金额
    double redMoney;
	
	// 满减抵扣金额
	double fullCutPrice;

    //帐户余额抵扣金额
    double accountMoney;

    //冻结余额抵扣金额
    double frozenMoney;

	// 支付方式
	String payWay;

	// 商品详情集合
	List<GoodsDetail> goods;

	// 当前时间
	String timeNow;
	
	
	
	
	

	/**
	 * @return the payTime
	 */
	public String getPayTime() {
		return payTime;
	}

	/**
	 * @param payTime
	 *            the payTime to set
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * @return the timeNow
	 */
	public String getTimeNow() {
		// timeNow, like every other time here, is a String, so any comparison with it needs
		// parsing first.
		return timeNow;
	}

	/**
	 * @param timeNow
	 *            the timeNow to set
	 */
	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}

	/**
	 * @return the fullCutPrice
	 */
	public double getFullCutPrice() {
		return fullCutPrice;
	}

	/**
	 * @param fullCutPrice
	 *            the fullCutPrice to set
	 */
	public void setFullCutPrice(double fullCutPrice) {
		this.fullCutPrice = fullCutPrice;
	}

	/**
	 * 结果：0成功，1失败
	 * 
	 * @return the result
	 */
	public String getResult() {
		// result is text, "0" for success and "1" for failure per the field comment. Compare with
		// "0".equals(result), since result is null on an object built with the no-argument
		// constructor.
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the shopId
	 */
	public String getShopId() {
		return shopId;
	}

	/**
	 * @param shopId
	 *            the shopId to set
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * @param shopName
	 *            the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * @return the shopPhone
	 */
	public String getShopPhone() {
		return shopPhone;
	}

	/**
	 * @param shopPhone
	 *            the shopPhone to set
	 */
	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	/**
	 * @return the receiptAddress
	 */
	public String getReceiptAddress() {
		return receiptAddress;
	}

	/**
	 * @param receiptAddress
	 *            the receiptAddress to set
	 */
	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

	/**
	 * @return the linkman
	 */
	public String getLinkman() {
		return linkman;
	}

	/**
	 * @param linkman
	 *            the linkman to set
	 */
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the supermarketName
	 */
	public String getSupermarketName() {
		return supermarketName;
	}

	/**
	 * @param supermarketName
	 *            the supermarketName to set
	 */
	public void setSupermarketName(String supermarketName) {
		this.supermarketName = supermarketName;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the orderNumber
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * @param orderNumber
	 *            the orderNumber to set
	 */
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * @return the normalAmount
	 */
	public double getNormalAmount() {
		// normalAmount, saleAmount and the deduction fields are doubles. No total is derived here,
		// and sums may carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
		return normalAmount;
	}

	/**
	 * @param normalAmount
	 *            the normalAmount to set
	 */
	public void setNormalAmount(double normalAmount) {
		this.normalAmount = normalAmount;
	}

	/**
	 * @return the saleAmount
	 */
	public double getSaleAmount() {
		return saleAmount;
	}

	/**
	 * @param saleAmount
	 *            the saleAmount to set
	 */
	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}

	/**
	 * @return the isCoupon
	 */
	public boolean isCoupon() {
		// isCoupon is read through isCoupon() and written through setIsCoupon, which bean
		// introspection treats as different properties, coupon and isCoupon.
		return isCoupon;
	}

	/**
	 * @param isCoupon
	 *            the isCoupon to set
	 */
	public void setIsCoupon(boolean isCoupon) {
		this.isCoupon = isCoupon;
	}

	/**
	 * @param couponPrice
	 *            the couponPrice to set
	 */
	public void setCouponPrice(double couponPrice) {
		this.couponPrice = couponPrice;
	}

	/**
	 * Thirty arguments come in a fixed order. couponPrice, redMoney, fullCutPrice, accountMoney
	 * and frozenMoney are five adjacent doubles, and most others are Strings. A swapped pair
	 * therefore compiles and silently stores amounts or text in the wrong field. Keep new fields
	 * and their arguments in the same order.
	 */
	public OrderDetail(String result, String msg, String shopId,
			String shopName, String shopPhone, String receiptAddress,
			String linkman, String phone, String supermarketName,
			String orderId, String orderNumber, double normalAmount,
			double saleAmount, String state, String sendTime,
			String createTime, String remark, String sureTime,
			String payState, String payTime, String finishTime,
			boolean isCoupon, double couponPrice,double redMoney,
			double fullCutPrice,double accountMoney,double frozenMoney, String payWay,
			List<GoodsDetail> goods, String timeNow) {
		super();
		this.result = result;
		this.msg = msg;
		this.shopId = shopId;
		this.shopName = shopName;
		this.shopPhone = shopPhone;
		this.receiptAddress = receiptAddress;
		this.linkman = linkman;
		this.phone = phone;
		this.supermarketName = supermarketName;
		this.orderId = orderId;
		this.orderNumber = orderNumber;
		this.normalAmount = normalAmount;
		this.saleAmount = saleAmount;
		this.state = state;
		this.sendTime = sendTime;
		this.createTime = createTime;
		this.remark = remark;
		this.sureTime = sureTime;
		this.payState = payState;
		this.payTime = payTime;
		this.finishTime = finishTime;
		this.isCoupon = isCoupon;
		this.couponPrice = couponPrice;
        this.redMoney = redMoney;
		this.fullCutPrice = fullCutPrice;
        this.accountMoney = accountMoney;
        this.frozenMoney = frozenMoney;
		this.payWay = payWay;
		// The list is kept as the same reference, so later changes by the caller show through
		// getGoods.
		this.goods = goods;
		this.timeNow = timeNow;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		// state is text holding codes 1 to 5 (unpaid, awaiting shipment, shipped, finished,
		// cancelled by customer). Compare it as a String, not as a number.
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the sendTime
	 */
	public String getSendTime() {
		return sendTime;
	}

	/**
	 * @param sendTime
	 *            the sendTime to set
	 */
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the sureTime
	 */
	public String getSureTime() {
		return sureTime;
	}

	/**
	 * @param sureTime
	 *            the sureTime to set
	 */
	public void setSureTime(String sureTime) {
		this.sureTime = sureTime;
	}

	/**
	 * @return the payState
	 */
	public String getPayState() {
		// payState is text holding codes 1 to 4 (awaiting payment, paid, refunding, refunded or
		// payment failed). It is stored separately from state, and nothing here keeps the two
		// consistent.
		return payState;
	}

	/**
	 * @param payState
	 *            the payState to set
	 */
	public void setPayState(String payState) {
		this.payState = payState;
	}

	/**
	 * @return the finishTime
	 */
	public String getFinishTime() {
		return finishTime;
	}

	/**
	 * @param finishTime
	 *            the finishTime to set
	 */
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * @return the payWay
	 */
	public String getPayWay() {
		return payWay;
	}

	/**
	 * @param payWay
	 *            the payWay to set
	 */
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public List<GoodsDetail> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsDetail> goods) {
		this.goods = goods;
	}

	/**
	 * Leaves every String and the goods list null, every amount 0.0 and isCoupon false.
	 */
	public OrderDetail() {
		super();
	}

	/**
	 * @return the couponPrice
	 */
	public double getCouponPrice() {
		return couponPrice;
	}

    /**
     * redMoney, accountMoney and frozenMoney are deduction amounts. Their setters accept any
     * value, including negatives.
     */
    public double getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(double redMoney) {
        this.redMoney = redMoney;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(double frozenMoney) {
        this.frozenMoney = frozenMoney;
    }
}
