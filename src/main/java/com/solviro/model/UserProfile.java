/*
 * Holds thirteen strings for one completed retention offer. Nothing is parsed or validated. Five
 * of them (email, pincode, dob, gender, referralCode) have setters only, so they cannot be read
 * back from this class. Unset fields stay null.
 */
package com.solviro.model;

/**
 * A completed retention offer, filled by RetentionOffers: email = ap_id, phone = ap_name,
 * address = ap_img_url, state = offer price, city = description, pincode = package name, dob = instruction,
 * gender = banner1, age = banner2, name = tagline, token = rtns_type, referralCode = rtns_value, avatarUrl = retention.
 */
public class UserProfile {
	/**
	 * Write-only: no getter returns email; the same holds for pincode, dob, gender and
	 * referralCode.
	 */
	private String email;
	private String phone;
	private String address;
	private String state;
	private String city;
	private String pincode;
	private String dob;
	private String gender;
	/**
	 * age is stored as text, so any numeric comparison needs parsing by the caller.
	 */
	private String age;
	private String name;
	private String token;
	private String referralCode;
	/**
	 * Holds a text value as given, with no check on its format.
	 */
	private String avatarUrl;

	public UserProfile() {
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
