package com.solviro.model;

/**
 * One notification row, filled by NotificationListTask: appName = ap_name, offerPrice = offer price,
 * text = message.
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

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getOfferPrice() {
		return offerPrice;
	}

	public void setOfferPrice(String offerPrice) {
		this.offerPrice = offerPrice;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
