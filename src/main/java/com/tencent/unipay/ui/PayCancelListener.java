package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.midas.plugin.APPluginStatic;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.RequestManager;

class PayCancelListener
  implements DialogInterface.OnCancelListener
{
  final MidasMainActivity activity;

  PayCancelListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  /**
   * Cancels pending requests, removes plugins and pops all activities, then reports resultCode 2
   * with channel and states -1 and nothing saved to the caller's callback.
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
