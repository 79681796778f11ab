package com.solviro.model;

/**
 * One recharge history row: date and time, amount, status and number (mobile or DTH subscriber id).
 * RechargeHistoryTask, DataCardHistoryTask and DthHistoryTask fill it, so RechargeHistoryAdapter shows
 * every history through the same getters.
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

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public String getStatus() {
		return status;
	}

	public String getRechargeNumber() {
		return rechargeNumber;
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

	/** Sets the number (mobile or DTH subscriber id). */
	public void setRechargeNumber(String value) {
		this.rechargeNumber = value;
	}
}
