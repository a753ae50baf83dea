/*
 * Service station record with id, name, address, landline and mobile number as public strings;
 * toString prints each in single quotes, and unset ones as null.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class NearbyStation  implements Serializable{
    public String SsId; //服务站id
    public String ServiceStationName;//服务站名称
    public String Address; //地址
    public String TelPhone; //固定电话
    public String Phone;  //手机号码

    @Override
    public String toString() {
        return "NearbyStation{" +
                "Address='" + Address +
                "', SsId='" + SsId +
                "', ServiceStationName='" + ServiceStationName +
                "', TelPhone='" + TelPhone +
                "', Phone='" + Phone +
                "'}";
    }
}
