/*
 * Click listener that forwards the clicked view to the demo activity's gamePay, starting a game
 * top-up.
 */
package com.pay.test;

import android.view.View;

class GamePayClickListener
	implements View.OnClickListener
{
	final AndroidPaySDKPluginDemo demo;
	
	GamePayClickListener(AndroidPaySDKPluginDemo demo)
	{
		this.demo = demo;
	}

	public void onClick(View view)
	{
		demo.gamePay(view);
	}
}
