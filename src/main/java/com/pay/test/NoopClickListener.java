/*
 * Click listener for the second goods-pay button; its onClick does nothing.
 */
package com.pay.test;

import android.view.View;

class NoopClickListener
	implements View.OnClickListener
{
	final AndroidPaySDKPluginDemo demo;
	
	NoopClickListener(AndroidPaySDKPluginDemo demo)
	{
		this.demo = demo;
	}

	public void onClick(View view)
	{
	}
}
