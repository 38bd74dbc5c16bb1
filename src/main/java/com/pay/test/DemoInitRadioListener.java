/*
 * Radio listener that calls the demo's loadConfig when the group's current selection is the
 * R.anim.unipay_anim_in_from_right id.
 */
package com.pay.test;

import android.widget.RadioGroup;

import com.tencent.unipay.R;

class DemoInitRadioListener
	implements RadioGroup.OnCheckedChangeListener
{
	final AndroidPaySDKPluginDemo demo;
	
	DemoInitRadioListener(AndroidPaySDKPluginDemo demo)
	{
		this.demo = demo;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (group.getCheckedRadioButtonId() == R.anim.unipay_anim_in_from_right)
			demo.loadConfig();
	}
}
