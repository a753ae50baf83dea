/*
 * Groups one response: the configuration, the supermarket's order statistics and the list of user
 * prizes.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;
import java.util.List;

public class SpringActivityBean implements Serializable {

    public ConfigModelBean ConfigModel;
    public StatisticsModelBean StatisticsModel;
    public List<UserPrize> UserPrizeList;


    /**
     * StatisticsModelBean does not override toString, so it prints as its class name and hash.
     */
    @Override
    public String toString() {
        return "SpringActivityBean{" +
                "ConfigModel=" + ConfigModel +
                ", UserPrizeList=" + UserPrizeList +
                ", StatisticsModel=" + StatisticsModel +
                '}';
    }

}
