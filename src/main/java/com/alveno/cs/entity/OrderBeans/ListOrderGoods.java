/*
 * Describes one goods line inside a child order: item id and name, image, specification text,
 * count, unit price, discount text, version, unit and a vip marker. It is a mutable Serializable
 * holder with a no-argument constructor and public getters and setters. It derives nothing, so any
 * line total has to be computed from goods_count and goods_price outside this class.
 */
package com.alveno.cs.entity.OrderBeans;

import java.io.Serializable;

public class ListOrderGoods implements Serializable {
    private int id;
    /**
     * Kept as an int flag, matching ListOrderChild, while OrderLists keeps its history flag as a
     * boolean.
     */
    private int is_history;
    private int goods_id;
    private String goods_name;
    private String goods_img;
    private String goods_specifications;
    private int goods_count;
    private double goods_price;
    private String preferential_way;
    private int goods_version;
    private String unit;
    /**
     * Typed String, unlike the int flags beside it, so it is read and set as text, not as a
     * number.
     */
    private String is_vip;
    /**
     * Leaves every number at 0 and every string null until the setters fill them.
     */
    public ListOrderGoods() {
        super();
    }
    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_history() {
        return is_history;
    }

    public void setIs_history(int is_history) {
        this.is_history = is_history;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_specifications() {
        return goods_specifications;
    }

    public void setGoods_specifications(String goods_specifications) {
        this.goods_specifications = goods_specifications;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public String getPreferential_way() {
        return preferential_way;
    }

    public void setPreferential_way(String preferential_way) {
        this.preferential_way = preferential_way;
    }

    public int getGoods_version() {
        return goods_version;
    }

    public void setGoods_version(int goods_version) {
        this.goods_version = goods_version;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
