/*
 * Describes one pre-store entry: who made it, at which supermarket, the amount, and the creation
 * time as text. Fields are public and also have getters and setters over the same storage. The
 * no-argument constructor leaves the strings null and the amount 0, while the four-argument one
 * fills each field.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

/**
 * 预存历史记录
 */

public class PreStoreHistory implements Serializable {
    public String UserName;
    public String SupermarketName;
    public double Amount;
    /**
     * Kept as a string exactly as supplied; nothing here parses or checks its format.
     */
    public String CreateTime;

    public PreStoreHistory() {
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSupermarketName() {
        return SupermarketName;
    }

    public void setSupermarketName(String supermarketName) {
        SupermarketName = supermarketName;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        return "PreStoreHistory{" +
                "UserName='" + UserName + '\'' +
                ", SupermarketName='" + SupermarketName + '\'' +
                ", Amount=" + Amount +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    /**
     * Takes values in the order the fields are declared and assigns each directly, with no checks,
     * so nulls are stored as given.
     */
    public PreStoreHistory(String userName, String supermarketName, double amount, String createTime) {
        UserName = userName;
        SupermarketName = supermarketName;
        Amount = amount;
        CreateTime = createTime;
    }
}
