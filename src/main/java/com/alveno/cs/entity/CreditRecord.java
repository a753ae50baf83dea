/*
 * Holds one credit-points entry: the points earned, an int code for the kind of action, and the
 * time as a preformatted string, each with a plain getter and setter.
 */
package com.alveno.cs.entity;

public class CreditRecord {
    //行为获得的积分
    int creditRecord;
    //积分名称
    int creditType;
    //时间
    String stringTime;
    //获取正常行为的积分
    public int getCreditRecord() {
        return creditRecord;
    }

    public void setCreditRecord(int creditRecord) {
        this.creditRecord = creditRecord;
    }

    //正常行为获取积分的动作
    public int getCreditType() {
        // The existing note calls this a name, yet the value is an int code with no range check.
        return creditType;
    }

    public void setCreditType(int creditType) {
        this.creditType = creditType;
    }

    //获取积分的时间
    public String getStringTime() {
        return stringTime;
    }

    public void setStringTime(String stringTime) {
        this.stringTime = stringTime;
    }

}
