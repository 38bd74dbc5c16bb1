/*
 * Holds one process-wide set of payment parameters (offer, user, session, zone and platform
 * values, display flags, resource data and URLs) behind a lazily created singleton. Callers get
 * the shared instance from singleton() and then read or overwrite fields through plain getters and
 * setters. No value is validated or derived from another. Every String field starts as an empty
 * string and every int as 0, so unset text reads as empty rather than null.
 */
package com.tencent.unipay.data;

public class MidasH5DataInterface {
	private String h5Msg;
	private String offerId;
	private String openId;
	private String openKey;
	private String sessionId;
	private String sessionType;
	private String zoneId;
	private String pf;
	private String pfKey;
	private String saveValue;
	/**
	 * Every boolean flag here starts as true in the constructor, so a display or permission toggle
	 * stays on until a caller turns it off.
	 */
	private boolean isCanChange;
	private int resId;
	/**
	 * The only reference field the constructor leaves null, so getResData() returns null until
	 * setResData is called and callers must check for it.
	 */
	private byte[] resData;
	private String resUrl;
	private String acctType;
	private String reserv;
	private int mallType;
	private String h5Url;
	/**
	 * Not set in the constructor, so it reads 0 until setLaunchTime stores a value.
	 */
	private long launchTime;
	private boolean logEnable;
	private boolean isNumVisible;
	private String propUnit;
	private String unit;			//货币单位
	private boolean isShowNum;		//是否显示内购币数量
	private boolean isShowListOtherNum;//是否显示调起精简充值时的其他支付方式的内购币数量
	private String payChannel;
	private String discountType;
	private String discountUrl;
	private String drmInfo;
	private String discoutId;
	private String extras;
	/**
	 * Private, so singleton() is the only way an instance comes into being, and all callers share
	 * its fields.
	 */
	private MidasH5DataInterface() {
		this.h5Msg = "";
		this.offerId = "";
		this.openId = "";
		this.openKey = "";
		this.sessionId = "";
		this.sessionType = "";
		this.zoneId = "";
		this.pf = "";
		this.pfKey = "";
		this.saveValue = "";
		this.isCanChange = true;
		this.resId = 0;
		this.resData = null;
		this.resUrl = "";
		this.acctType = "";
		this.reserv = "";
		this.mallType = 0;
		this.h5Url = "";
		this.logEnable = true;
		this.isNumVisible = true;
		this.propUnit = "";
		this.unit = "";
		this.isShowNum = true;
		this.isShowListOtherNum = true;
		this.payChannel = "";
		this.discountType = "";
		this.discountUrl = "";
		this.drmInfo = "";
		this.discoutId = "";
		this.extras = "";
	}
	
	private static MidasH5DataInterface gInstance = null;
	/**
	 * Creates the instance on the first call and returns that same one afterwards. There is no
	 * reset, so values set for one flow remain until they are overwritten.
	 */
	public static MidasH5DataInterface singleton() {
		if (gInstance == null) {
			gInstance = new MidasH5DataInterface();
		}
		return gInstance;
	}
	
	/**
	 * Goes through gInstance rather than this. Because only singleton() constructs the class, both
	 * refer to the same object whenever this method can be called.
	 */
	public String getH5Msg() {
		return gInstance.h5Msg;
	}
	public String getOfferId() {
		return offerId;
	}
	public String getOpenId() {
		return openId;
	}
	public String getOpenKey() {
		return openKey;
	}
	public String getSessionId() {
		return sessionId;
	}
	public String getSessionType() {
		return sessionType;
	}
	public boolean isCanChange() {
		return this.isCanChange;
	}
	public String getSaveValue(){
		return this.saveValue;
	}
	public String getZoneId() {
		return zoneId;
	}
	public String getPf() {
		return pf;
	}
	public String getPfKey() {
		return pfKey;
	}
	public String getAcctType() {
		return acctType;
	}
	public String getReserv() {
		return reserv;
	}
	public int getMallType() {
		return mallType;
	}
	/**
	 * Hands back the stored array itself, so any change a caller makes to it is seen by every
	 * later reader.
	 */
	public byte[] getResData() {
		return resData;
	}
	public String getResUrl() {
		return resUrl;
	}
	public int getResId() {
		return resId;
	}
	public String getH5Url() {
		return h5Url;
	}
	public long getLaunchTime(){
		return launchTime;
	}
	public boolean isLogEnable() {
		return logEnable;
	}
	public boolean isNumVisible() {
		return isNumVisible;
	}
	public String getPropUnit() {
		return propUnit;
	}
	public String getUnit() {
		return unit;
	}
	public boolean isShowNum() {
		return isShowNum;
	}
	public boolean isShowListOtherNum() {
		return isShowListOtherNum;
	}
	public String getPayChannel() {
		return payChannel;
	}
	public String getDiscountType() {
		return discountType;
	}
	public String getDiscountUrl() {
		return discountUrl;
	}	
	public String getDrmInfo() {
		return drmInfo;
	}
	public String getDiscoutId() {
		return discoutId;
	}
	public String getExtras() {
		return extras;
	}
	
	/**
	 * Setters store their argument as given, with no null or format checks. Passing null replaces
	 * the empty-string default, and the matching getter then returns null.
	 */
	public void setH5Msg(String h5Msg) {
		gInstance.h5Msg = h5Msg;
	}
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}
	public void setCanChange(boolean bool){
		this.isCanChange = bool;
	}
	public void setSaveValue(String saveValue){
		this.saveValue = saveValue;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	public void setPf(String pf) {
		this.pf = pf;
	}
	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}
	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}
	public void setReserv(String reserv) {
		this.reserv = reserv;
	}
	public void setMallType(int mallType) {
		this.mallType = mallType;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	/**
	 * Keeps the caller's array reference rather than a copy.
	 */
	public void setResData(byte[] resData) {
		this.resData = resData;
	}
	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	public void setLaunchTime(long launchTime){
		this.launchTime = launchTime;
	}
	public void setLogEnable(boolean logEnable) {
		this.logEnable = logEnable;
	}
	public void setNumVisible(boolean isNumVisible) {
		this.isNumVisible = isNumVisible;
	}
	public void setPropUnit(String propUnit) {
		this.propUnit = propUnit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setShowNum(boolean isShowNum) {
		this.isShowNum = isShowNum;
	}
	public void setShowListOtherNum(boolean isShowListOtherNum) {
		this.isShowListOtherNum = isShowListOtherNum;
	}
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public void setDiscountUrl(String discountUrl) {
		this.discountUrl = discountUrl;
	}
	public void setDrmInfo(String drmInfo) {
		this.drmInfo = drmInfo;
	}
	public void setDiscoutId(String discoutId) {
		this.discoutId = discoutId;
	}
    /**
     * Like the other setters, this overwrites the previous value outright, and nothing merges
     * extras across calls.
     */
    public void setExtras(String extras){
    	this.extras = extras;
    }
}
