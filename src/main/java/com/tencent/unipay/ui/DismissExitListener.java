/*
 * Dialog button handler that cancels the dialog and then starts the pay request on the owning
 * activity.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

class DismissExitListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  DismissExitListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    this.activity.launchPayRequest();
  }
}
