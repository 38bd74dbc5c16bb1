package com.tencent.unipay.ui;

import android.content.DialogInterface;

class DismissExitListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  DismissExitListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Cancels the dialog first, then launches payment whichever button was pressed.
    paramDialogInterface.cancel();
    this.activity.launchPayRequest();
  }
}
