/*
 * Turns a click on the negative button into a call on the builder's negativeListener with the
 * owning dialog and BUTTON_NEGATIVE; the field is read at click time, not when the adapter is
 * made.
 */
package com.tencent.unipay.common;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener
{
	private final MessageDialog dialog;
	final DialogBuilder dialogBuilder;

	NegativeClickListener(DialogBuilder dialogBuilder, MessageDialog dialog)
	{
		this.dialogBuilder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialogBuilder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
