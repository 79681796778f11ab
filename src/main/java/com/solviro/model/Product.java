package com.solviro.model;

/**
 * One recharge history row: productName = date and time, productId = amount, productImage = status,
 * productPrice = number (mobile or DTH subscriber id). DthHistoryTask uses the recharge setters, which write the
 * same fields, so RechargeHistoryAdapter shows every history through the product getters.
 */
public class Product {
	private String productName;
	private String productId;
	private String productImage;
	private String productPrice;

	public Product() {
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	/** Sets the date and time (productName). */
	public void setRechargeDateTime(String value) {
		this.productName = value;
	}

	/** Sets the amount (productId). */
	public void setRechargeAmount(String value) {
		this.productId = value;
	}

	/** Sets the status (productImage). */
	public void setStatus(String value) {
		this.productImage = value;
	}

	/** Sets the subscriber id (productPrice). */
	public void setSubscribeId(String value) {
		this.productPrice = value;
	}
}
