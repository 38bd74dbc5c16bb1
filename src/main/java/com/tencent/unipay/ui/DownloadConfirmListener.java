/*
 * On confirm with Wi-Fi, it starts the download unless the download service is already running,
 * then continues payment; without Wi-Fi, it only closes the dialog and shows the Wi-Fi prompt.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.common.SdkUtil;

class DownloadConfirmListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  DownloadConfirmListener(MidasMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (this.activity.isWifiConnected())
    {
      if (!SdkUtil.isServiceRunning(this.activity, "com.tencent.service.MidasDownloadService"))
        this.activity.downloadApkIfNeeded();
      this.activity.launchPayRequest();
      dialog.cancel();
      return;
    }
    dialog.cancel();
    this.activity.showWifiDownloadPrompt();
  }
}
