package com.solviro.model;

/**
 * One earning history row, filled by EarningHistoryTask: earning, offer and type.
 */
public class FormField {
	private String earning;
	private String offer;
	private String type;

	public FormField() {
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** Offer (the row label). */
	public String getLabel() {
		return offer;
	}

	/** Type. */
	public String getHint() {
		return type;
	}

	/** Earning. */
	public String getValue() {
		return earning;
	}
}
