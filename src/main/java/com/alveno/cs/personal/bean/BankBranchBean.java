/*
 * Serializable holder for one bank branch, linked to its bank through BankId and to an area
 * through CityId and ProvinceId, all stored as Strings.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class BankBranchBean implements Serializable {

    public String BankId;
    public String BankSubbranchId;
    public String ThirdParty;
    public String Title;
    public String CityId;
    public String ProvinceId;
    public String IsDel;

    @Override
    public String toString() {
        // Printed under the label ZhiHangInfo rather than the class name.
        final StringBuilder sb = new StringBuilder("ZhiHangInfo{");
        sb.append("BankId='").append(BankId).append('\'');
        sb.append(", BankSubbranchId='").append(BankSubbranchId).append('\'');
        sb.append(", ThirdParty='").append(ThirdParty).append('\'');
        sb.append(", Title='").append(Title).append('\'');
        sb.append(", CityId='").append(CityId).append('\'');
        sb.append(", ProvinceId='").append(ProvinceId).append('\'');
        sb.append(", IsDel='").append(IsDel).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
