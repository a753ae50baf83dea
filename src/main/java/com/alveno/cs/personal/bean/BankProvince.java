/*
 * Serializable holder for one province area record, with the same five String fields as BankCity,
 * so the two differ only in type and toString label.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class BankProvince implements Serializable {

    public String BankAreaId;
    public String Title;
    /**
     * ParentId is a String like every other field here; no numeric parsing is done.
     */
    public String ParentId;
    public String ThirdParty;
    public String IsDel;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BankProvince{");
        sb.append("BankAreaId='").append(BankAreaId).append('\'');
        sb.append(", Title='").append(Title).append('\'');
        sb.append(", ParentId='").append(ParentId).append('\'');
        sb.append(", ThirdParty='").append(ThirdParty).append('\'');
        sb.append(", IsDel='").append(IsDel).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
