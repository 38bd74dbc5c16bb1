/*
 * Listener for the pay-mode radio group; it holds the demo activity and takes no action on
 * selection changes.
 */
package com.pay.test;

import android.widget.RadioGroup;

class PayModeRadioListener
	implements RadioGroup.OnCheckedChangeListener
{
	final AndroidPaySDKPluginDemo demo;
	
	PayModeRadioListener(AndroidPaySDKPluginDemo demo)
	{
		this.demo = demo;
	}

	public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
	}
}
