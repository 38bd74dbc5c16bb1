/*
 * Dialog button listener that dismisses the dialog on any button.
 */
package com.pay.test;

import android.content.DialogInterface;

class DismissDialogClickListener
	implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
