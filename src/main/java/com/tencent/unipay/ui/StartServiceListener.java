/*
 * Dialog click handler that starts the download only if the named download service is not already
 * running; it neither closes the dialog nor calls onUpdateFinish.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

import com.tencent.unipay.common.SdkUtil;

class StartServiceListener implements
        android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(!SdkUtil.isServiceRunning(activity, "com.tencent.service.MidasDownloadService"))
            activity.startDownload();
    }

    StartServiceListener(MidasEntryActivity activity)
    {
        this.activity = activity;
    }

    final MidasEntryActivity activity;
}
