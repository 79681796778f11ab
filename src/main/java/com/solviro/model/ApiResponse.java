package com.solviro.model;

/**
 * One notification row, filled by NotificationListTask: code = ap_name, message = offer price,
 * status = message.
 */
public class ApiResponse {
	private String code;
	private String message;
	private String status;

	public ApiResponse() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
