/*
 * On dialog cancel, it drops all pending requests, finishes the activity, and reports a cancelled
 * result (code 2, channel and states -1, nothing saved) to the application's pay callback.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.request.RequestManager;
import com.tencent.unipay.plugsdk.UnipayResponse;

class PayCancelDialogListener
  implements DialogInterface.OnCancelListener
{
  final MidasMainActivity activity;

  PayCancelDialogListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    RequestManager.getInstance().cancelAll();
    this.activity.finish();
    UnipayResponse response = new UnipayResponse();
    response.resultCode = 2;
    response.payChannel = -1;
    response.payState = -1;
    response.provideState = -1;
    response.realSaveNum = 0;
    response.resultMsg = "支付取消回调";
    response.extendInfo = null;
    // The callback fires after finish() has been called.
    this.activity.application.getPayCallback().onPayResult(response);
  }
}
