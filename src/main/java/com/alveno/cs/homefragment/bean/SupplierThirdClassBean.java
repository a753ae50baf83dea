/*
 * Wrapper with a single list, resultData, of ThirdClassBean, which is null until assigned.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供货商三级分类列表
 */
public class SupplierThirdClassBean implements Serializable{
    public List<ThirdClassBean> resultData;
}
