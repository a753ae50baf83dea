package com.alveno.cs.Supermarket818.bean;

import java.io.Serializable;

/**
 * 优惠券实体类
 */
public class PrestoreCoupons implements Serializable{
}
