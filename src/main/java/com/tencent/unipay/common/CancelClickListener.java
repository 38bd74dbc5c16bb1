/*
 * Dialog click listener that cancels whichever dialog delivered the click.
 */
package com.tencent.unipay.common;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
