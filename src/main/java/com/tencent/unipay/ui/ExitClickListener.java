package com.tencent.unipay.ui;

import android.content.DialogInterface;

class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  ExitClickListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  /**
   * The button id is ignored. Every click launches the payment request.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.launchPayRequest();
  }
}
