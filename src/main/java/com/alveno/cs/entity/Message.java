/*
 * A serializable holder for one message record: order references, title, content, two date
 * strings, read and check flags, an unread count, a push id and a notice type. It has no logic
 * beyond storing values. Callers either pass everything to a constructor or start from the empty
 * constructor and use the setters, then read the values back through the getters or toString.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class Message implements Serializable {

    /**
     * These fields have no access modifier, so any class in com.alveno.cs.entity can read or write
     * them directly and skip the accessors. A field that is never assigned keeps 0, false or null.
     */
    int msgType;
    int noReadCount;
    String orderType;
    String orderNum;
    String msgTitle;
    String msgContent;
    /**
     * createTime and msgDate stay plain strings. Nothing here parses them or checks their format.
     */
    String createTime;
    /**
     * The accessors for this flag are isRead and setIsRead, and toString labels it IsRead.
     */
    boolean read;
    String orderId;
    int pushId;
    String msgDate;
    int noticeType;
    /**
     * Only the thirteen-argument constructor or setIsCheck sets this flag, so it stays false
     * otherwise.
     */
    boolean check;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isRead() {
        return read;
    }

    public void setIsRead(boolean read) {
        this.read = read;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Sets every field except noticeType and check, which keep 0 and false.
     */
    public Message(int msgType, int noReadCount, String orderType, String orderNum, String msgTitle, String msgContent, String createTime, boolean read, String orderId, int pushId, String msgDate) {
        this.msgType = msgType;
        this.noReadCount = noReadCount;
        this.orderType = orderType;
        this.orderNum = orderNum;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.createTime = createTime;
        this.read = read;
        this.orderId = orderId;
        this.pushId = pushId;
        this.msgDate = msgDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setIsCheck(boolean check) {
        this.check = check;
    }

    /**
     * Every field starts at its default, so the caller must fill in what it needs through the
     * setters.
     */
    public Message() {

    }

    /**
     * Assigns all thirteen fields, in the same order they are declared.
     */
    public Message(int msgType, int noReadCount, String orderType, String orderNum, String msgTitle, String msgContent, String createTime, boolean read, String orderId, int pushId, String msgDate, int noticeType, boolean check) {
        this.msgType = msgType;
        this.noReadCount = noReadCount;
        this.orderType = orderType;
        this.orderNum = orderNum;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.createTime = createTime;
        this.read = read;
        this.orderId = orderId;
        this.pushId = pushId;
        this.msgDate = msgDate;
        this.noticeType = noticeType;
        this.check = check;
    }

    @Override
    public String toString() {
        // Prints every field. String values are wrapped in single quotes, so a null one shows as
        // 'null'.
        return "Message{" +
                "MsgType=" + msgType +
                ", NoReadCount=" + noReadCount +
                ", OrderType='" + orderType + '\'' +
                ", OrderNum='" + orderNum + '\'' +
                ", MsgTitle='" + msgTitle + '\'' +
                ", MsgContent='" + msgContent + '\'' +
                ", CreateTime='" + createTime + '\'' +
                ", IsRead=" + read +
                ", OrderId='" + orderId + '\'' +
                ", PushId=" + pushId +
                ", MsgDate='" + msgDate + '\'' +
                ", NoticeType=" + noticeType +
                ", isCheck=" + check +
                '}';
    }
}
