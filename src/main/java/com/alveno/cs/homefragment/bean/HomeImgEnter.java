/*
 * Serializable pair of an image URL and an int id, using the default toString.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页中间的图片入口
 */
public class HomeImgEnter implements Serializable {
    /**
     * 图片imgUrl
     */
    public String imgUrl;

    public int imgId;

}
