package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.common.SdkUtil;

class DownloadExitClickListener
  implements DialogInterface.OnClickListener
{
  final MidasMainActivity activity;

  DownloadExitClickListener(MidasMainActivity paramMidasMainActivity)
  {
    this.activity = paramMidasMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Starts the download only if the service is not already running. Payment is then launched
    // without waiting for the download.
    if (!SdkUtil.isServiceRunning(this.activity, "com.tencent.service.MidasDownloadService"))
      this.activity.downloadApkIfNeeded();
    this.activity.launchPayRequest();
    paramDialogInterface.cancel();
  }
}
