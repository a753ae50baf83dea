/*
 * Serializable row for a list of received red packets: market name, time, user name and amount,
 * all strings.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 领取红包列表实体
 */
public class RedPackageBean implements Serializable{

    public String SupermarketName;

    public String CreateTime;

    public String UserName;

    public String Amount;

    /**
     * Declaring the four-argument constructor removes Java's implicit no-argument one, so this
     * keeps new RedPackageBean() available.
     */
    public RedPackageBean() {

    }

    /**
     * Arguments go in the order market name, create time, user name, amount. All are strings, so
     * swapping two still compiles without warning.
     */
    public RedPackageBean(String supermarketName, String createTime, String userName, String amount) {
        SupermarketName = supermarketName;
        CreateTime = createTime;
        UserName = userName;
        Amount = amount;
    }

    @Override
    public String toString() {
        return "RedPackageBean{" +
                "SupermarketName=" + SupermarketName +
                ", CreateTime='" + CreateTime + '\'' +
                ", UserName='" + UserName + '\'' +
                ", amount='" + Amount +
                '}';
    }
}
