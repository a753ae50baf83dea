/*
 * Holds an account-book reply: the balance in AccountPrice and the list of income and outgoing
 * entries.
 */
package com.alveno.cs.personal.bean.response;

import com.alveno.cs.personal.bean.MyAccountBookBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的账簿记录
 */
public class MyAccountBookResponse implements Serializable {
    public double AccountPrice;
    public List<MyAccountBookBean> IncomeOutList;
}
