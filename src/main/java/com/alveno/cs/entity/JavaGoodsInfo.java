/*
 * Wraps one CartGoodsInfo in a serializable holder whose toString prints that entry inside single
 * quotes.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class JavaGoodsInfo implements Serializable {

    public CartGoodsInfo cartInfo;

    @Override
    public String toString() {
        return "JavaGoodsInfo{" +
                "cartInfo='" + cartInfo +
                "'}";
    }
}
