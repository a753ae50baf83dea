/*
 * Serializable id-and-text parameter pair.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 服务站
 */
public class ServiceStationBean implements Serializable {

    public int ParamId;

    public String ParamStr;

    /**
     * Written out because the two-argument constructor would otherwise remove the implicit
     * no-argument one.
     */
    public ServiceStationBean() {

    }

    public ServiceStationBean(int paramId, String paramStr) {
        ParamId = paramId;
        ParamStr = paramStr;
    }

    @Override
    public String toString() {
        return "ServiceStationBean{" +
                "ParamId=" + ParamId +
                ", ParamStr='" + ParamStr + '\'' +
                '}';
    }
}
