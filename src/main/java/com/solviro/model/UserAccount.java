package com.solviro.model;

/**
 * An app offer, filled from the "appoffer" JSON by OfferListLoader (and partly by BackgroundOfferCheckTask).
 * The setters do not match the JSON keys; the readers use the alias getters below, each returning the field
 * that holds that JSON value: walletBalance = ap_id, cashback = ap_name, referralBonus = ap_url,
 * taskCount = ap_img_url, spinCount = offer price, rewardPoints = description, joinDate = package name,
 * lastLogin = share_url, osVersion = ald_inst, videoCount = instruction, surveyCount = banner1,
 * appInstallCount = banner2, userId = tagline, shareCount = rtns_type, quizCount = rtns_value,
 * pollCount = location, contactNo = age, accountType = gender, deviceModel = moprt, promoCode = city,
 * coupon = brand, branchName = download_from, payeeName = ap_title, accountNumber = carrier,
 * ifscCode = model_price, voucher = os_version, bankName = os_value.
 */
public class UserAccount {
	private String walletBalance;
	private String cashback;
	private String referralBonus;
	private String taskCount;
	private String spinCount;
	private String rewardPoints;
	private String joinDate;
	private String lastLogin;
	private String osVersion;
	private String videoCount;
	private String surveyCount;
	private String appInstallCount;
	private String userId;
	private String shareCount;
	private String quizCount;
	private String pollCount;
	private String contactNo;
	private String accountType;
	private String deviceModel;
	private String promoCode;
	private String coupon;
	private String branchName;
	private String payeeName;
	private String accountNumber;
	private String ifscCode;
	private String voucher;
	private String bankName;

	public UserAccount() {
	}

	public void setWalletBalance(String walletBalance) {
		this.walletBalance = walletBalance;
	}

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	public void setReferralBonus(String referralBonus) {
		this.referralBonus = referralBonus;
	}

	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}

	public String getSpinCount() {
		return spinCount;
	}

	public void setSpinCount(String spinCount) {
		this.spinCount = spinCount;
	}

	public void setRewardPoints(String rewardPoints) {
		this.rewardPoints = rewardPoints;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setVideoCount(String videoCount) {
		this.videoCount = videoCount;
	}

	public void setSurveyCount(String surveyCount) {
		this.surveyCount = surveyCount;
	}

	public void setAppInstallCount(String appInstallCount) {
		this.appInstallCount = appInstallCount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public void setQuizCount(String quizCount) {
		this.quizCount = quizCount;
	}

	public String getPollCount() {
		return pollCount;
	}

	public void setPollCount(String pollCount) {
		this.pollCount = pollCount;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/** Offer id (ap_id). */
	public String getOfferId() {
		return walletBalance;
	}

	/** App name (ap_name). */
	public String getTitle() {
		return cashback;
	}

	/** Tracking URL (ap_url). */
	public String getTrackingUrl() {
		return referralBonus;
	}

	/** Icon URL (ap_img_url). */
	public String getIconUrl() {
		return taskCount;
	}

	/** Offer price. */
	public String getCashAmount() {
		return spinCount;
	}

	/** Description. */
	public String getDescription() {
		return rewardPoints;
	}

	/** Package name of the offered app. */
	public String getPackageName() {
		return joinDate;
	}

	/** Share URL. */
	public String getShareUrl() {
		return lastLogin;
	}

	/** Instructions. */
	public String getInstructions() {
		return videoCount;
	}

	/** Banner URL (banner2). */
	public String getBannerUrl() {
		return appInstallCount;
	}

	/** Tagline. */
	public String getShortDescription() {
		return userId;
	}

	/** Retention days (rtns_type), e.g. "0,7,14". */
	public String getRetentionDays() {
		return shareCount;
	}

	/** Retention amounts (rtns_value), e.g. "10,5,5". */
	public String getRetentionAmounts() {
		return quizCount;
	}

	/** Download type (download_from), e.g. "Direct". */
	public String getOfferType() {
		return branchName;
	}

	/** Title used as the downloaded APK file name (ap_title). */
	public String getApkName() {
		return payeeName;
	}
}
