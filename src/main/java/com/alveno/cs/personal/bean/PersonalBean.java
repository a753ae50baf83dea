/*
 * Carries the personal-center summary for the signed-in user: order counts by state, message,
 * coupon and favourite counts, credit and balance amounts, and flags that decide which entries are
 * shown. All fields are public and are filled by whatever code builds the bean; toString prints
 * most of them on one line for logging.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

/**
 * 个人中心bean
 */
public class PersonalBean implements Serializable {
    /**
     * The four counts start at -1 instead of Java's default 0, so a bean whose counts were never
     * filled can be told apart from one reporting zero.
     */
    public int Payment=-1;
    public int WaitSend=-1;
    public int AlreadySend=-1;
    public int MessageCount=-1;
    /**
     * Starts as an empty string rather than null, so it prints and displays as blank until set.
     */
    public String AvailableCredit = "";
    public int IsIntegral;
    public int CreditRecordCount;
    public int CollectionGoodsCount;
    public int CollectionShopsCount;
    public int ISShowDaJiStock;
    public String SupermarketHeadImg;
    public double AccountPrice;
    public double RGAmount;
    public boolean IsShowRg; // 是否显示RG入口
    public int CouponCount; // 优惠券张数
    public String dajiToken;
    public String dajiShowText;
    public String dajiShowUrl;

    @Override
    public String toString() {
        return "PersonalBean{" +
                "Payment=" + Payment +
                ", WaitSend=" + WaitSend +
                ", AlreadySend=" + AlreadySend +
                ", MessageCount=" + MessageCount +
                ", AvailableCredit='" + AvailableCredit + '\'' +
                ", IsIntegral=" + IsIntegral +
                ", CreditRecordCount=" + CreditRecordCount +
                ", CollectionGoodsCount=" + CollectionGoodsCount +
                ", CollectionShopsCount=" + CollectionShopsCount +
                ", SupermarketHeadImg='" + SupermarketHeadImg + '\'' +
                ", AccountPrice=" + AccountPrice +
                ", RGAmount=" + RGAmount +
                ", IsShowRg=" + IsShowRg +
                ", CouponCount=" + CouponCount +
                '}';
    }
}
