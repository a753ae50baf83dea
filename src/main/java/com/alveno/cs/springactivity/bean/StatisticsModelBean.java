/*
 * Order totals for one supermarket: the order amount and frozen balance as doubles, and the order
 * count.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class StatisticsModelBean implements Serializable {

    public double OrderAmount;
    public int SupermarketID;
    public int OrderCount;
    public String SupermarketName;
    public double FrozenBalance;
}
