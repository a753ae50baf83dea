/*
 * Serializable holder for one bank entry, with every attribute, including the flag-like ones,
 * stored as a public String; toString lists all eight fields.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class BankBean implements Serializable {

    public String BankCode;
    public String ID;
    public String BankName;
    /**
     * IsOnLinePay, IsDel and IsBindCard are Strings, not booleans, so callers compare their values
     * as text.
     */
    public String IsOnLinePay;
    public String ImageName;
    public String ThirdParty;
    public String IsDel;
    public String IsBindCard;

    @Override
    public String toString() {
        // The printed label is BankInfo, not the class name, so log searches must use that prefix.
        final StringBuilder sb = new StringBuilder("BankInfo{");
        sb.append("BankCode='").append(BankCode).append('\'');
        sb.append(", ID='").append(ID).append('\'');
        sb.append(", BankName='").append(BankName).append('\'');
        sb.append(", IsOnLinePay='").append(IsOnLinePay).append('\'');
        sb.append(", ImageName='").append(ImageName).append('\'');
        sb.append(", ThirdParty='").append(ThirdParty).append('\'');
        sb.append(", IsDel='").append(IsDel).append('\'');
        sb.append(", IsBindCard='").append(IsBindCard).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
