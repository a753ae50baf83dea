/*
 * Serializable title-and-image pair; both fields are public and null until set.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 首页商品商品，浏览历史
 */
public class HomeLiuLanHistoryBean implements Serializable{

    public String title;
    public String img;
}
