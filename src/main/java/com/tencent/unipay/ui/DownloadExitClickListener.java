/*
 * Button handler that starts the download unless the download service is already running, then
 * proceeds with the pay request and closes the dialog, without checking Wi-Fi.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.common.SdkUtil;

class DownloadExitClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  DownloadExitClickListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (!SdkUtil.isServiceRunning(this.activity, "com.tencent.service.MidasDownloadService"))
      this.activity.downloadApkIfNeeded();
    this.activity.launchPayRequest();
    dialog.cancel();
  }
}
