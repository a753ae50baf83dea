/*
 * Holds one parsed server reply as a code, a business code, a message and the data kept as a raw
 * string, each read and written through a plain getter and setter.
 */
package com.alveno.cs.util;

public final class ApiResponse {

	private int code;
	private int businessCode;
	private String message;
	private String data;


	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getBusimessCode() {
		return businessCode;
	}

	public void setBusimessCode(int businessCode) {
		this.businessCode = businessCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
