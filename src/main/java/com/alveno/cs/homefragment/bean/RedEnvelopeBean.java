/*
 * Serializable record with a time string, an int income type and a double amount.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 红包记录
 */
public class RedEnvelopeBean implements Serializable{

    public String Create_Time;
    public int Income_Type;
    public double Pay_Amount;

    /**
     * Output begins GHSBean{ and quotes the numbers; e.g. type 1 and amount 2.5 give
     * Income_Type='1', Pay_Amount='2.5}.
     */
    @Override
    public String toString() {
        return "GHSBean{" +
                "Create_Time=" + Create_Time +
                ", Income_Type='" + Income_Type + '\'' +
                ", Pay_Amount='" + Pay_Amount +
                '}';
    }
}
