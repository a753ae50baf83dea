/*
 * Serializable bank card record filled by fastjson through the annotated setters, which map the
 * server's names onto differently named fields. The reads are derived: getCardType turns the
 * credit flag into 0 or 1, getBank_icon returns the image address, and getTailNumber trims the
 * card number. checked carries no JSONField annotation and is set only through setChecked.
 */
package com.alveno.cs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 快捷支付绑定的银行卡; 服务器字段为 bankName, bankCard, bankCode, bindId, bankurl, phone, isCreditCard
 */
public class BankCardInfo implements Serializable {

	private String bankCardName;
	private String cardNumber;
	private String bankCode;
	private int bindId;
	private String bankImageUrl;
	private String phoneNumber;
	private boolean credit;
	private boolean checked;

	@JSONField(name = "bankName")
	public void setBankCardName(String bankCardName) {
		this.bankCardName = bankCardName;
	}

	@JSONField(name = "bankCard")
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	@JSONField(name = "bankCode")
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	@JSONField(name = "bindId")
	public void setBindId(int bindId) {
		this.bindId = bindId;
	}

	public int getBindId() {
		return bindId;
	}

	@JSONField(name = "bankurl")
	public void setBankImageUrl(String bankImageUrl) {
		this.bankImageUrl = bankImageUrl;
	}

	/** 银行图标地址 */
	public String getBank_icon() {
		return bankImageUrl;
	}

	@JSONField(name = "phone")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@JSONField(name = "isCreditCard")
	public void setCredit(boolean credit) {
		this.credit = credit;
	}

	/** 0 储蓄卡, 1 信用卡 */
	public int getCardType() {
		return credit ? 1 : 0;
	}

	/** 卡号后四位 */
	public String getTailNumber() {
		// A null number gives "", and a number of four digits or fewer is returned whole;
		// "1234567890" gives "7890".
		if (cardNumber == null)
			return "";
		return cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
