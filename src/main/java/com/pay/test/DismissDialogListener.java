/*
 * Dialog button listener that dismisses the dialog whichever button is pressed.
 */
package com.pay.test;

import android.content.DialogInterface;

class DismissDialogListener
	implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
