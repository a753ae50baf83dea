/*
 * Serializable category entry with an id, sort order, image and name, used in
 * HomeDataBean.Category.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 分类信息的实体
 */
public class HomeCategoryBean implements Serializable {

    public int CategoryID;
    public int Sort;
    public String Image;

    public String CategoryName;

    /**
     * Prints CategoryID, Sort and Image only; CategoryName does not appear.
     */
    @Override
    public String toString() {
        return "HomeCategoryBean{" +
                "CategoryID=" + CategoryID +
                ", Sort=" + Sort +
                ", Image='" + Image + '\'' +
                '}';
    }
}
