/*
 * Name, id and phone of a supermarket staff member, as public fields set directly or through the
 * three-argument constructor.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

/**
 * 超市员工或营养顾问信息
 */
public class SalesManInfo implements Serializable {
    public String Name; //联系人姓名
    public int Id; // 营养顾问id
    public String Phone; //联系人电话
    public SalesManInfo(){

    }
    public SalesManInfo(String name, int id, String phone) {
        Name = name;
        Id = id;
        Phone = phone;
    }
}
