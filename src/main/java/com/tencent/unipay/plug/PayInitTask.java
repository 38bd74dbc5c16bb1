/*
 * Runs the Midas payment API initialisation, using the owning service's application context and
 * the stored request, when a thread or handler executes it.
 */
package com.tencent.unipay.plug;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasBaseRequest;

class PayInitTask implements Runnable {
	final UnipayServiceStub owner;
	private final APMidasBaseRequest request;

	PayInitTask(UnipayServiceStub service, APMidasBaseRequest request) {
		this.owner = service;
		this.request = request;
	}

	@Override
	public void run() {
		APMidasPayAPI.init(this.owner.pulgService.getApplicationContext(), this.request);
	}
}
