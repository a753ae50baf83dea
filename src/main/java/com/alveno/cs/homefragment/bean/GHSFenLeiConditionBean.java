/*
 * Serializable id-and-name pair for one category condition; e.g. id 5 and name A print as
 * GHSFenLeiConditionBean{CategoryID=5, CategoryName='A'}.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 供货商分类的条件
 */
public class GHSFenLeiConditionBean implements Serializable{

    public int CategoryID;

    public String CategoryName;

    @Override
    public String toString() {
        return "GHSFenLeiConditionBean{" +
                "CategoryID=" + CategoryID +
                ", CategoryName='" + CategoryName + '\'' +
                '}';
    }
}
