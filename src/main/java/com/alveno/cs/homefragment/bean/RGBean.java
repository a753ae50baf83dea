/*
 * Serializable holder of one string, RGPwd. Its toString prints the value in full, e.g.
 * RGBean[RGPwd=x].
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 区域密码的返回实体
 */
public class RGBean implements Serializable{
    public String RGPwd;

    @Override
    public String toString() {
        return "RGBean[" +
                "RGPwd=" + RGPwd +
                ']';
    }
}
