/*
 * One prize entry: amount, time, province, prize name, supermarket, and the two display strings
 * StrUnnt and StrVerb. Every field is a string, so Amount must be parsed before any arithmetic.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class UserPrize implements Serializable {

    public String Amount;
    public String CreateTime;
    public String ProvinceName;
    public String PrizeName;
    public String StrUnnt;
    public String SupermarketName;
    public String StrVerb;

    /**
     * Prints SupermarketName and ProvinceName first, not in declaration order.
     */
    @Override
    public String toString() {
        return "UserPrize{" +
                "SupermarketName='" + SupermarketName + '\'' +
                ", ProvinceName='" + ProvinceName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", PrizeName='" + PrizeName + '\'' +
                ", Amount='" + Amount + '\'' +
                ", StrUnnt='" + StrUnnt + '\'' +
                ", StrVerb='" + StrVerb + '\'' +
                '}';
    }
}
