/*
 * Holds fourteen strings for one pending retention offer. Three of them (reference, score, level)
 * can be written but not read back through this class. The rest have matching getters. Values are
 * stored as given, and dates stay plain strings with no parsing.
 */
package com.solviro.model;

/**
 * A pending retention offer, filled by RetentionListLoader: reference = ap_id, count = ap_name,
 * unit = ap_img_url, margin = offer price, cost = description, tier = package name, score = instruction,
 * level = banner1, points = banner2, status = tagline, limit = rtns_type, maxLimit = rtns_value,
 * startDate = rnt_pendin, endDate = rnt_succee.
 */
public class Subscription {
	/**
	 * Write-only here: setReference stores it, but no method returns it.
	 */
	private String reference;
	private String count;
	private String unit;
	private String margin;
	private String cost;
	private String tier;
	/**
	 * score and level, like reference, have setters but no getters.
	 */
	private String score;
	private String level;
	private String points;
	private String status;
	/**
	 * limit and maxLimit are kept as raw text, so a list of values arrives as one string that the
	 * reader has to split.
	 */
	private String limit;
	private String maxLimit;
	/**
	 * Start and end are plain strings; no ordering between them is checked.
	 */
	private String startDate;
	private String endDate;

	public Subscription() {
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(String maxLimit) {
		this.maxLimit = maxLimit;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
