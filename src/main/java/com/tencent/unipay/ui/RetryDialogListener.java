/*
 * Dialog click handler that cancels the dialog and calls onUpdateFinish, so setup continues from
 * the point after the update step.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

class RetryDialogListener implements
        android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        activity.onUpdateFinish();
    }

    RetryDialogListener(MidasEntryActivity activity)
    {
        this.activity = activity;
    }

    final MidasEntryActivity activity;
}
