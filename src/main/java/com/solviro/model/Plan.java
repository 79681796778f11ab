/*
 * Bundles eleven strings describing one shopping offer, each with a plain getter and setter and no
 * conversion or validation. Unset fields stay null. Since equals and hashCode are not overridden,
 * two instances with identical values still compare unequal. Callers must therefore track offers
 * by reference or compare fields themselves.
 */
package com.solviro.model;

/**
 * A shopping cashback offer, filled from the "shopoffer" JSON by ShoppingOffersLoader.
 * Field names do not match the JSON keys: planPrice = id, planDuration = offer_title, logoUrl = logo_image,
 * planDescription = short_desc, planType = offer_url, shareUrl = share url, longDescription = long_desc,
 * planStatus = offer_value, planOffer = banner1, planTag = banner2, instructions = instr.
 */
public class Plan {
	/**
	 * Every field is a String. A number taken from the JSON, such as the id or the offer value,
	 * reaches callers as text, and any arithmetic needs parsing there.
	 */
	private String planPrice;
	private String planDuration;
	private String logoUrl;
	private String planDescription;
	private String planType;
	private String shareUrl;
	private String longDescription;
	private String planStatus;
	private String planOffer;
	private String planTag;
	/**
	 * Stored as one string; any splitting into steps is left to whoever reads it.
	 */
	private String instructions;

	public Plan() {
	}

	public String getPlanPrice() {
		return planPrice;
	}

	public void setPlanPrice(String planPrice) {
		this.planPrice = planPrice;
	}

	public String getPlanDuration() {
		return planDuration;
	}

	public void setPlanDuration(String planDuration) {
		this.planDuration = planDuration;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getPlanDescription() {
		return planDescription;
	}

	public void setPlanDescription(String planDescription) {
		this.planDescription = planDescription;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public String getPlanOffer() {
		return planOffer;
	}

	public void setPlanOffer(String planOffer) {
		this.planOffer = planOffer;
	}

	public String getPlanTag() {
		return planTag;
	}

	public void setPlanTag(String planTag) {
		this.planTag = planTag;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
}
