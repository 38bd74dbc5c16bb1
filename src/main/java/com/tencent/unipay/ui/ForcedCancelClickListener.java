/*
 * Dialog button handler that cancels the clicked dialog and then finishes the MidasMainActivity it
 * was built with.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

class ForcedCancelClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  ForcedCancelClickListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Declining a forced update leaves the payment screen.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    this.activity.finish();
  }
}
