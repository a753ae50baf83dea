/*
 * Holds one page of lottery records from a paged query: the page index and size, the total page
 * and record counts, and that page's records in ResultData.
 */
package com.alveno.cs.personal.bean.response;

import com.alveno.cs.personal.bean.LotteryRecord;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖记录响应
 */

public class LotteryRecordResponse implements Serializable {
    public int PageIndex;
    public int PageSize;
    public int TotalPage;
    public int TotalCount;
    public List<LotteryRecord> ResultData;
}
