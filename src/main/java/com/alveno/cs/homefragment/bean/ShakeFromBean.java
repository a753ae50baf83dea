/*
 * Serializable holder of a single int source code; an instance from the no-argument constructor
 * has from equal to 0.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 摇一摇来源
 */
public class ShakeFromBean implements Serializable{

    public int from; //0 表示守护者摇奖 ，2 表示领取奖品

    public ShakeFromBean() {

    }

    public ShakeFromBean(int from) {
        this.from = from;
    }

    /**
     * For from 2 this yields ShakeFromBean{from=2'}, with a trailing quote.
     */
    @Override
    public String toString() {
        return "ShakeFromBean{" +
                "from=" + from +
                "'}";
    }
}
