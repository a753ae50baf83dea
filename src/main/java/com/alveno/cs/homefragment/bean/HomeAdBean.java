/*
 * Serializable ad holder with an image URL, a title and an int img, using the default constructor
 * and toString.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页广告
 */
public class HomeAdBean implements Serializable{

    /**
     * 图片imgUrl
     */
    public String imgUrl;

    public String titile;

    public int img;

}
