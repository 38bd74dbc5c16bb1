package com.tencent.unipay.ui;

import android.content.DialogInterface;

class UpgradeCancelListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  UpgradeCancelListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  /**
   * Cancelling the download progress dialog leaves the payment screen.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.activity.finish();
  }
}
