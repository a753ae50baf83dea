package com.alveno.cs.entity;

/**
 * 取消订单原因
 * 
 */
public final class OrderCancelReason {
	/**
	 * 取消订单原因
	 */
	private String explain;
	/**
	 * 原因ID
	 */
	private int orderCancelExplainId;
	/**
	 * 是否选中
	 */
	boolean checked;
	
	/**
	 * 其他原因说明
	 */
	private String resonStr;

	
	
	/**
	 * @return the resonStr
	 */
	public final String getResonStr() {
		return resonStr;
	}

	/**
	 * @param resonStr
	 *            the resonStr to set
	 */
	public final void setResonStr(String resonStr) {
		this.resonStr = resonStr;
	}

	/**
	 * @return the explain
	 */
	public final String getExplain() {
		return explain;
	}

	/**
	 * @param explain
	 *            the explain to set
	 */
	public final void setExplain(String explain) {
		this.explain = explain;
	}

	/**
	 * @return the orderCancelExplainId
	 */
	public final int getOrderCancelExplainId() {
		return orderCancelExplainId;
	}

	/**
	 * @param orderCancelExplainId
	 *            the orderCancelExplainId to set
	 */
	public final void setOrderCancelExplainId(int orderCancelExplainId) {
		this.orderCancelExplainId = orderCancelExplainId;
	}

	/**
	 * @return the checked
	 */
	public final boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked
	 *            the checked to set
	 */
	public final void setIsChecked(boolean checked) {
		// Bean introspection pairs isChecked with property checked but this setter with isChecked,
		// so tools see two properties.
		this.checked = checked;
	}
	
	
	/**
	 * Argument order is explain, id, checked, then resonStr. The two Strings can be swapped
	 * without a compile error.
	 */
	public OrderCancelReason(String explain, int orderCancelExplainId,
			boolean checked,String resonStr) {
		super();
		this.explain = explain;
		this.orderCancelExplainId = orderCancelExplainId;
		this.checked = checked;
		this.resonStr = resonStr;
	}

	/**
	 * Leaves explain and resonStr null, the id 0 and checked false.
	 */
	public OrderCancelReason() {
		super();
	}

	
}
