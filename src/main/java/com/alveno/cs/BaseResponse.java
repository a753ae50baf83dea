/*
 * Serializable response base holding a numeric business code and a message.
 */
package com.alveno.cs;

import java.io.Serializable;

public class BaseResponse implements Serializable {

	public int businessCode;//错误码
	
	public String message;//提示语
}
