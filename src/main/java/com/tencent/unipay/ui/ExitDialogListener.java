/*
 * Dialog click handler that cancels the dialog and finishes the owning MidasEntryActivity, doing
 * exactly what CloseDialogListener does.
 */
package com.tencent.unipay.ui;

import android.content.DialogInterface;

class ExitDialogListener implements
        android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        activity.finish();
    }

    ExitDialogListener(MidasEntryActivity activity)
    {
        this.activity = activity;
    }

    final MidasEntryActivity activity;
}
