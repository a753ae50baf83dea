/*
 * Describes one goods line inside an order: ids, name, specification, price, count, discount way,
 * barcode, amounts, image, brand, unit and first-purchase flags, all public and mostly text.
 * OrderDetailMain and OrderDetailChild keep lists of these in glist.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class OrderGoods implements Serializable {

    /**
     * goods_id : 3472
     * goods_name : 草原红牛
     * goods_img : 76b7eb2c4a2c4c188fb8b03abecea76a.jpg
     * goods_price : 3
     * goods_count : 1
     * preferential_way : 5
     * preferential_way_info : (首次0元)
     * commission_amount : N
     * goods_barcode : 1234567890
     * goods_amount : 0
     */

    public String id;                   //记录唯一标识
    /**
     * Ids, prices, counts and amounts are all Strings, so arithmetic needs parsing first; for
     * example, goods_price "3" and goods_count "1" parse to 3 and 1.
     */
    public String goods_id;                   //商品id
    public String goods_name;            //商品名称
    public String goods_specifications;  //商品的规格信息
    public String goods_price;      //商品的单价
    public String goods_count;     //商品的数量
    public String preferential_way_info;  //优惠方式
    public String preferential_way; //优惠方式id
    public String goods_barcode;      //   第三方平台标识
    public String goods_amount;        //   商品的总价  单个商品的根数乘单价
    public String goods_img;        //   商品图片
    public String commission_amount; //  商品的销售额
    public String category_flag;  //商品的商户编码
    public String goods_version; //有做红牛特价用
    public String is_history; //是否非首次 1表示非首次 6表示首次
    public String is_vip; //是否首次
    public String child_order_id; //子订单id
    public String goodBrand; //产品牌号
    public String unit; //单位
    /**
     * Starts at -1 rather than Java's default 0, so an object whose is_KZ was never set reads as
     * unknown instead of as not agreed.
     */
    public int is_KZ = -1; //是否同意 -1 未知 0 不同意 1 同意
    @Override
    public String
    toString() {
        return "OrderGoods{" +
                "id='" + id +
                "', goods_id='" + goods_id +
                "', goods_name='" + goods_name +
                "', goods_specifications='" + goods_specifications +
                "', goods_price='" + goods_price +
                "', goods_count='" + goods_count +
                "', preferential_way_info='" + preferential_way_info +
                "', preferential_way='" + preferential_way +
                "', goods_barcode='" + goods_barcode +
                "', goods_amount='" + goods_amount +
                "', goods_img='" + goods_img +
                "', commission_amount='" + commission_amount +
                "', category_flag='" + category_flag +
                "', goods_version='" + goods_version +
                "', is_history='" + is_history +
                "', child_order_id='" + child_order_id +
                "', goodBrand='" + goodBrand +
                "', unit='" + unit +
                "'}";
    }
}
