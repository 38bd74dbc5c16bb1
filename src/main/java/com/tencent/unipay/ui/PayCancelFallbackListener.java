package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.midas.plugin.APPluginStatic;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.RequestManager;

class PayCancelFallbackListener
  implements DialogInterface.OnCancelListener
{
  final MidasMainActivity activity;

  PayCancelFallbackListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  /**
   * Same teardown and response as PayCancelListener: resultCode 2, channel and states -1,
   * realSaveNum 0, callback last. A change to the cancel response belongs in both.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    RequestManager.getInstance().cancelAll();

    APPluginStatic.removeAll();
    SdkUtil.popAllActivities();
    UnipayResponse localUnipayResponse = new UnipayResponse();
    localUnipayResponse.resultCode = 2;
    localUnipayResponse.payChannel = -1;
    localUnipayResponse.payState = -1;
    localUnipayResponse.provideState = -1;
    localUnipayResponse.realSaveNum = 0;
    localUnipayResponse.resultMsg = "支付取消回调";
    localUnipayResponse.extendInfo = null;
    this.activity.application.getPayCallback().onPayResult(localUnipayResponse);
  }
}
