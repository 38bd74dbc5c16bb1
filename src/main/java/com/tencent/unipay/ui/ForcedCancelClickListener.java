package com.tencent.unipay.ui;

import android.content.DialogInterface;

class ForcedCancelClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  ForcedCancelClickListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  /**
   * Declining a forced update leaves the payment screen.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.activity.finish();
  }
}
