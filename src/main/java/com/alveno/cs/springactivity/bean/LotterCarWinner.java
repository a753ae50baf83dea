/*
 * Holds one winner record as five public string fields: user name, Sm_Name, Ss_Name, phone and
 * winning time. Every field has a getter and setter except Ss_Name, which is set only directly or
 * through the five-argument constructor.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;

public class LotterCarWinner implements Serializable {

    public String Sm_UserName;
    public String Sm_Name;

    public String Phone;
    public String Winning_Time;
    public String Ss_Name;

    public String getSm_UserName() {
        return Sm_UserName;
    }

    public void setSm_UserName(String Sm_UserName) {
        this.Sm_UserName = Sm_UserName;
    }

    public String getSm_Name() {
        return Sm_Name;
    }

    public void setSm_Name(String Sm_Name) {
        this.Sm_Name = Sm_Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getWinning_Time() {
        return Winning_Time;
    }

    public void setWinning_Time(String Winning_Time) {
        this.Winning_Time = Winning_Time;
    }

    /**
     * Arguments run user name, Sm_Name, Ss_Name, phone, winning time, which is not the field
     * order; all five are strings, so passing two of them in the wrong order still compiles.
     */
    public LotterCarWinner(String sm_UserName, String sm_Name, String ss_Name, String phone, String winning_Time) {
        Sm_UserName = sm_UserName;
        Sm_Name = sm_Name;
        Ss_Name = ss_Name;
        Phone = phone;
        Winning_Time = winning_Time;
    }

    /**
     * Leaves every field null, for code that fills the fields afterwards.
     */
    public LotterCarWinner() {
    }
}
