/*
 * Handler that, on each message, refreshes the upgrade dialog's text and progress bar from the
 * byte counts in the activity's timeout task, creating the dialog on first use; it does nothing
 * while no task exists.
 */
package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.unipay.common.AppUtil;

import java.text.DecimalFormat;

class DownloadProgressHandler extends Handler
{
  final MainDownloadProgressListener owner;

  DownloadProgressHandler(MainDownloadProgressListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.owner.activity.timeoutTask != null)
    {
      String percent = AppUtil.formatPercent(this.owner.activity.timeoutTask.totalBytes, this.owner.activity.timeoutTask.downloadedBytes);
      if (this.owner.activity.upgradeDialog == null)
        this.owner.activity.showUpgradeProgressDialog();
      this.owner.activity.progressText.setText("下载进度:" + percent);
      DecimalFormat format = new DecimalFormat("###.##");
      // For example, 512 of 2048 bytes gives 25.0, which is truncated to the int 25 before
      // formatting, so parseInt receives a plain integer.
      float f = (float)this.owner.activity.timeoutTask.downloadedBytes / (float)this.owner.activity.timeoutTask.totalBytes * 100.0F;
      this.owner.activity.progressBar.setProgress(Integer.parseInt(format.format((int) f)));
    }
  }
}
