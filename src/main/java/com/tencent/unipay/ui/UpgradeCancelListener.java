package com.tencent.unipay.ui;

import android.content.DialogInterface;

class UpgradeCancelListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  UpgradeCancelListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Cancelling the download progress dialog leaves the payment screen.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    this.activity.finish();
  }
}
