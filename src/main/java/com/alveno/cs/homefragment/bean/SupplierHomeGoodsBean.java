/*
 * Wrapper with a single list, resultData, of SupplierHomeGoodsitemBean, which is null until
 * assigned.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 供货商首页商品列表
 */
public class SupplierHomeGoodsBean implements Serializable{
    public List<SupplierHomeGoodsitemBean> resultData;
}
