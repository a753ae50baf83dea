/*
 * Extends BaseResponse with the user's bank cards, held in the public list result.
 */
package com.alveno.cs.personal.bean.response;

import com.alveno.cs.BaseResponse;
import com.alveno.cs.entity.BankCardInfo;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardResponse extends BaseResponse {
    public List<BankCardInfo> result;
}
