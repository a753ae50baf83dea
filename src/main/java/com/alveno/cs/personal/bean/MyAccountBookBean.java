/*
 * Serializable holder for one account-book row; AccountBookTitleListener groups rows into title
 * sections by comparing CreateTime values.
 */
package com.alveno.cs.personal.bean;

import java.io.Serializable;

public class MyAccountBookBean implements Serializable {
    public int RecordId;
    public String SerialNumber;
    public double PayAmount;
    /**
     * IncomeOutlay, TransactionType and PayMethod are int codes, and StrTransactionType holds a
     * text form alongside TransactionType.
     */
    public int IncomeOutlay;
    public int TransactionType;
    public String StrTransactionType;
    public String CreateTime;
    public String StateDesc;
    public int PayMethod;

    @Override
    public String toString() {
        // StrTransactionType and PayMethod are left out of the output.
        final StringBuilder sb = new StringBuilder("MyAccountBookBean{");
        sb.append("RecordId=").append(RecordId);
        sb.append(", SerialNumber='").append(SerialNumber).append('\'');
        sb.append(", PayAmount=").append(PayAmount);
        sb.append(", IncomeOutlay=").append(IncomeOutlay);
        sb.append(", TransactionType=").append(TransactionType);
        sb.append(", CreateTime='").append(CreateTime).append('\'');
        sb.append(", StateDesc='").append(StateDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
