/*
 * Serializable holder for account settings: pay-password and extraction-card flags, the CellPhone,
 * ServiceTel and AccountName Strings, and a real-name status.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class MyAccountBean implements Serializable {

    public boolean IsHavePayPwd;
    public String CellPhone;
    public String ServiceTel;
    public boolean IsHaveExtractCard;
    /**
     * Starts at -1 rather than 0, so an instance whose status was never set can be told apart from
     * a status of 0.
     */
    public int RealNameStatus = -1;
    public String AccountName;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MyAccountBean{");
        sb.append("IsHavePayPwd=").append(IsHavePayPwd);
        sb.append(", CellPhone='").append(CellPhone).append('\'');
        sb.append(", ServiceTel='").append(ServiceTel).append('\'');
        sb.append(", IsHaveExtractCard=").append(IsHaveExtractCard);
        sb.append(", RealNameStatus=").append(RealNameStatus);
        sb.append(", AccountName='").append(AccountName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
