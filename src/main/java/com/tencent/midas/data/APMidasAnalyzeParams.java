/*
 * Copies the identity, session and zone fields of a payment request into the shared
 * APPluginDataInterface singleton and records a numeric save type chosen by the request's concrete
 * class. AnalyzeParams runs setPluginData, then setSaveType, on that one singleton, and
 * getInstance returns one shared APMidasAnalyzeParams.
 */
package com.tencent.midas.data;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

public class APMidasAnalyzeParams {

	private static APMidasAnalyzeParams instance = new APMidasAnalyzeParams();

	private void setPluginData(APMidasBaseRequest request) {
		APPluginDataInterface appdi = APPluginDataInterface.singleton();
		appdi.setOfferId(request.offerId);
		appdi.setOpenId(request.openId);
		appdi.setOpenKey(request.openKey);
		appdi.setSessionId(request.sessionId);
		appdi.setSessionType(request.sessionType);
		appdi.setPf(request.pf);
		appdi.setPfKey(request.pfKey);
		appdi.setZoneId(request.zoneId);

		// request.mpInfo must be non-null here, or a NullPointerException is thrown.
		appdi.setDiscountUrl(request.mpInfo.discountUrl);
	}

	public static APMidasAnalyzeParams getInstance() {
		return instance;
	}

	public void AnalyzeParams(APMidasBaseRequest request) {
		setPluginData(request);
		setSaveType(request);
	}

	public void setSaveType(APMidasBaseRequest request) {
		APPluginDataInterface appdi = APPluginDataInterface.singleton();
		// Game requests get 3 when acctType is "qb", else 0. Goods get 1, month 4, subscribe 5.
		// Any other request type leaves the save type unchanged.
		if (request instanceof APMidasGameRequest)
			if (request.acctType.equals("qb")) {
				appdi.setSaveType(3);
			} else {
				appdi.setSaveType(0);
			}

		else if (request instanceof APMidasGoodsRequest)
			appdi.setSaveType(1);
		else if (request instanceof APMidasMonthRequest)
			appdi.setSaveType(4);
		else if (request instanceof APMidasSubscribeRequest) {
			appdi.setSaveType(5);
		}
	}

}
