/*
 * One row of the ranking list that OrderFundFragment keeps. Every value, including Ranking,
 * OrderNum and SumSaleAmount, is a string, so any sort or sum needs explicit parsing. Prize holds
 * the award text for the row.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

/**
 *  采购金额排名
 */
public class OrderFund implements Serializable {

    public String Ranking;
    public String UserID;
    public String UserName;
    public String SupermarketName;
    public String ServiceStationName;
    public String Cellphone;
    public String OrderNum;
    public String SumSaleAmount;
    public String Prize;

    /**
     * Prints all nine fields in declaration order, each quoted.
     */
    @Override
    public String toString() {
        return "OrderFund{" +
                "Ranking='" + Ranking + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", SupermarketName='" + SupermarketName + '\'' +
                ", ServiceStationName='" + ServiceStationName + '\'' +
                ", Cellphone='" + Cellphone + '\'' +
                ", OrderNum='" + OrderNum + '\'' +
                ", SumSaleAmount='" + SumSaleAmount + '\'' +
                ", Prize='" + Prize + '\'' +
                '}';
    }
}
