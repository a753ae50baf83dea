package com.taobao.patch;

/** Stand-in for the hot-patch loader's result (not served). */
public class PatchResult {
	private final boolean success;
	private final String errorInfo;

	public PatchResult(boolean success, String errorInfo) {
		this.success = success;
		this.errorInfo = errorInfo;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
