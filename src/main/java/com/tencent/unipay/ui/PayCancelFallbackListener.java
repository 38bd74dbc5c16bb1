/*
 * When the dialog is cancelled, stops all requests, clears plugin state and pops the activity
 * stack. It then reports a cancel result with resultCode 2 to the application's pay callback.
 */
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

  PayCancelFallbackListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    RequestManager.getInstance().cancelAll();

    APPluginStatic.removeAll();
    SdkUtil.popAllActivities();
    UnipayResponse response = new UnipayResponse();
    response.resultCode = 2;
    response.payChannel = -1;
    response.payState = -1;
    response.provideState = -1;
    response.realSaveNum = 0;
    response.resultMsg = "支付取消回调";
    response.extendInfo = null;
    // getPayCallback() must return a registered callback here; a null one would throw
    // NullPointerException out of onCancel.
    this.activity.application.getPayCallback().onPayResult(response);
  }
}
