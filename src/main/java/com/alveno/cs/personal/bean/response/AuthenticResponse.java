/*
 * Holds the result of an identity-verification query for one user: image addresses for both ID
 * card sides, a photo of the person with the card and the bank card front. It also carries the
 * check status, the bank card details and explanatory texts. Fields are public and are set from
 * outside; toString lists every field on one line for logging.
 */
package com.alveno.cs.personal.bean.response;

import java.io.Serializable;

/**
 * 获取身份认证返回结果
 */
public class AuthenticResponse implements Serializable {
    public int UserId;
    public String IdCardFront;
    public String IdCardBack;
    public String PersonCardPhoto;
    public String BankCardFront;
    /**
     * Kept as the raw int received; nothing here maps it to a meaning.
     */
    public int Status; // 认证状态
    /**
     * BankCardNumber and AccountName are stored as received; toString masks BankCardNumber.
     */
    public String BankCardNumber;
    public String BankName;
    public String AccountName;
    public String RealNameCheckExplain; //认证未通过原因
    public String PromptContent; // 提示实名认证结果(描述)

    /**
     * Turns any non-null value into *** and keeps null as null, and here it is applied only to
     * BankCardNumber, so image addresses and AccountName print as they are. Example: a number set
     * to "123456" prints as BankCardNumber='***', an unset one as BankCardNumber='null'.
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }

    @Override
    public String toString() {
        return "AuthenticResponse{" +
                "UserId=" + UserId +
                ", IdCardFront='" + IdCardFront + '\'' +
                ", IdCardBack='" + IdCardBack + '\'' +
                ", PersonCardPhoto='" + PersonCardPhoto + '\'' +
                ", BankCardFront='" + BankCardFront + '\'' +
                ", Status=" + Status +
                ", BankCardNumber='" + mask(BankCardNumber) + '\'' +
                ", BankName='" + BankName + '\'' +
                ", AccountName='" + AccountName + '\'' +
                ", RealNameCheckExplain='" + RealNameCheckExplain + '\'' +
                ", PromptContent='" + PromptContent + '\'' +
                '}';
    }
}
