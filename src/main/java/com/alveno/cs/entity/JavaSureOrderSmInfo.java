/*
 * Supermarket contact and receipt address for order confirmation, held as four public strings.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

/**
 * 确认订单超市信息对象
 */
public class JavaSureOrderSmInfo implements Serializable {
    public String Linkman; //联系人
    public String Phone; //电话
    public String ReceiptAddress; // 收货地址id
    public String SupermarketName; //超市名称

}
