/*
 * The same row shape as OrderFund but without Prize; OrderWinnerFragment keeps a list of these.
 * Ranking, OrderNum and SumSaleAmount are strings, so comparing them as text puts "10" before "9".
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

/**
 *  采购金额排名
 */
public class OrderWinner implements Serializable {

    public String Ranking;
    public String UserID;
    public String UserName;
    public String SupermarketName;
    public String ServiceStationName;
    public String Cellphone;
    public String OrderNum;
    public String SumSaleAmount;

    /**
     * Prints all eight fields in declaration order, each quoted.
     */
    @Override
    public String toString() {
        return "OrderWinner{" +
                "Ranking='" + Ranking + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", SupermarketName='" + SupermarketName + '\'' +
                ", ServiceStationName='" + ServiceStationName + '\'' +
                ", Cellphone='" + Cellphone + '\'' +
                ", OrderNum='" + OrderNum + '\'' +
                ", SumSaleAmount='" + SumSaleAmount + '\'' +
                '}';
    }
}
