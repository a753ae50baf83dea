/*
 * Holds one message summary (notice type, count, content text and date) in public fields, with
 * natural order by type.
 */
package com.alveno.cs.entity.message;

import java.io.Serializable;

public class MessageContent implements Serializable,Comparable<MessageContent>{
    public int notice_type;
    public int msgCount;
    public String notice_content;
    public String msgDate;

    public MessageContent(int notice_type, int msgCount,String notice_content, String msgDate) {
        this.notice_type = notice_type;
        this.msgCount = msgCount;
        this.notice_content = notice_content;
        this.msgDate = msgDate;
    }

    public MessageContent() {
    }

    /**
     * Compares notice_type only, in ascending order; two messages with the same type compare as 0
     * whatever their other fields hold.
     */
    @Override
    public int compareTo(MessageContent messageContent) {
        return Integer.compare(this.notice_type, messageContent.notice_type);
    }
}
