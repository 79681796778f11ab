package com.solviro.model;

/**
 * A shopping cashback offer, filled from the "shopoffer" JSON by ShoppingOffersLoader.
 * Field names do not match the JSON keys: planPrice = id, planDuration = offer_title, planBenefit = logo_image,
 * planDescription = short_desc, planType = offer_url, planCode = share url, planValidity = long_desc,
 * planStatus = offer_value, planOffer = banner1, planTag = banner2, planName = instr.
 */
public class Plan {
	private String planPrice;
	private String planDuration;
	private String planBenefit;
	private String planDescription;
	private String planType;
	private String planCode;
	private String planValidity;
	private String planStatus;
	private String planOffer;
	private String planTag;
	private String planName;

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

	public String getPlanBenefit() {
		return planBenefit;
	}

	public void setPlanBenefit(String planBenefit) {
		this.planBenefit = planBenefit;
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

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public String getPlanValidity() {
		return planValidity;
	}

	public void setPlanValidity(String planValidity) {
		this.planValidity = planValidity;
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

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}
}
