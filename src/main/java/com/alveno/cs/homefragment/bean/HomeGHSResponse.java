/*
 * Wrapper with a single list, resultData, of HomeGHSBean, which stays null until assigned.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页供货商的返回
 */
public class HomeGHSResponse implements Serializable {
    public List<HomeGHSBean> resultData;
}
