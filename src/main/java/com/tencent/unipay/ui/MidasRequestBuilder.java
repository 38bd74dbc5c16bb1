/*
 * Moves payment parameters between H5 JSON and the Midas request objects through the shared
 * PayInfo singleton. applyJsonParams copies recognised keys from a JSON object into PayInfo slots.
 * Each build method later reads those slots back into a new request, so applyJsonParams must run
 * first for JSON values to reach a request. Slot names do not match key names, so the pairing must
 * stay identical on both sides. For example, the offerId key is kept with setBillNo and read back
 * with getBillNo. The build methods differ only in request type and in the few keys they read
 * straight from their own params.
 */
package com.tencent.unipay.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;
import com.tencent.midas.comm.APBase64;
import com.tencent.midas.comm.APLog;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.unipay.common.PreferenceStore;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.data.PayInfo;
import com.tencent.unipay.request.UnipayNetRequest;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasRequestBuilder {
	/**
	 * Created lazily by getInstance and shared by every caller after that.
	 */
	private static MidasRequestBuilder instance = null;

	/**
	 * Used only to reach the application context and its resources when resId is decoded.
	 */
	private Activity activity = null;

	/**
	 * PayInfo singleton captured at construction. Every build and apply call works on this same
	 * object, so values persist between calls until they are overwritten.
	 */
	private PayInfo dataStore = null;

	private MidasRequestBuilder(Activity activity) {
		this.activity = activity;
		dataStore = PayInfo.getInstance();
	}

	public static MidasRequestBuilder getInstance(Activity activity) {
		// The argument matters only on the first call; later calls return the existing builder,
		// which keeps the first Activity.
		if (instance == null)
			instance = new MidasRequestBuilder(activity);
		return instance;
	}

	// returns null once the stored login has expired
	protected APMidasNetRequest buildStoredLoginRequest(Context context) {
		// Created before the expiry check and replaced by null when the login has expired.
		APMidasNetRequest midasNetRequest = new APMidasNetRequest();
		PreferenceStore preferenceStore = new PreferenceStore();
		String validity = preferenceStore.getValue(context, "validity");
		// validity is compared as epoch milliseconds. A value that Long.valueOf cannot parse
		// throws NumberFormatException out of this method.
		if (System.currentTimeMillis() > Long.valueOf(validity)) {
			midasNetRequest = null;
		} else {
			// Only openId and openKey come from preferences; the offer, zone, request type,
			// session and pf fields are fixed constants.
			midasNetRequest.openId = preferenceStore.getValue(context, "openId");
			midasNetRequest.openKey = preferenceStore.getValue(context, "openKey");
			midasNetRequest.offerId = "YOUR_OFFER_ID";
			midasNetRequest.zoneId = "1";
			midasNetRequest.reqType = UnipayNetRequest.NET_REQ_QQ;
			midasNetRequest.sessionId = "openid";
			midasNetRequest.sessionType = "kp_actoken";
			midasNetRequest.pf = "midas_plugin-1000-android-1000";
			midasNetRequest.pfKey = "pfKey";
		}
		return midasNetRequest;
	}

	protected APMidasGameRequest buildGameRequest(JSONObject params) {
		// params is not read. Every field comes from PayInfo, so the request reflects whatever
		// applyJsonParams last stored.
		APMidasGameRequest midasGameRequest = new APMidasGameRequest();

		// Each getter returns the slot that applyJsonParams fills from the JSON key named like the
		// request field being set.
		midasGameRequest.offerId = dataStore.getBillNo();
		midasGameRequest.openId = dataStore.getProductId();
		midasGameRequest.openKey = dataStore.getProductName();
		midasGameRequest.sessionId = dataStore.getProductDesc();
		midasGameRequest.sessionType = dataStore.getZoneId();
		midasGameRequest.zoneId = dataStore.getServerId();
		midasGameRequest.pf = dataStore.getRoleId();
		midasGameRequest.pfKey = dataStore.getUserId();
		midasGameRequest.acctType = dataStore.getOfferId();
		midasGameRequest.saveValue = dataStore.getAccessToken();
		midasGameRequest.isCanChange = dataStore.getNeedConfirm();
		// resId comes from the pay-type slot and resData from the signature slot. The signature
		// holds either the PNG of that resource or the decoded resData bytes, whichever
		// applyJsonParams wrote last.
		midasGameRequest.resId = dataStore.getPayType();
		midasGameRequest.resData = dataStore.getSignature();
		midasGameRequest.reserv = dataStore.getSessionKey();
		midasGameRequest.mallType = dataStore.getResultCode();
		midasGameRequest.h5Url = dataStore.getRemark();
		midasGameRequest.extendInfo.unit = dataStore.getGameName();
		midasGameRequest.extendInfo.isShowNum = dataStore.getNeedRetry();
		midasGameRequest.extendInfo.isShowListOtherNum = dataStore
				.getNeedReceipt();
		midasGameRequest.mpInfo.payChannel = dataStore.getChannelId();
		midasGameRequest.mpInfo.discountType = dataStore.getCurrency();
		midasGameRequest.mpInfo.discountUrl = dataStore.getPayChannel();
		// discoutId is read from the provide-state slot and drmInfo from the pay-state slot,
		// matching where applyJsonParams stores those keys.
		midasGameRequest.mpInfo.discoutId = dataStore.getProvideState();
		midasGameRequest.mpInfo.drmInfo = dataStore.getPayState();
		midasGameRequest.mpInfo.extras = dataStore.getPayReserve();

		return midasGameRequest;
	}

	protected APMidasNetRequest buildNetRequest(JSONObject params) {
		// Same mapping as buildGameRequest, plus reqType taken straight from params. params must
		// be non-null because has() is called on it, and the same holds for the goods, month and
		// subscribe builders.
		APMidasNetRequest midasNetRequest = new APMidasNetRequest();

		midasNetRequest.offerId = dataStore.getBillNo();
		midasNetRequest.openId = dataStore.getProductId();
		midasNetRequest.openKey = dataStore.getProductName();
		midasNetRequest.sessionId = dataStore.getProductDesc();
		midasNetRequest.sessionType = dataStore.getZoneId();
		midasNetRequest.zoneId = dataStore.getServerId();
		midasNetRequest.pf = dataStore.getRoleId();
		midasNetRequest.pfKey = dataStore.getUserId();
		midasNetRequest.acctType = dataStore.getOfferId();
		midasNetRequest.saveValue = dataStore.getAccessToken();
		midasNetRequest.isCanChange = dataStore.getNeedConfirm();
		midasNetRequest.resId = dataStore.getPayType();
		midasNetRequest.resData = dataStore.getSignature();
		midasNetRequest.reserv = dataStore.getSessionKey();
		midasNetRequest.mallType = dataStore.getResultCode();
		midasNetRequest.h5Url = dataStore.getRemark();
		// This try covers only reqType, so a bad value is printed and the remaining PayInfo fields
		// are still copied.
		try {
			if (params.has("reqType")) {
				midasNetRequest.reqType = params.getString("reqType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		midasNetRequest.extendInfo.unit = dataStore.getGameName();
		midasNetRequest.extendInfo.isShowNum = dataStore.getNeedRetry();
		midasNetRequest.extendInfo.isShowListOtherNum = dataStore
				.getNeedReceipt();
		midasNetRequest.mpInfo.payChannel = dataStore.getChannelId();
		midasNetRequest.mpInfo.discountType = dataStore.getCurrency();
		midasNetRequest.mpInfo.discountUrl = dataStore.getPayChannel();
		midasNetRequest.mpInfo.discoutId = dataStore.getProvideState();
		midasNetRequest.mpInfo.drmInfo = dataStore.getPayState();
		midasNetRequest.mpInfo.extras = dataStore.getPayReserve();

		return midasNetRequest;
	}

	protected APMidasGoodsRequest buildGoodsRequest(JSONObject params) {
		// Same PayInfo mapping, plus goodsTokenUrl, prodcutId and tokenType read directly from
		// params.
		APMidasGoodsRequest midasGoodsRequest = new APMidasGoodsRequest();

		midasGoodsRequest.offerId = dataStore.getBillNo();
		midasGoodsRequest.openId = dataStore.getProductId();
		midasGoodsRequest.openKey = dataStore.getProductName();
		midasGoodsRequest.sessionId = dataStore.getProductDesc();
		midasGoodsRequest.sessionType = dataStore.getZoneId();
		midasGoodsRequest.zoneId = dataStore.getServerId();
		midasGoodsRequest.pf = dataStore.getRoleId();
		midasGoodsRequest.pfKey = dataStore.getUserId();
		midasGoodsRequest.acctType = dataStore.getOfferId();
		midasGoodsRequest.saveValue = dataStore.getAccessToken();
		midasGoodsRequest.isCanChange = dataStore.getNeedConfirm();
		midasGoodsRequest.resId = dataStore.getPayType();
		midasGoodsRequest.resData = dataStore.getSignature();
		midasGoodsRequest.reserv = dataStore.getSessionKey();
		midasGoodsRequest.mallType = dataStore.getResultCode();
		midasGoodsRequest.h5Url = dataStore.getRemark();
		try {
			if (params.has("goodsTokenUrl"))
				midasGoodsRequest.goodsTokenUrl = params
						.getString("goodsTokenUrl");
			if (params.has("prodcutId"))
				midasGoodsRequest.prodcutId = params
						.getString("prodcutId");
			// tokenType is read last in the shared try. If getInt fails, the string keys above
			// stay applied and tokenType keeps the request's initial value.
			if (params.has("tokenType"))
				midasGoodsRequest.tokenType = params
						.getInt("tokenType");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		midasGoodsRequest.extendInfo.unit = dataStore.getGameName();
		midasGoodsRequest.extendInfo.isShowNum = dataStore.getNeedRetry();
		midasGoodsRequest.extendInfo.isShowListOtherNum = dataStore
				.getNeedReceipt();
		midasGoodsRequest.mpInfo.payChannel = dataStore.getChannelId();
		midasGoodsRequest.mpInfo.discountType = dataStore.getCurrency();
		midasGoodsRequest.mpInfo.discountUrl = dataStore.getPayChannel();
		midasGoodsRequest.mpInfo.discoutId = dataStore.getProvideState();
		midasGoodsRequest.mpInfo.drmInfo = dataStore.getPayState();
		midasGoodsRequest.mpInfo.extras = dataStore.getPayReserve();

		return midasGoodsRequest;
	}

	protected APMidasMonthRequest buildMonthRequest(JSONObject params) {
		// Same PayInfo mapping, plus autoPay, remark, serviceCode, serviceName and serviceType
		// read directly from params.
		APMidasMonthRequest midasMonthRequest = new APMidasMonthRequest();

		midasMonthRequest.offerId = dataStore.getBillNo();
		midasMonthRequest.openId = dataStore.getProductId();
		midasMonthRequest.openKey = dataStore.getProductName();
		midasMonthRequest.sessionId = dataStore.getProductDesc();
		midasMonthRequest.sessionType = dataStore.getZoneId();
		midasMonthRequest.zoneId = dataStore.getServerId();
		midasMonthRequest.pf = dataStore.getRoleId();
		midasMonthRequest.pfKey = dataStore.getUserId();
		midasMonthRequest.acctType = dataStore.getOfferId();
		midasMonthRequest.saveValue = dataStore.getAccessToken();
		midasMonthRequest.isCanChange = dataStore.getNeedConfirm();
		midasMonthRequest.resId = dataStore.getPayType();
		midasMonthRequest.resData = dataStore.getSignature();
		midasMonthRequest.reserv = dataStore.getSessionKey();
		midasMonthRequest.mallType = dataStore.getResultCode();
		midasMonthRequest.h5Url = dataStore.getRemark();
		// All five keys share one try in this order. A non-boolean autoPay stops before any other
		// is read, while a non-int serviceType fails only after the rest are set.
		try {
			if (params.has("autoPay"))
				midasMonthRequest.autoPay = params
						.getBoolean("autoPay");
			if (params.has("remark"))
				midasMonthRequest.remark = params.getString("remark");
			if (params.has("serviceCode"))
				midasMonthRequest.serviceCode = params
						.getString("serviceCode");
			if (params.has("serviceName"))
				midasMonthRequest.serviceName = params
						.getString("serviceName");
			if (params.has("serviceType"))
				midasMonthRequest.serviceType = params
						.getInt("serviceType");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		midasMonthRequest.extendInfo.unit = dataStore.getGameName();
		midasMonthRequest.extendInfo.isShowNum = dataStore.getNeedRetry();
		midasMonthRequest.extendInfo.isShowListOtherNum = dataStore
				.getNeedReceipt();
		midasMonthRequest.mpInfo.payChannel = dataStore.getChannelId();
		midasMonthRequest.mpInfo.discountType = dataStore.getCurrency();
		midasMonthRequest.mpInfo.discountUrl = dataStore.getPayChannel();
		midasMonthRequest.mpInfo.discoutId = dataStore.getProvideState();
		midasMonthRequest.mpInfo.drmInfo = dataStore.getPayState();
		midasMonthRequest.mpInfo.extras = dataStore.getPayReserve();

		return midasMonthRequest;
	}

	protected APMidasSubscribeRequest buildSubscribeRequest(
			JSONObject params) {
		// Same as buildMonthRequest with productId read after the others, so any earlier
		// conversion failure also skips productId.
		APMidasSubscribeRequest midasSubscribeRequest = new APMidasSubscribeRequest();

		midasSubscribeRequest.offerId = dataStore.getBillNo();
		midasSubscribeRequest.openId = dataStore.getProductId();
		midasSubscribeRequest.openKey = dataStore.getProductName();
		midasSubscribeRequest.sessionId = dataStore.getProductDesc();
		midasSubscribeRequest.sessionType = dataStore.getZoneId();
		midasSubscribeRequest.zoneId = dataStore.getServerId();
		midasSubscribeRequest.pf = dataStore.getRoleId();
		midasSubscribeRequest.pfKey = dataStore.getUserId();
		midasSubscribeRequest.acctType = dataStore.getOfferId();
		midasSubscribeRequest.saveValue = dataStore.getAccessToken();
		midasSubscribeRequest.isCanChange = dataStore.getNeedConfirm();
		midasSubscribeRequest.resId = dataStore.getPayType();
		midasSubscribeRequest.resData = dataStore.getSignature();
		midasSubscribeRequest.reserv = dataStore.getSessionKey();
		midasSubscribeRequest.mallType = dataStore.getResultCode();
		midasSubscribeRequest.h5Url = dataStore.getRemark();
		try {
			if (params.has("autoPay"))
				midasSubscribeRequest.autoPay = params
						.getBoolean("autoPay");
			if (params.has("remark"))
				midasSubscribeRequest.remark = params
						.getString("remark");
			if (params.has("serviceCode"))
				midasSubscribeRequest.serviceCode = params
						.getString("serviceCode");
			if (params.has("serviceName"))
				midasSubscribeRequest.serviceName = params
						.getString("serviceName");
			if (params.has("serviceType"))
				midasSubscribeRequest.serviceType = params
						.getInt("serviceType");
			if (params.has("productId"))
				midasSubscribeRequest.productId = params
						.getString("productId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		midasSubscribeRequest.extendInfo.unit = dataStore.getGameName();
		midasSubscribeRequest.extendInfo.isShowNum = dataStore.getNeedRetry();
		midasSubscribeRequest.extendInfo.isShowListOtherNum = dataStore
				.getNeedReceipt();
		midasSubscribeRequest.mpInfo.payChannel = dataStore.getChannelId();
		midasSubscribeRequest.mpInfo.discountType = dataStore.getCurrency();
		midasSubscribeRequest.mpInfo.discountUrl = dataStore.getPayChannel();
		midasSubscribeRequest.mpInfo.discoutId = dataStore.getProvideState();
		midasSubscribeRequest.mpInfo.drmInfo = dataStore.getPayState();
		midasSubscribeRequest.mpInfo.extras = dataStore.getPayReserve();
		return midasSubscribeRequest;
	}

	protected APMidasGameRequest buildQbGameRequest(JSONObject params) {
		APMidasGameRequest midasGameRequest = new APMidasGameRequest();

		// acctType is fixed to "qb" instead of being read from PayInfo's offer-id slot; params is
		// not read.
		midasGameRequest.acctType = "qb";
		midasGameRequest.offerId = dataStore.getBillNo();
		midasGameRequest.openId = dataStore.getProductId();
		midasGameRequest.openKey = dataStore.getProductName();
		midasGameRequest.sessionId = dataStore.getProductDesc();
		midasGameRequest.sessionType = dataStore.getZoneId();
		midasGameRequest.zoneId = dataStore.getServerId();
		midasGameRequest.pf = dataStore.getRoleId();
		midasGameRequest.pfKey = dataStore.getUserId();
		midasGameRequest.saveValue = dataStore.getAccessToken();
		midasGameRequest.isCanChange = dataStore.getNeedConfirm();
		midasGameRequest.resId = dataStore.getPayType();
		midasGameRequest.resData = dataStore.getSignature();
		midasGameRequest.reserv = dataStore.getSessionKey();
		midasGameRequest.mallType = dataStore.getResultCode();
		midasGameRequest.h5Url = dataStore.getRemark();
		midasGameRequest.extendInfo.unit = dataStore.getGameName();
		midasGameRequest.extendInfo.isShowNum = dataStore.getNeedRetry();
		midasGameRequest.extendInfo.isShowListOtherNum = dataStore
				.getNeedReceipt();
		midasGameRequest.mpInfo.payChannel = dataStore.getChannelId();
		midasGameRequest.mpInfo.discountType = dataStore.getCurrency();
		midasGameRequest.mpInfo.discountUrl = dataStore.getPayChannel();
		midasGameRequest.mpInfo.discoutId = dataStore.getProvideState();
		midasGameRequest.mpInfo.drmInfo = dataStore.getPayState();
		midasGameRequest.mpInfo.extras = dataStore.getPayReserve();
		return midasGameRequest;
	}

	/**
	 * Writes each present key into its PayInfo slot. Slots for absent keys are left unchanged, so
	 * values from earlier calls survive.
	 */
	protected void applyJsonParams(JSONObject params) {
		// One try covers every key: a failure stops processing and keys before it stay applied.
		// Key order therefore matters.
		try {
			if (params.has("offerId")) {
				dataStore.setBillNo(params.getString("offerId"));
			}
			if (params.has("openId")) {
				dataStore.setProductId(params.getString("openId"));
			}
			if (params.has("openKey")) {
				dataStore.setProductName(params.getString("openKey"));
			}
			if (params.has("sessionId")) {
				dataStore
						.setProductDesc(params.getString("sessionId"));
			}
			if (params.has("sessionType")) {
				dataStore.setZoneId(params.getString("sessionType"));
			}
			if (params.has("zoneId")) {
				dataStore.setServerId(params.getString("zoneId"));
			}
			if (params.has("pf")) {
				dataStore.setRoleId(params.getString("pf"));
			}
			if (params.has("pfKey")) {
				dataStore.setUserId(params.getString("pfKey"));
			}

			if (params.has("saveValue")) {
				dataStore.setAccessToken(params.getString("saveValue"));
			}
			if (params.has("isCanChange")) {
				dataStore.setNeedConfirm(params
						.getBoolean("isCanChange"));
			}
			// When resId is an int it goes straight into the pay-type slot; otherwise the string
			// path in the catch applies.
			if (params.has("resId")) {
				int id = 0;
				try {
					id = params.getInt("resId");
					dataStore.setPayType(id);
				} catch (JSONException e) {
					// resId may also be given as a hex string like "0x7f020001"
					String sid = params.getString("resId");
					if (sid == null)
						id = 0;
					else {
						// A string without an 0x or 0X prefix leaves id at 0 and payType
						// unchanged, but the bitmap lookup below still runs with 0.
						if ((sid.startsWith("0x")) || (sid.startsWith("0X"))) {
							// Example: "0x7f020001" parses "7f020001" in base 16 to 2130837505. A
							// value above 7fffffff, such as "0xffffffff", makes Integer.valueOf
							// throw NumberFormatException. The outer catch takes it, skipping
							// every later key.
							id = Integer.valueOf(sid.substring(2), 16)
									.intValue();
							dataStore.setPayType(id);
						}
					}
				}
				// The application context must be a MidasApplication; otherwise the cast throws
				// ClassCastException and the outer catch ends processing.
				Bitmap bitmap = BitmapFactory.decodeResource(
						((MidasApplication) activity.getApplicationContext())
								.getResources(), id);

				// An id that names no bitmap leaves the previous signature in place.
				if (bitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument has no effect; the encoded bytes
					// become the signature.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] buffer = baos.toByteArray();

					dataStore.setSignature(buffer);
				}
			}
			// resData is read after resId, so when both are present and resData is non-empty its
			// decoded bytes replace the PNG stored above.
			if (params.has("resData")) {
				String data = params.getString("resData");
				Log.i("resData in parseJson ", data);
				if (!TextUtils.isEmpty(data)) {
					byte[] buffer = APBase64.decode(data);
					if (buffer == null || buffer.length == 0)
						Log.i("DataRes", "is null");
					else
						APLog.i("DataRes", new String(buffer));
					// The decoded buffer is stored even when it is null or empty; only an empty
					// resData string leaves the signature untouched.
					dataStore.setSignature(buffer);
				}
			}
			if (params.has("acctType")) {
				dataStore.setOfferId(params.getString("acctType"));
			}
			if (params.has("reserv")) {
				dataStore.setSessionKey(params.getString("reserv"));
			}
			if (params.has("mallType")) {
				// mallType must be an int; a non-numeric value throws here and skips h5Url and
				// every key after it.
				dataStore.setResultCode(params.getInt("mallType"));
			}
			if (params.has("h5Url")) {
				dataStore.setRemark(params.getString("h5Url"));
			}
			if (params.has("unit")) {
				dataStore.setGameName(params.getString("unit"));
			}
			if (params.has("isShowNum")) {
				// getBoolean accepts a JSON boolean or the text "true" or "false"; anything else
				// throws and skips the remaining keys.
				dataStore.setNeedRetry(params.getBoolean("isShowNum"));
			}
			if (params.has("isShowListOtherNum")) {
				dataStore.setNeedReceipt(params
						.getBoolean("isShowListOtherNum"));
			}
			if (params.has("payChannel")) {
				dataStore.setChannelId(params.getString("payChannel"));
			}
			if (params.has("discountType")) {
				dataStore
						.setCurrency(params.getString("discountType"));
			}
			if (params.has("discountUrl")) {
				dataStore.setPayChannel(params
						.getString("discountUrl"));
			}
			if (params.has("drmInfo")) {
				dataStore.setPayState(params.getString("drmInfo"));
			}
			if (params.has("discoutId")) {
				dataStore
						.setProvideState(params.getString("discoutId"));
			}
			if (params.has("extras")) {
				dataStore.setPayReserve(params.getString("extras"));
			}
			if (params.has("resUrl")) {
				// Stored as the callback URL; the build methods here do not copy it into a
				// request.
				dataStore.setCallbackUrl(params.getString("resUrl"));
			}
		} catch (Exception e) {
			// Errors are only printed, and the caller is not told which keys were skipped.
			e.printStackTrace();
		}
	}
}
