/*
 * Builds Midas request objects for pay calls that come from an H5 page. parsePayParams copies keys
 * from the page's JSON into the shared MidasH5DataInterface store. Each request builder then reads
 * those stored values back and adds only a few per-call fields from its own JSON argument, so
 * parsePayParams must run first for page values to reach a request. netRequestForQQ is the
 * exception: it uses a login saved in UnipayDataStorage plus fixed constants. One instance is kept
 * per process, and it holds the Activity from the first singleton call.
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
import com.tencent.unipay.comm.UnipayDataStorage;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.data.MidasH5DataInterface;
import com.tencent.unipay.request.UnipayNetRequest;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasH5PayAPI {
	private Activity activity = null;
	/**
	 * Created lazily by singleton; once it exists, later calls return it and ignore their Activity
	 * argument.
	 */
	private static MidasH5PayAPI gInstance = null;
	/**
	 * Shared store that links parsePayParams to the builders; values written there stay until they
	 * are overwritten, so they carry over from one pay call to the next.
	 */
	private MidasH5DataInterface H5DataInterface = null;

	private MidasH5PayAPI(Activity act) {
		activity = act;
		H5DataInterface = MidasH5DataInterface.singleton();
	}

	/**
	 * The act argument takes effect only on the first call, because it is used only when gInstance
	 * is still null.
	 */
	public static MidasH5PayAPI singleton(Activity act) {
		if (gInstance == null) {
			gInstance = new MidasH5PayAPI(act);
		}
		return gInstance;
	}

	/**
	 * Every field comes from the shared store except reqType, which is taken from jo only when
	 * that key is present; otherwise reqType keeps the request's default.
	 */
	protected APMidasNetRequest netRequest(JSONObject jo) {
		APMidasNetRequest request = new APMidasNetRequest();

		request.offerId = H5DataInterface.getOfferId();
		request.openId = H5DataInterface.getOpenId();
		request.openKey = H5DataInterface.getOpenKey();
		request.sessionId = H5DataInterface.getSessionId();
		request.sessionType = H5DataInterface.getSessionType();
		request.zoneId = H5DataInterface.getZoneId();
		request.pf = H5DataInterface.getPf();
		request.pfKey = H5DataInterface.getPfKey();
		request.acctType = H5DataInterface.getAcctType();
		request.saveValue = H5DataInterface.getSaveValue();
		request.isCanChange = H5DataInterface.isCanChange();
		request.resId = H5DataInterface.getResId();
		request.resData = H5DataInterface.getResData();
		request.reserv = H5DataInterface.getReserv();
		request.mallType = H5DataInterface.getMallType();
		request.h5Url = H5DataInterface.getH5Url();

		// A JSONException here is printed and swallowed, and the request is still returned with
		// the stored fields filled in.
		try {
			if (jo.has("reqType")) {
				request.reqType = jo.getString("reqType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Display options go into the nested extendInfo object and channel, discount and drm data
		// into mpInfo, again read from the shared store.
		request.extendInfo.unit = H5DataInterface.getUnit();
		request.extendInfo.isShowNum = H5DataInterface.isShowNum();
		request.extendInfo.isShowListOtherNum = H5DataInterface
				.isShowListOtherNum();
		request.mpInfo.payChannel = H5DataInterface.getPayChannel();
		request.mpInfo.discountType = H5DataInterface.getDiscountType();
		request.mpInfo.discountUrl = H5DataInterface.getDiscountUrl();
		request.mpInfo.discoutId = H5DataInterface.getDiscoutId();
		request.mpInfo.drmInfo = H5DataInterface.getDrmInfo();
		request.mpInfo.extras = H5DataInterface.getExtras();
		return request;

	}

	/**
	 * Returns null when the saved login has expired, so callers must check for null before using
	 * the result; no H5DataInterface values are used.
	 */
	protected APMidasNetRequest netRequestForQQ(Context context) {
		APMidasNetRequest request = new APMidasNetRequest();

		UnipayDataStorage UDS = new UnipayDataStorage();
		// validity is parsed with Long.valueOf and compared with currentTimeMillis; a stored
		// string that cannot be parsed throws NumberFormatException to the caller. For example,
		// validity "1000" is earlier than any current time in milliseconds, so the method returns
		// null.
		String validityStr = UDS.getData(context, "validity");
		// 本地保存的登录态已过期
		if (System.currentTimeMillis() > Long.valueOf(validityStr)) {
			return null;
		} else {
			// Only openId and openKey come from storage; every other field below is a fixed
			// constant, whatever page values have been stored.
			request.openId = UDS.getData(context, "openId");
			request.openKey = UDS.getData(context, "openKey");
			request.offerId = "1450002022";
			request.zoneId = "1";
			request.reqType = UnipayNetRequest.NET_REQ_QQ;
			request.sessionId = "openid";
			request.sessionType = "kp_actoken";
			request.pf = "midas_plugin-1000-android-1000";
			request.pfKey = "pfKey";
			return request;
		}

	}

	/**
	 * Same field copying as netRequest, but jo is not read and reqType is left at the request
	 * default.
	 */
	protected APMidasGameRequest gameRequest(JSONObject jo) {
		APMidasGameRequest request = new APMidasGameRequest();

		request.offerId = H5DataInterface.getOfferId();
		request.openId = H5DataInterface.getOpenId();
		request.openKey = H5DataInterface.getOpenKey();
		request.sessionId = H5DataInterface.getSessionId();
		request.sessionType = H5DataInterface.getSessionType();
		request.zoneId = H5DataInterface.getZoneId();
		request.pf = H5DataInterface.getPf();
		request.pfKey = H5DataInterface.getPfKey();
		request.acctType = H5DataInterface.getAcctType();
		request.saveValue = H5DataInterface.getSaveValue();
		request.isCanChange = H5DataInterface.isCanChange();
		request.resId = H5DataInterface.getResId();
		request.resData = H5DataInterface.getResData();
		request.reserv = H5DataInterface.getReserv();
		request.mallType = H5DataInterface.getMallType();
		request.h5Url = H5DataInterface.getH5Url();

		request.extendInfo.unit = H5DataInterface.getUnit();
		request.extendInfo.isShowNum = H5DataInterface.isShowNum();
		request.extendInfo.isShowListOtherNum = H5DataInterface
				.isShowListOtherNum();
		request.mpInfo.payChannel = H5DataInterface.getPayChannel();
		request.mpInfo.discountType = H5DataInterface.getDiscountType();
		request.mpInfo.discountUrl = H5DataInterface.getDiscountUrl();
		request.mpInfo.discoutId = H5DataInterface.getDiscoutId();
		request.mpInfo.drmInfo = H5DataInterface.getDrmInfo();
		request.mpInfo.extras = H5DataInterface.getExtras();

		return request;
	}

	/**
	 * Matches gameRequest except that acctType is always "qb" rather than the stored account type;
	 * jo is not read.
	 */
	protected APMidasGameRequest accountRequest(JSONObject jo) {
		APMidasGameRequest request = new APMidasGameRequest();

		request.acctType = "qb";
		request.offerId = H5DataInterface.getOfferId();
		request.openId = H5DataInterface.getOpenId();
		request.openKey = H5DataInterface.getOpenKey();
		request.sessionId = H5DataInterface.getSessionId();
		request.sessionType = H5DataInterface.getSessionType();
		request.zoneId = H5DataInterface.getZoneId();
		request.pf = H5DataInterface.getPf();
		request.pfKey = H5DataInterface.getPfKey();
		request.saveValue = H5DataInterface.getSaveValue();
		request.isCanChange = H5DataInterface.isCanChange();
		request.resId = H5DataInterface.getResId();
		request.resData = H5DataInterface.getResData();
		request.reserv = H5DataInterface.getReserv();
		request.mallType = H5DataInterface.getMallType();
		request.h5Url = H5DataInterface.getH5Url();

		request.extendInfo.unit = H5DataInterface.getUnit();
		request.extendInfo.isShowNum = H5DataInterface.isShowNum();
		request.extendInfo.isShowListOtherNum = H5DataInterface
				.isShowListOtherNum();
		request.mpInfo.payChannel = H5DataInterface.getPayChannel();
		request.mpInfo.discountType = H5DataInterface.getDiscountType();
		request.mpInfo.discountUrl = H5DataInterface.getDiscountUrl();
		request.mpInfo.discoutId = H5DataInterface.getDiscoutId();
		request.mpInfo.drmInfo = H5DataInterface.getDrmInfo();
		request.mpInfo.extras = H5DataInterface.getExtras();

		return request;
	}

	/**
	 * Copies the common stored fields, then reads the subscription fields autoPay, remark,
	 * serviceCode, serviceName, serviceType and productId from jo when they are present.
	 */
	protected APMidasSubscribeRequest subscribeRequest(JSONObject jo) {
		APMidasSubscribeRequest request = new APMidasSubscribeRequest();

		request.offerId = H5DataInterface.getOfferId();
		request.openId = H5DataInterface.getOpenId();
		request.openKey = H5DataInterface.getOpenKey();
		request.sessionId = H5DataInterface.getSessionId();
		request.sessionType = H5DataInterface.getSessionType();
		request.zoneId = H5DataInterface.getZoneId();
		request.pf = H5DataInterface.getPf();
		request.pfKey = H5DataInterface.getPfKey();
		request.acctType = H5DataInterface.getAcctType();
		request.saveValue = H5DataInterface.getSaveValue();
		request.isCanChange = H5DataInterface.isCanChange();
		request.resId = H5DataInterface.getResId();
		request.resData = H5DataInterface.getResData();
		request.reserv = H5DataInterface.getReserv();
		request.mallType = H5DataInterface.getMallType();
		request.h5Url = H5DataInterface.getH5Url();
		// All six keys share one try block, so the first key whose value cannot be converted stops
		// the rest. For example, autoPay "yes" makes getBoolean throw, and remark through
		// productId then keep their defaults.
		try {
			if (jo.has("autoPay")) {
				request.autoPay = jo.getBoolean("autoPay");
			}
			if (jo.has("remark")) {
				request.remark = jo.getString("remark");
			}
			if (jo.has("serviceCode")) {
				request.serviceCode = jo.getString("serviceCode");
			}
			if (jo.has("serviceName")) {
				request.serviceName = jo.getString("serviceName");
			}
			if (jo.has("serviceType")) {
				request.serviceType = jo.getInt("serviceType");
			}
			if (jo.has("productId")) {
				request.productId = jo.getString("productId");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.extendInfo.unit = H5DataInterface.getUnit();
		request.extendInfo.isShowNum = H5DataInterface.isShowNum();
		request.extendInfo.isShowListOtherNum = H5DataInterface
				.isShowListOtherNum();
		request.mpInfo.payChannel = H5DataInterface.getPayChannel();
		request.mpInfo.discountType = H5DataInterface.getDiscountType();
		request.mpInfo.discountUrl = H5DataInterface.getDiscountUrl();
		request.mpInfo.discoutId = H5DataInterface.getDiscoutId();
		request.mpInfo.drmInfo = H5DataInterface.getDrmInfo();
		request.mpInfo.extras = H5DataInterface.getExtras();

		return request;
	}

	/**
	 * Same as subscribeRequest without productId; the same one-try rule applies, so a bad autoPay
	 * or serviceType value leaves the later keys unread.
	 */
	protected APMidasMonthRequest monthRequest(JSONObject jo) {
		APMidasMonthRequest request = new APMidasMonthRequest();

		request.offerId = H5DataInterface.getOfferId();
		request.openId = H5DataInterface.getOpenId();
		request.openKey = H5DataInterface.getOpenKey();
		request.sessionId = H5DataInterface.getSessionId();
		request.sessionType = H5DataInterface.getSessionType();
		request.zoneId = H5DataInterface.getZoneId();
		request.pf = H5DataInterface.getPf();
		request.pfKey = H5DataInterface.getPfKey();
		request.acctType = H5DataInterface.getAcctType();
		request.saveValue = H5DataInterface.getSaveValue();
		request.isCanChange = H5DataInterface.isCanChange();
		request.resId = H5DataInterface.getResId();
		request.resData = H5DataInterface.getResData();
		request.reserv = H5DataInterface.getReserv();
		request.mallType = H5DataInterface.getMallType();
		request.h5Url = H5DataInterface.getH5Url();

		try {
			if (jo.has("autoPay")) {
				request.autoPay = jo.getBoolean("autoPay");
			}
			if (jo.has("remark")) {
				request.remark = jo.getString("remark");
			}
			if (jo.has("serviceCode")) {
				request.serviceCode = jo.getString("serviceCode");
			}
			if (jo.has("serviceName")) {
				request.serviceName = jo.getString("serviceName");
			}
			if (jo.has("serviceType")) {
				request.serviceType = jo.getInt("serviceType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.extendInfo.unit = H5DataInterface.getUnit();
		request.extendInfo.isShowNum = H5DataInterface.isShowNum();
		request.extendInfo.isShowListOtherNum = H5DataInterface
				.isShowListOtherNum();
		request.mpInfo.payChannel = H5DataInterface.getPayChannel();
		request.mpInfo.discountType = H5DataInterface.getDiscountType();
		request.mpInfo.discountUrl = H5DataInterface.getDiscountUrl();
		request.mpInfo.discoutId = H5DataInterface.getDiscoutId();
		request.mpInfo.drmInfo = H5DataInterface.getDrmInfo();
		request.mpInfo.extras = H5DataInterface.getExtras();

		return request;
	}

	/**
	 * Adds goodsTokenUrl, prodcutId and tokenType from jo to the common stored fields; the JSON
	 * key must be spelled "prodcutId" to be picked up.
	 */
	protected APMidasGoodsRequest goodsRequest(JSONObject jo) {
		APMidasGoodsRequest request = new APMidasGoodsRequest();

		request.offerId = H5DataInterface.getOfferId();
		request.openId = H5DataInterface.getOpenId();
		request.openKey = H5DataInterface.getOpenKey();
		request.sessionId = H5DataInterface.getSessionId();
		request.sessionType = H5DataInterface.getSessionType();
		request.zoneId = H5DataInterface.getZoneId();
		request.pf = H5DataInterface.getPf();
		request.pfKey = H5DataInterface.getPfKey();
		request.acctType = H5DataInterface.getAcctType();
		request.saveValue = H5DataInterface.getSaveValue();
		request.isCanChange = H5DataInterface.isCanChange();
		request.resId = H5DataInterface.getResId();
		request.resData = H5DataInterface.getResData();
		request.reserv = H5DataInterface.getReserv();
		request.mallType = H5DataInterface.getMallType();
		request.h5Url = H5DataInterface.getH5Url();

		// tokenType must convert to an int; if it does not, the exception is printed and tokenType
		// keeps its default, while the two string fields already read stay set.
		try {
			if (jo.has("goodsTokenUrl")) {
				request.goodsTokenUrl = jo.getString("goodsTokenUrl");
			}
			if (jo.has("prodcutId")) {
				request.prodcutId = jo.getString("prodcutId");
			}
			if (jo.has("tokenType")) {
				request.tokenType = jo.getInt("tokenType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.extendInfo.unit = H5DataInterface.getUnit();
		request.extendInfo.isShowNum = H5DataInterface.isShowNum();
		request.extendInfo.isShowListOtherNum = H5DataInterface
				.isShowListOtherNum();
		request.mpInfo.payChannel = H5DataInterface.getPayChannel();
		request.mpInfo.discountType = H5DataInterface.getDiscountType();
		request.mpInfo.discountUrl = H5DataInterface.getDiscountUrl();
		request.mpInfo.discoutId = H5DataInterface.getDiscoutId();
		request.mpInfo.drmInfo = H5DataInterface.getDrmInfo();
		request.mpInfo.extras = H5DataInterface.getExtras();

		return request;
	}

	/**
	 * Writes each present key into the shared store and leaves absent keys at their earlier
	 * values. All keys share one try block, so an exception stops the keys after it, while those
	 * already written stay written.
	 */
	@SuppressWarnings("deprecation")
	protected void parsePayParams(JSONObject jo) {
		try {
			if (jo.has("offerId")) {
				H5DataInterface.setOfferId(jo.getString("offerId"));
			}
			if (jo.has("openId")) {
				H5DataInterface.setOpenId(jo.getString("openId"));
			}
			if (jo.has("openKey")) {
				H5DataInterface.setOpenKey(jo.getString("openKey"));
			}
			if (jo.has("sessionId")) {
				H5DataInterface.setSessionId(jo.getString("sessionId"));
			}
			if (jo.has("sessionType")) {
				H5DataInterface.setSessionType(jo.getString("sessionType"));
			}
			if (jo.has("zoneId")) {
				H5DataInterface.setZoneId(jo.getString("zoneId"));
			}
			if (jo.has("pf")) {
				H5DataInterface.setPf(jo.getString("pf"));
			}
			if (jo.has("pfKey")) {
				H5DataInterface.setPfKey(jo.getString("pfKey"));
			}
			if (jo.has("saveValue")) {
				H5DataInterface.setSaveValue(jo.getString("saveValue"));
			}
			if (jo.has("isCanChange")) {
				H5DataInterface.setCanChange(jo.getBoolean("isCanChange"));
			}
			if (jo.has("resId")) {
				// resId is first read as an int. If that fails, the value is read as a string and
				// parsed as hex after a "0x" or "0X" prefix. For example, "0x1A" becomes "1A" and
				// then 26.
				int resId = 0;
				try {
					resId = jo.getInt("resId");
					H5DataInterface.setResId(resId);
				} catch (JSONException e) {
					// 十六进制字符串形式的资源 id，如 "0x7f020000"
					String resIdStr = jo.getString("resId");
					// A string without the prefix leaves the stored resId unchanged, and
					// decodeResource below still runs with 0. A prefixed string that is not valid
					// hex, or is too large for an int, throws NumberFormatException, which the
					// outer catch handles, ending the parse.
					if (resIdStr != null
							&& (resIdStr.startsWith("0x") || resIdStr
									.startsWith("0X"))) {
						resIdStr = resIdStr.substring(2);
						resId = Integer.valueOf(resIdStr, 16);
						H5DataInterface.setResId(resId);
					}

				}
				// The application context must be a MidasApplication or the cast throws. The image
				// is re-encoded as PNG at quality 100 and stored as resData; an id that names no
				// bitmap leaves resData as it was.
				Bitmap mBitmap = BitmapFactory.decodeResource(
						((MidasApplication) activity.getApplicationContext())
								.getResources(), resId);
				if (mBitmap != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

					H5DataInterface.setResData(out.toByteArray());
				}
			}
			// resData is handled after resId, so when both keys are present, the Base64 bytes
			// replace the bitmap bytes stored above. An empty string leaves the stored data
			// untouched.
			if (jo.has("resData")) {
				String resData = jo.getString("resData");
				Log.i("resData in parseJson ", resData);
				if (!TextUtils.isEmpty(resData)) {
					byte[] tempResData = APBase64.decode(resData);
					if (tempResData == null || tempResData.length == 0) {
						Log.i("DataRes", "is null");
					} else {
						APLog.i("DataRes", new String(tempResData));
					}
					// The decoded array is stored even when it is null or empty; the null check
					// above affects only what is logged.
					H5DataInterface.setResData(tempResData);
					
				}
			}
			if (jo.has("acctType")) {
				H5DataInterface.setAcctType(jo.getString("acctType"));
			}
			if (jo.has("reserv")) {
				H5DataInterface.setReserv(jo.getString("reserv"));
			}
			// mallType must convert to an int; a value that does not throws and stops every key
			// after it, from h5Url through resUrl.
			if (jo.has("mallType")) {
				H5DataInterface.setMallType(jo.getInt("mallType"));
			}
			if (jo.has("h5Url")) {
				H5DataInterface.setH5Url(jo.getString("h5Url"));
			}
			if (jo.has("unit")) {
				H5DataInterface.setUnit(jo.getString("unit"));
			}
			if (jo.has("isShowNum")) {
				H5DataInterface.setShowNum(jo.getBoolean("isShowNum"));
			}
			if (jo.has("isShowListOtherNum")) {
				H5DataInterface
						.setShowListOtherNum(jo.getBoolean("isShowListOtherNum"));
			}
			if (jo.has("payChannel")) {
				H5DataInterface.setPayChannel(jo.getString("payChannel"));
			}
			if (jo.has("discountType")) {
				H5DataInterface.setDiscountType(jo.getString("discountType"));
			}
			if (jo.has("discountUrl")) {
				H5DataInterface.setDiscountUrl(jo.getString("discountUrl"));
			}
			if (jo.has("drmInfo")) {
				H5DataInterface.setDrmInfo(jo.getString("drmInfo"));
			}
			if (jo.has("discoutId")) {
				H5DataInterface.setDiscoutId(jo.getString("discoutId"));
			}
			if (jo.has("extras")) {
				H5DataInterface.setExtras(jo.getString("extras"));
			}
			if (jo.has("resUrl")) {
				H5DataInterface.setResUrl(jo.getString("resUrl"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
