/*
 * Holds an activity time, a lottery count and message, and a list of ShakeHomeLotteryBean entries.
 * Unlike the other beans here, it does not implement Serializable.
 */
package com.alveno.cs.homefragment.bean;

import java.util.List;

/**
 * 摇一摇首页
 */
public class ShakeHomeBean {

    public String activityTime;
    public int lotteryCount;
    public String lotteryMsg;
    public List<ShakeHomeLotteryBean> lotteryList;

    /**
     * Leaves lotteryList out of the output.
     */
    @Override
    public String toString() {
        return "ShakeHomeBean{" +
                "ActivityTime=" + activityTime +
                ", LotteryCounts='" + lotteryCount + '\'' +
                ", LotteryMsg='" + lotteryMsg + '\'' +
                '}';
    }
}
