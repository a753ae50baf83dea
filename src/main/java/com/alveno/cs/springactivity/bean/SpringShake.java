/*
 * One prize record held as six strings: prize name, creation time, user, supermarket, service
 * station and phone. SpringShakeFragment shows a list of these.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class SpringShake implements Serializable {
    public String Prize_Name;
    public String Create_Time;
    public String UserName;
    public String SupermarketName;
    public String ServiceStationName;
    public String Cellphone;



    /**
     * Prints Prize_Name last, after the contact fields, even though it is declared first.
     */
    @Override
    public String toString() {
        return "OrderFund{" +
                "Create_Time='" + Create_Time + '\'' +
                ", UserName='" + UserName + '\'' +
                ", SupermarketName='" + SupermarketName + '\'' +
                ", ServiceStationName='" + ServiceStationName + '\'' +
                ", Cellphone='" + Cellphone + '\'' +
                ", Prize_Name='" + Prize_Name + '\'' +
                '}';
    }
}
