/*
 * Forwards a click on the positive button to the builder's positiveListener with the owning dialog
 * and BUTTON_POSITIVE, reading that listener afresh on every click.
 */
package com.tencent.unipay.common;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener
{
	private final MessageDialog dialog;
	final DialogBuilder dialogBuilder;

	PositiveClickListener(DialogBuilder dialogBuilder, MessageDialog dialog)
	{
		this.dialogBuilder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialogBuilder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

	}
}
