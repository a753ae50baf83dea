/*
 * Serializable brand record with id, name and logo, used in HomeDataBean.GoodsBrand.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页 品牌的实体
 */
public class HomePinPaiBean implements Serializable {

    public int BrandId;
    public String BrandName;
    public String BrandLogo;

}
