/*
 * Button handler that starts the download only when the download service is not already running;
 * it neither closes the dialog nor continues payment.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.common.SdkUtil;

class StartServiceClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  StartServiceClickListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (!SdkUtil.isServiceRunning(this.activity, "com.tencent.service.MidasDownloadService"))
      this.activity.downloadApkIfNeeded();
  }
}
