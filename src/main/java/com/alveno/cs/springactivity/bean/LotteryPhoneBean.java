/*
 * One prize winner row held as five public string fields, with no accessors.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class LotteryPhoneBean implements Serializable {

    public String Winning_Time;
    public String Sm_UserName;
    public String Sm_Name;
    public String Ss_Name;
    public String Phone;

    /**
     * Labels differ from field names: Winning_Time prints as CreateTime, Sm_UserName as UserName,
     * Sm_Name as SupermarketName and Ss_Name as ServiceStationName.
     */
    @Override
    public String toString() {
        return "LotteryPhoneBean{" +
                "CreateTime='" + Winning_Time + '\'' +
                ", UserName='" + Sm_UserName + '\'' +
                ", SupermarketName='" + Sm_Name + '\'' +
                ", ServiceStationName='" + Ss_Name + '\'' +
                ", Phone='" + Phone + '\'' +
                '}';
    }
}
