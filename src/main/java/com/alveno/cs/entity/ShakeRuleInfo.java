/*
 * One shake prize record: supermarket name, prize name and creation time as public strings, each
 * printed in quotes by toString.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class ShakeRuleInfo implements Serializable {
    public String SupermarketName; //超市名称
    public String PrizeName; //奖品名称
    public String CreateTime; //创建时间

    @Override
    public String toString() {
        return "ShakeRuleInfo{" +
                "SupermarketName='" + SupermarketName +
                "', PrizeName='" + PrizeName +
                "', CreateTime='" + CreateTime +
                "'}";
    }
}
