/*
 * Demo activity that builds Midas payment requests (game top-up, goods, monthly service, web page)
 * and hands each to APMidasPayAPI, passing itself as the callback. onCreate sets the test
 * environment and initializes the SDK. It then attaches listener objects to the layout's radio
 * groups and buttons. The shared string fields start empty and are filled only by loadConfig,
 * which DemoInitRadioListener calls on one radio choice, so the launch methods that read those
 * fields depend on that choice having been made.
 */
package com.pay.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.pay.AndroidPay;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.unipay.R;

/**
 * Demo activity that launches the various Midas payment requests.
 */
public class AndroidPaySDKPluginDemo extends Activity implements
		IAPMidasPayCallBack {

	/**
	 * Copied into each request built below; these stay empty strings until loadConfig assigns
	 * them.
	 */
	private String offerId = "";
	private String openId = "";
	private String openKey = "";
	private String sessionId = "";
	private String sessionType = "";
	private String zoneId = "";
	private String acctType = "";
	private String saveValue = "";
	private String pf = "";
	private String pfKey = "";
	private String reserved = "";
	private int requestCount = 0;
	private int payMode = 1;
	private EditText accountInput;
	private EditText amountInput;

	/**
	 * Fills the shared fields with fixed values and with the "uin" and "skey" extras of the
	 * launching intent, which must carry extras. These are the same values onCreate passes to
	 * init.
	 */
	final void loadConfig() {
		 
		offerId = "YOUR_OFFER_ID";
		zoneId = "1";
		acctType = "common";
		sessionId = "uin";
		sessionType = "skey";	
		pf = "huyu_m-2001-android";
		openId = getIntent().getExtras().getString("uin");
		openKey = getIntent().getExtras().getString("skey");
		pfKey = "pfKey";
		saveValue = "20";
	}

	/**
	 * Builds a goods request from the shared fields, then branches on scene. Scene 1 launches it
	 * unchanged. Scene 2 locks the amount and picks the bank channel. Scene 3 sets wechat discount
	 * fields and sets up AndroidPay with the same offer id, without calling launchPay. Scene 4
	 * switches to token type 2 with a fixed product id and save value "1". Any other scene
	 * launches nothing.
	 */
	private void launchGoodsPay(int scene) {
		APMidasGoodsRequest request = new APMidasGoodsRequest();
		request.offerId = offerId;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId ="1";
		request.pf =pf;
		request.pfKey =pfKey;
		request.acctType = "common";
		request.tokenType = 1;
		// Set on every call, so each launch uses logging and the test environment whatever was set
		// before.
		APMidasPayAPI.setLogEnable(true);
		APMidasPayAPI.setEnv("test");
		if (scene == 1) {
			APMidasPayAPI.launchPay(this, request, this);
		}
		if (scene == 2) {
			request.isCanChange = false;
			request.mpInfo.discountType = "";
			request.mpInfo.discountUrl = "";
			request.mpInfo.extras = "";
			request.mpInfo.payChannel = "bank";
			APMidasPayAPI.launchPay(this, request, this);
		}
		if (scene == 3) {
			request.mpInfo.discountType = "InGame";
			request.mpInfo.discountUrl = "http://imgcache.qq.com/bossweb/midas/unipay/test/act/actTip.html?_t=1&mpwidth=420&mpheight=250";
			request.mpInfo.payChannel = "wechat";
			AndroidPay.Initialize(this);
			AndroidPay.setEnv("test");
			AndroidPay.setOfferId(offerId);
		}
		if (scene == 4) {
			request.offerId = offerId;
			request.tokenType = 2;
			request.prodcutId = "GD2015070211051507158226";
			request.isCanChange = false;
			request.saveValue = "1";
			request.openId = openId;
			request.openKey = openKey;
			request.sessionId = sessionId;
			request.sessionType = sessionType;
			APMidasPayAPI.launchPay(this, request, this);
		}
	}

	/**
	 * Launches a game top-up of 20 with a fixed offer id and the Midas logo. It is reached from
	 * the pay button through GamePayClickListener.
	 */
	public void gamePay(View v) {
		
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = "YOUR_OFFER_ID";
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId ="1";
		request.pf =pf;
		request.pfKey =pfKey;
		request.acctType = "common";
		request.saveValue = "20";
		request.resId = R.drawable.unipay_midas_logo;
		APMidasPayAPI.launchPay(this, request, this);
	}

	public void goodsPay(View v) {
		launchGoodsPay(1);
	}

	public void goodsPay2(View v) {
		launchGoodsPay(2);
	}

	public void goodsPay3(View v) {
		launchGoodsPay(3);
	}

	public void goodsPay4(View v) {
		launchGoodsPay(4);
	}

	/**
	 * Monthly-service request with service code XXJZGW, save value 3 and isCanChange true, filled
	 * from the shared fields.
	 */
	public void huangzuanPay(View v) {
		APMidasMonthRequest request = new APMidasMonthRequest();
		request.offerId = offerId;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId ="1";
		request.pf =pf;
		request.pfKey =pfKey;
		request.acctType = "common";
		request.saveValue = "3";
		request.isCanChange = true;
		request.resId = R.drawable.unipay_drawable_embtn;
		request.serviceCode = "XXJZGW";
		request.serviceName = "黄钻";
		request.remark = null;
		APMidasPayAPI.launchPay(this, request, this);
	}

	/**
	 * Opens the discount page through launchWeb instead of a payment screen. Only session fields
	 * and the URL are set.
	 */
	public void launchWeb(View v) {
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = "YOUR_OFFER_ID";
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId ="1";
		request.pf =pf;
		request.pfKey =pfKey;
		request.mpInfo.discountUrl = "http://youxi.vip.qq.com/m/act/100692648/index.html";
		APMidasPayAPI.launchWeb(this, request, this);
	}
	
	/**
	 * Sets the environment before init. The init request is built straight from the intent extras
	 * rather than from the fields, so initialization does not wait for loadConfig.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay_layout_activity_web);

		APLog.e("actvity_AndroidPaySDKDemo", "onCreate");
		APMidasPayAPI.setEnv("test");
		APMidasGameRequest midasRequest = new APMidasGameRequest();
		midasRequest.offerId = "YOUR_OFFER_ID";
		midasRequest.openId = getIntent().getExtras().getString("uin");
		midasRequest.openKey = getIntent().getExtras().getString("skey");
		midasRequest.sessionId = "uin";
		midasRequest.sessionType = "skey";
		midasRequest.pf = "huyu_m-2001-android";
		midasRequest.pfKey = "pfKey";
		APMidasPayAPI.init(this, midasRequest);
		APMidasPayAPI.setLogEnable(true);
		accountInput = ((EditText) findViewById(R.id.unipay_account_input));
		amountInput = ((EditText) findViewById(R.id.unipay_amount_input));
		((RadioGroup) findViewById(R.anim.unipay_anim_in_from_left))
				.setOnCheckedChangeListener(new DemoInitRadioListener(this));
		RadioGroup pChannelSelector = (RadioGroup) findViewById(R.id.unipay_platform_selector);
		((RadioGroup) findViewById(R.id.unipay_pay_mode_selector))
				.setOnCheckedChangeListener(new PayModeRadioListener(this));
		pChannelSelector
				.setOnCheckedChangeListener(new PayChannelRadioListener(this));
		((Button)findViewById(R.id.payBtn)).setOnClickListener(new GamePayClickListener(this));
		((Button)findViewById(R.id.unipay_btn_goodspay2)).setOnClickListener(new NoopClickListener(this));
	}

	/**
	 * Every launch passes this activity as the callback, so login requests and payment results
	 * arrive in these two methods, which take no action.
	 */
	@Override
	public void MidasPayNeedLogin() {
	}

	@Override
	public void MidasPayCallBack(APMidasResponse response) {
	}
}
