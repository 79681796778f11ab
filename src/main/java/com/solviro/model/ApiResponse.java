package com.solviro.model;

/**
 * One notification row, filled by NotificationListTask: appName = ap_name, offerPrice = offer price,
 * text = message. Its setters keep the names NotificationListTask calls: setCode = appName,
 * setMessage = offerPrice, setStatus = text.
 */
public class ApiResponse {
	private String appName;
	private String offerPrice;
	private String text;

	public ApiResponse() {
	}

	public String getAppName() {
		return appName;
	}

	public void setCode(String appName) {
		this.appName = appName;
	}

	public String getOfferPrice() {
		return offerPrice;
	}

	public void setMessage(String offerPrice) {
		this.offerPrice = offerPrice;
	}

	public String getText() {
		return text;
	}

	public void setStatus(String text) {
		this.text = text;
	}
}
