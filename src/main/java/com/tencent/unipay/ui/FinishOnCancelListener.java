/*
 * Cancelling the dialog cancels every pending request through RequestManager, then finishes the H5
 * activity this listener was built with.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.request.RequestManager;

class FinishOnCancelListener
  implements DialogInterface.OnCancelListener
{
  final MidasH5MainActivity activity;

  FinishOnCancelListener(MidasH5MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    RequestManager.getInstance().cancelAll();
    this.activity.finish();
  }
}
