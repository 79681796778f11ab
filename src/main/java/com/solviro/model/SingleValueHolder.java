package com.solviro.model;

/**
 * A name of a friend who accepted an invitation, filled by InvitationAcceptedTask.
 */
public class SingleValueHolder {
	private String name;

	public SingleValueHolder() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
