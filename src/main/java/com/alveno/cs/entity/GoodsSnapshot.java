/*
 * Snapshot of a purchased goods entry as shown on an order: id, name, images, unit price, count,
 * commission, retail price, brand, property, specification, shelf life and a return flag. Price is
 * a double, while Count, SCount and RetailPrice are text.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class GoodsSnapshot implements Serializable{
    public int GoodsID;//商品ID
    public String Headline;   //商品名称
    public String Image;     //照片
    public double Price; //  单价
    /**
     * Because Count is a String, totals need a parse first; for example, Price 9.5 with Count "2"
     * gives 19.0 only after Integer.parseInt.
     */
    public String Count; //购买数量
    public String SCount; //推广佣金
    public String RetailPrice; //零售价
    public String BrandName; //品牌
    public String PropertyName; //属性
    public String Specifications; //规格
    public String QualityTime; //有效时间
    public String Images; //图片数组
    public int IsReturn; // 是否有退货商品标识（0表示没有退货，1表示有退货）

    @Override
    public String toString() {
        return "GoodsSnapshot{" +
                "Image='" + Image +
                "', Headline='" + Headline +
                "', Price='" + Price +
                "', Count='" + Count +
                "', SCount='" + SCount +
                "', RetailPrice='" + RetailPrice +
                "', BrandName='" + BrandName +
                "', PropertyName='" + PropertyName +
                "', Specifications=" + Specifications +
                ", QualityTime=" + QualityTime +
                ", IsReturn=" + IsReturn +
                '}';
    }
}
