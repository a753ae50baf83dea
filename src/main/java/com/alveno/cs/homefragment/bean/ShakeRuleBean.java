/*
 * Serializable pairing of a rule text with a list of ShakeRuleInfo entries.
 */
package com.alveno.cs.homefragment.bean;

import com.alveno.cs.entity.ShakeRuleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 摇一摇说明
 */
public class ShakeRuleBean implements Serializable{

    public String Rule;

    public List<ShakeRuleInfo> ShakeRulePrizeList;

    /**
     * The list is printed through its own toString, wrapped in single quotes; a null list prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "ShakeRuleBean{" +
                "Rule=" + Rule +
                ", ShakeRulePrizeList='" + ShakeRulePrizeList + '\'' +
                '}';
    }
}
