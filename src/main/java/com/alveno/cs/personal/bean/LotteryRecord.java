/*
 * Serializable holder for one lottery record, using public fields with no accessors or toString;
 * times and labels are Strings, while grade and statuses are ints.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class LotteryRecord implements Serializable {
    public String Create_Time;
    public boolean Is_Prize;
    public String Prize_Activity_Name;
    public int Prize_Activity_Platform_Type;
    public int Prize_Grade;
    public int Prize_Granted_Status;
    public String Prize_Name;
    public String PrizeStr;
    public String StateStr;
}
