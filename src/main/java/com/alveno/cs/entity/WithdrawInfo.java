/*
 * Serializable snapshot of a withdrawal account: bank, card number, balances and extraction counts
 * as strings, the account holder, a check state, and real-name status with explanations. Fields
 * are public and set directly. RealNameStatus starts at -1, outside the documented codes 1 to 4.
 * toString prints every field but masks the card number.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

/**
 * 提现Info
 * 
 */
public class WithdrawInfo implements Serializable{
	/**
	 * 开户行名称
	 */
	public String BankName;
	
	/**
	 * 银行卡号
	 */
	public String BankCardNumber;
	
	/**
	 * 当前余额
	 */
	public String AccountPrice;


	/**
	 * Like the other amounts here, a string, so callers parse it before any arithmetic.
	 */
	public String FrozenBalance;
	
	/**
	 * 备注
	 */
	public String Remark;
	
	/**
	 * 当月可提现次数
	 */
	public String AllowExtractCount;
	
	/**
	 * 当月已经提现的次数
	 */
	public String MonthExtractMoney;
	
	/**
	 * 当前提现申请中的余额
	 */
	public String ExtractMoney;


	public String AccountName;  //开户名（户主名称）

    /** 批量提现审核中的金额。默认为0，审核中为当前申请中的金额，审核通过为0，审核不通过为0*/
    public int CheckState;

    /**
     * 实名认证状态
     * 1:未提现：提交实名认证信息
     * 2:审核中：审核实名认证信息
     * 3:审核失败：提交实名认证信息
     * 4:审核成功：提交实名认证信息
     */
    public int RealNameStatus = -1;  // 实名认证状态
    /**
     * Explanation texts stay null until assigned, and toString then prints them as 'null'.
     */
    public String RealNameExplain;   // 实名认证说明
    public String RealNameCheckExplain; //实名认证审核不通过说明

    /**
     * Returns *** for any non-null value regardless of length and keeps null as null, so output
     * shows whether a card number exists without showing digits.
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }

    /**
     * Only BankCardNumber goes through mask; the account name and balances print as stored, for
     * example BankCardNumber='***' when set and BankCardNumber='null' when not.
     */
    @Override
    public String toString() {
        return "WithdrawInfo{" +
                "BankName='" + BankName + '\'' +
                ", BankCardNumber='" + mask(BankCardNumber) + '\'' +
                ", AccountPrice='" + AccountPrice + '\'' +
                ", FrozenBalance='" + FrozenBalance + '\'' +
                ", Remark='" + Remark + '\'' +
                ", AllowExtractCount='" + AllowExtractCount + '\'' +
                ", MonthExtractMoney='" + MonthExtractMoney + '\'' +
                ", ExtractMoney='" + ExtractMoney + '\'' +
                ", AccountName='" + AccountName + '\'' +
                ", CheckState=" + CheckState +
                ", RealNameStatus=" + RealNameStatus +
                ", RealNameExplain='" + RealNameExplain + '\'' +
                ", RealNameCheckExplain='" + RealNameCheckExplain + '\'' +
                '}';
    }
}
