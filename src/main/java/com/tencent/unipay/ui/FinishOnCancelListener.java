package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.request.RequestManager;

class FinishOnCancelListener
  implements DialogInterface.OnCancelListener
{
  final MidasH5MainActivity activity;

  FinishOnCancelListener(MidasH5MainActivity paramMidasH5MainActivity)
  {
    this.activity = paramMidasH5MainActivity;
  }

  /**
   * All pending requests are cancelled before the H5 activity finishes.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    RequestManager.getInstance().cancelAll();
    this.activity.finish();
  }
}
