/*
 * Listener for the platform selector radio group; it holds the demo activity and ignores every
 * selection change.
 */
package com.pay.test;

import android.widget.RadioGroup;

class PayChannelRadioListener
	implements RadioGroup.OnCheckedChangeListener
{
	final AndroidPaySDKPluginDemo demo;
	
	PayChannelRadioListener(AndroidPaySDKPluginDemo demo)
	{
		this.demo = demo;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
	}
}
