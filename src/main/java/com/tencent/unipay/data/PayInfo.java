/*
 * Holds the fields of one payment for the whole process: product, zone, server, role and user
 * identifiers, tokens, signature bytes, amount and result values. The constructor is private, so
 * getInstance is the only way to get an object, and every caller shares it. A setter called
 * anywhere therefore changes what every later getter returns. String fields start empty rather
 * than null.
 */
package com.tencent.unipay.data;

public class PayInfo {
	/**
	 * Builds the object on the first call and returns that same object on every later call,
	 * without locking.
	 */
	public static PayInfo getInstance() {
		if (null == PayInfo.instance) {
			PayInfo.instance = new PayInfo();
		}
		return PayInfo.instance;
	}

	/**
	 * Private so that the object handed out by getInstance is the only one.
	 */
	private PayInfo() {
	}

	/**
	 * Reads through the static field rather than this; since only one object exists, both give the
	 * same value.
	 */
	public String getAppId() {
		return PayInfo.instance.appId;
	}

	public String getBillNo() {
		return this.billNo;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getProductName() {
		return this.productName;
	}

	public String getProductDesc() {
		return this.productDesc;
	}

	public String getZoneId() {
		return this.zoneId;
	}

	public String getServerId() {
		return this.serverId;
	}

	public String getRoleId() {
		return this.roleId;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public boolean getNeedConfirm() {
		return this.needConfirm;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes show up here; it is null until
	 * setSignature runs.
	 */
	public byte[] getSignature() {
		return this.signature;
	}

	public int getPayType() {
		return this.payType;
	}

	/**
	 * Zero until setAmount runs, since the field has no initializer.
	 */
	public long getAmount() {
		return this.amount;
	}

	public String getOfferId() {
		return this.offerId;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getSessionKey() {
		return this.sessionKey;
	}

	public int getResultCode() {
		 return this.resultCode;
	}
	
	public boolean getNeedRetry(){
		return this.needRetry;
	}
	
	public boolean getNeedReceipt(){
		return this.needReceipt;
	}
	
	public String getChannelId(){
		return this.channelId;
	}
	
	public String getCurrency(){
		return this.currency;
	}
	
	public String getPayChannel(){
		return this.payChannel;
	}
	
	public String getGameName(){
		return this.gameName;
	}
	
	public String getPayState(){
		return this.payState;
	}
	
	public String getProvideState(){
		return this.provideState;
	}
	
	public String getPayReserve(){
		return this.payReserve;
	}
	
	/*************Setter***************/

	public void setAmount(long amount) {
		this.amount = amount;
	}

	/**
	 * Writes through the static field, which is the same object as this.
	 */
	public void setAppId(String appId) {
		PayInfo.instance.appId = appId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setNeedConfirm(boolean needConfirm) {
		this.needConfirm = needConfirm;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * Keeps the caller's array reference without copying it.
	 */
	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setResultCode(int code) {
		this.resultCode = code;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setNeedRetry(boolean needRetry) {
		this.needRetry = needRetry;
	}
	
	public void setNeedReceipt(boolean needReceipt) {
		this.needReceipt = needReceipt;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
	
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	
	public void setPayState(String payState) {
		this.payState = payState;
	}
	
	public void setProvideState(String provideState) {
		this.provideState = provideState;
	}
	
	public void setPayReserve(String payReserve) {
		this.payReserve = payReserve;
	}

	private static PayInfo instance = null;
	private String appId = "";
	private String billNo = "";
	private String productId = "";
	private String productName = "";
	private String productDesc = "";
	private String zoneId = "";
	private String serverId = "";
	private String roleId = "";
	private String userId = "";
	private String accessToken = "";
	/**
	 * needConfirm, needRetry and needReceipt all start true, so each stays on until its setter
	 * passes false.
	 */
	private boolean needConfirm = true;
	/**
	 * payType and resultCode both start at 0 until set.
	 */
	private int payType = 0;
	private byte[] signature = null;
	private long amount;
	private String callbackUrl = "";
	private String offerId = "";
	private String sessionKey = "";
	private int resultCode = 0;
	private String reserved = "" ;
	private String remark = "" ;
	private boolean showLoading=true;
	private boolean showToast=true;
	private String gameName = "";	
	private boolean needRetry = true;
	private boolean needReceipt = true;
	private String channelId = "";
	private String currency = "";
	private String payChannel = "";
	private String payState = "";
	private String provideState = "";
	private String payReserve = "";

}
