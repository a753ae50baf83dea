/*
 * Public-field Serializable record of one listed notice: ids, type codes, read and delete flags,
 * title, content and timestamps.
 */
package com.alveno.cs.entity.message;

import java.io.Serializable;

public class MessageList implements Serializable {
   public int id;
   public int sk_id;
   public int extend_type;
   public int notice_type;
   public int extend_id;
   public int isread;
   public String notice_title;
   public String notice_content;
   public String create_time;
   public int isdel;
   public String update_time;
}
