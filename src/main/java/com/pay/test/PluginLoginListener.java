/*
 * WtloginListener subclass that keeps a PluginLogin reference and overrides nothing.
 */
package com.pay.test;

import oicq.wlogin_sdk.request.WtloginListener;

class PluginLoginListener
	extends WtloginListener
{
	final PluginLogin login;
	
	PluginLoginListener(PluginLogin login)
	{
		this.login = login;
	}
}
