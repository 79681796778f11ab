package com.solviro.model;

/**
 * One recharge history row: date and time, amount, status and number (mobile or DTH subscriber id).
 * RechargeHistoryTask and DataCardHistoryTask use the product setters (setProductName = date and time,
 * setProductId = amount, setProductImage = status, setProductPrice = number), DthHistoryTask uses the
 * recharge setters, which write the same fields, so RechargeHistoryAdapter shows every history through
 * the same getters.
 */
public class Product {
	private String rechargeDateTime;
	private String rechargeAmount;
	private String status;
	private String rechargeNumber;

	public Product() {
	}

	public String getRechargeDateTime() {
		return rechargeDateTime;
	}

	public void setProductName(String rechargeDateTime) {
		this.rechargeDateTime = rechargeDateTime;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public void setProductId(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public String getStatus() {
		return status;
	}

	public void setProductImage(String status) {
		this.status = status;
	}

	public String getRechargeNumber() {
		return rechargeNumber;
	}

	public void setProductPrice(String rechargeNumber) {
		this.rechargeNumber = rechargeNumber;
	}

	/** Sets the date and time (rechargeDateTime). */
	public void setRechargeDateTime(String value) {
		this.rechargeDateTime = value;
	}

	/** Sets the amount (rechargeAmount). */
	public void setRechargeAmount(String value) {
		this.rechargeAmount = value;
	}

	/** Sets the status. */
	public void setStatus(String value) {
		this.status = value;
	}

	/** Sets the subscriber id (rechargeNumber). */
	public void setSubscribeId(String value) {
		this.rechargeNumber = value;
	}
}
