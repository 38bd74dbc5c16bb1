/*
 * Turns a click on the neutral button into the builder's neutralListener.onClick with the owning
 * dialog and BUTTON_NEUTRAL; the field is read on each click, so later changes to the builder take
 * effect.
 */
package com.tencent.unipay.common;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    final DialogBuilder dialogBuilder;

    NeutralClickListener(DialogBuilder dialogBuilder, MessageDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialogBuilder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }

}
