/*
 * Serializable pair of two strings, LotteryNmae and SupermarketName, using the default toString.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 摇一摇首页
 */
public class ShakeHomeLotteryBean implements Serializable{

    public String LotteryNmae;
    public String SupermarketName;

}
