/*
 * Carries a list of category conditions and one page of shop results, along with the page index,
 * page size and total count used for paging.
 */
package com.alveno.cs.homefragment.response;

import com.alveno.cs.homefragment.bean.GHSBean;
import com.alveno.cs.homefragment.bean.GHSFenLeiConditionBean;

import java.io.Serializable;
import java.util.List;

public class GHSAndFenLeiResponse  implements Serializable{
    public List<GHSFenLeiConditionBean> CategoryList;
    public List<GHSBean> ShopList;

    public int PageIndex;
    public int PageSize;
    public int TotalCount;
    /**
     * The text shows only the two lists, with ShopList labelled "ShopsList". The three paging
     * numbers are left out.
     */
    @Override
    public String toString() {
        return "GHSAndFenLeiResponse{" +
                "CategoryList=" + CategoryList +
                ", ShopsList=" + ShopList +
                '}';
    }

}
