/*
 * Carries ten strings for one video offer, each set and read through its own accessor with no
 * parsing or checks. Only bankCode can be read under two names. Every field stays null until set.
 */
package com.solviro.model;

/**
 * A video offer, filled by VideoListLoader: cardNumber = id, cardHolder = title, bankCode = image,
 * cvv = url, upiId = price, walletId = duration, mobileNumber = watchsts, otp = type, transactionId = channel,
 * refundId = video_id.
 */
public class PaymentDetails {
	/**
	 * The field names say nothing of what the fields hold; readers must use the mapping in the
	 * class comment, not the names.
	 */
	private String cardNumber;
	private String cardHolder;
	private String bankCode;
	private String cvv;
	private String upiId;
	private String walletId;
	private String mobileNumber;
	private String otp;
	private String transactionId;
	private String refundId;

	public PaymentDetails() {
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getUpiId() {
		return upiId;
	}

	public void setUpiId(String upiId) {
		this.upiId = upiId;
	}

	/**
	 * walletId can only be written: the class offers no getter for it, so its value is never
	 * returned by any method here.
	 */
	public void setWalletId(String walletId) {
		this.walletId = walletId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	/** Image URL (bankCode). */
	public String getImageUrl() {
		// getImageUrl and getBankCode return the same field, so a call to setBankCode changes what
		// both return.
		return bankCode;
	}
}
