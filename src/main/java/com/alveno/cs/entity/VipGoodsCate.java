/*
 * Serializable VIP goods category with a numeric id, a name and an SSID number, plain accessors
 * and a toString listing all three.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class VipGoodsCate implements Serializable{

    private int CategoryID;
    private String CategoryName;
    private int SSID;

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getSSID() {
        return SSID;
    }

    /**
     * The parameter SSID shadows the field, so this.SSID is required here, unlike the other
     * setters, whose parameters differ in case.
     */
    public void setSSID(int SSID) {
        this.SSID = SSID;
    }

    @Override
    public String toString() {
        return "VipGoodsCate{" +
                "CategoryID=" + CategoryID +
                ", CategoryName='" + CategoryName + '\'' +
                ", SSID=" + SSID +
                '}';
    }
}
