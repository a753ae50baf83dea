/*
 * Plain data holder for an activity's configuration. It carries the current date, an int id paired
 * with a date string for each of four sections (optimization, drinks, food, bumper), a
 * remaining-seconds value and the sale start date. All fields are public and dates stay unparsed
 * strings.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class ConfigModelBean implements Serializable {

    public String NowDate;
    public int OptimizationActivityId;
    public String OptimizationDate;
    public int DrinksActivityId;
    public String DrinksDate;
    public int FoodActivityId;
    public String FoodDate;
    public int BumperActivityId;
    public String BumperDate;
    public double LastSecond;
    public String SaleStartDate;

    /**
     * Prints every field, wrapping the string fields in single quotes: an unset date prints as
     * 'null', an unset id as 0 and LastSecond as 0.0.
     */
    @Override
    public String toString() {
        return "ConfigModelBean{" +
                "NowDate='" + NowDate + '\'' +
                ", OptimizationActivityId=" + OptimizationActivityId +
                ", OptimizationDate='" + OptimizationDate + '\'' +
                ", DrinksActivityId=" + DrinksActivityId +
                ", DrinksDate='" + DrinksDate + '\'' +
                ", FoodActivityId=" + FoodActivityId +
                ", FoodDate='" + FoodDate + '\'' +
                ", BumperActivityId=" + BumperActivityId +
                ", BumperDate='" + BumperDate + '\'' +
                ", LastSecond=" + LastSecond +
                ", SaleStartDate='" + SaleStartDate + '\'' +
                '}';
    }
}
