/*
 * Holds one coupon as Gson maps it from JSON. Annotated fields take snake_case keys such as
 * coupons_id and money_off, while content, amount, isCheck, isSelect and is_allow_donation are
 * matched by their own field names. Values such as is_expired, useage_type and useage_status
 * arrive as plain ints whose meanings this class does not define, and both dates stay as strings.
 */
package cn.zenrorio.dudumusic.domain;

import com.google.gson.annotations.SerializedName;

public class CouponsEntity {

	@SerializedName("coupons_id")
	private  String couponsId;
	@SerializedName("coupons_name")
	private String coupons_name;
	private String content;
	private double amount;
	
	@SerializedName("money_off")
	private double moneyOff;

	@SerializedName("date_from")
	private String dateFrom;

	@SerializedName("date_to")
	private String dateTo;
	
	@SerializedName("shop_limit")
	private int shopLimit;

	@SerializedName("is_expired")
	private int isExpired;

	@SerializedName("useage_type")
	private int useageType;

	@SerializedName("useage_status")
	private int useageStatus;

	@SerializedName("fit_type")
	private String fitType;
	/**
	 * With no SerializedName, Gson looks for a key spelled isCheck; when it is absent the flag
	 * stays false until code calls setCheck. isSelect below works the same way.
	 */
	private boolean isCheck;
	
	private boolean isSelect;
	/**
	 * Read from the key is_allow_donation as spelled; its accessors keep the is_ prefix in their
	 * names.
	 */
	private boolean is_allow_donation;
	
	
	public String getCouponsId() {
		return couponsId;
	}

	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}

	public String getCoupons_name() {
		return coupons_name;
	}

	public void setCoupons_name(String coupons_name) {
		this.coupons_name = coupons_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getMoneyOff() {
		return moneyOff;
	}

	public void setMoneyOff(double moneyOff) {
		this.moneyOff = moneyOff;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	public int getShopLimit() {
		return shopLimit;
	}

	public void setShopLimit(int shopLimit) {
		this.shopLimit = shopLimit;
	}

	public int getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	public int getUseageType() {
		return useageType;
	}

	public void setUseageType(int useageType) {
		this.useageType = useageType;
	}

	public int getUseageStatus() {
		return useageStatus;
	}

	public void setUseageStatus(int useageStatus) {
		this.useageStatus = useageStatus;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getFitType() {
		return fitType;
	}

	public void setFitType(String fitType) {
		this.fitType = fitType;
	}

	public boolean isIs_allow_donation() {
		return is_allow_donation;
	}

	public void setIs_allow_donation(boolean is_allow_donation) {
		this.is_allow_donation = is_allow_donation;
	}

}
