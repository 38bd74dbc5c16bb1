/*
 * Button handler that only continues with the pay request; it neither cancels nor dismisses the
 * dialog itself.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  ExitClickListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.launchPayRequest();
  }
}
