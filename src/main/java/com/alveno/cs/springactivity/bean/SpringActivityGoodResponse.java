/*
 * Wrapper whose only content is the list of promotion goods items.
 */
package com.alveno.cs.springactivity.bean;

import java.io.Serializable;
import java.util.List;

public class SpringActivityGoodResponse implements Serializable {

    public List<SpringActityGoodItemBean> GoodsList;

}
