package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.request.RequestManager;
import com.tencent.unipay.plugsdk.UnipayResponse;

class PayCancelDialogListener
  implements DialogInterface.OnCancelListener
{
  final MidasMainActivity activity;

  PayCancelDialogListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    // Builds the same cancellation response as PayCancelListener, after cancelling downloads and
    // finishing the activity.
    RequestManager.getInstance().cancelAll();
    this.activity.finish();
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
