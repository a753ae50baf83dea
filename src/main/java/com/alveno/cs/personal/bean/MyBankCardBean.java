/*
 * Holds one bank card record for the user: the bank, branch, region, holder and real-name check
 * fields, each with a getter and setter, in a Serializable bean. UserID and BusinessCode are
 * public and also have accessors, so code can read or write them either way. toString builds a
 * one-line dump of every field. It passes the pay password, card number and identity number
 * through mask first, so their contents never appear in that output.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class MyBankCardBean implements Serializable {

    /**
     * Public, so it can be read or written directly as well as through getUserID and setUserID;
     * both paths touch this same field.
     */
    public int UserID;
    /**
     * Public like UserID; getBusinessCode and setBusinessCode read and write this same field.
     */
    public int BusinessCode;
    private int bankCardType;
    private String provinceName;
    private String cityName;
    /**
     * Kept as plain text in the bean and, not being transient, written out with the rest when
     * serialized; only toString hides it, via mask.
     */
    private String payPwd;
    private String bankCode;
    private String subbranchBankName;
    private int isBankState;
    private String accountName;
    private String bankCardCity;
    /**
     * Full card number exactly as set; toString prints *** in its place whenever it is non-null.
     */
    private String bankCardNumber;
    private String bankName;
    private String cityID;
    /**
     * Identity number as set; masked in toString in the same way as the card number and the pay
     * password.
     */
    private String identityCard;
    private String mobilePhone;
    private String provinceID;
    private String remark;
    private String subbranchBankID;
    private String bankID;
    private String bankIcon;
    private int realNameStatus;
    private String realNameExplain;
    private String realNameCheckExplain;

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getRealNameExplain() {
        return realNameExplain;
    }

    public void setRealNameExplain(String realNameExplain) {
        this.realNameExplain = realNameExplain;
    }

    public String getRealNameCheckExplain() {
        return realNameCheckExplain;
    }

    public void setRealNameCheckExplain(String realNameCheckExplain) {
        this.realNameCheckExplain = realNameCheckExplain;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(int businessCode) {
        BusinessCode = businessCode;
    }

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getSubbranchBankName() {
        return subbranchBankName;
    }

    public void setSubbranchBankName(String subbranchBankName) {
        this.subbranchBankName = subbranchBankName;
    }

    public int getIsBankState() {
        return isBankState;
    }

    public void setIsBankState(int isBankState) {
        this.isBankState = isBankState;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankCardCity() {
        return bankCardCity;
    }

    public void setBankCardCity(String bankCardCity) {
        this.bankCardCity = bankCardCity;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubbranchBankID() {
        return subbranchBankID;
    }

    public void setSubbranchBankID(String subbranchBankID) {
        this.subbranchBankID = subbranchBankID;
    }

    /**
     * Replaces any non-null value with the fixed text *** and leaves null as null, so a log line
     * shows whether a sensitive field was set but not its content. An empty string also becomes
     * ***. Example: mask("123456") gives ***, while mask(null) gives null, which the concatenation
     * in toString prints as the word null.
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null ones print as null. Only PayPwd,
        // BankCardNumber and IdentityCard go through mask, so the mobile phone, account name, bank
        // and region fields appear in full.
        return "MyBankCardBean{" +
                "UserID=" + UserID +
                ", BusinessCode=" + BusinessCode +
                ", BankCardType=" + bankCardType +
                ", ProvinceName='" + provinceName + '\'' +
                ", CityName='" + cityName + '\'' +
                ", PayPwd='" + mask(payPwd) + '\'' +
                ", BankCode='" + bankCode + '\'' +
                ", SubbranchBankName='" + subbranchBankName + '\'' +
                ", IsBankState=" + isBankState +
                ", AccountName='" + accountName + '\'' +
                ", BankCardCity='" + bankCardCity + '\'' +
                ", BankCardNumber='" + mask(bankCardNumber) + '\'' +
                ", BankName='" + bankName + '\'' +
                ", CityID='" + cityID + '\'' +
                ", IdentityCard='" + mask(identityCard) + '\'' +
                ", MobilePhone='" + mobilePhone + '\'' +
                ", ProvinceID='" + provinceID + '\'' +
                ", Remark='" + remark + '\'' +
                ", SubbranchBankID='" + subbranchBankID + '\'' +
                ", BankID='" + bankID + '\'' +
                ", BankIcon='" + bankIcon + '\'' +
                ", RealNameStatus='" + realNameStatus + '\'' +
                ", RealNameExplain='" + realNameExplain + '\'' +
                ", RealNameCheckExplain='" + realNameCheckExplain + '\'' +
                '}';
    }
}
