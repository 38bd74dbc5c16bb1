/*
 * Dialog click handler that only calls onUpdateFinish on the activity; it does not cancel the
 * dialog itself.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

class UpdateFinishListener implements
        android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.onUpdateFinish();
    }

    UpdateFinishListener(MidasEntryActivity activity)
    {
        this.activity = activity;
    }

    final MidasEntryActivity activity;
}
