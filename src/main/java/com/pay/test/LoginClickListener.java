/*
 * Login-button listener that reads PluginLogin's name and pswd fields. If either is blank after
 * trimming, it shows a dialog. Otherwise it asks the static helper on PluginLogin for a ticket.
 */
package com.pay.test;

import android.view.View;

import oicq.wlogin_sdk.request.WUserSigInfo;

class LoginClickListener
	implements View.OnClickListener
{
	final PluginLogin login;
	
	LoginClickListener(PluginLogin login)
	{
		this.login = login;
	}

	public void onClick(View view)
	{
		if ("".equals(login.name.getText().toString().trim())) 
		{
			PluginLogin.showDialog(login, "您都还没有输帐号!");
		}
		else if ("".equals(login.pswd.getText().toString().trim())) 
		{
			PluginLogin.showDialog(login, "不输密码不给登录!");
		}
		else
		{
			WUserSigInfo sigInfo = new WUserSigInfo();
			int result;
			// Blank checks use trimmed text, but the helper receives the text untrimmed.
			// IsNeedLoginWithPasswd picks between the password and passwordless calls, and both
			// fill sigInfo.
			if (PluginLogin.mLoginHelper.IsNeedLoginWithPasswd(login.name.getText().toString(), PluginLogin.mAppid).booleanValue()) {
				result = PluginLogin.mLoginHelper.GetStWithPasswd(login.name.getText().toString(), PluginLogin.mAppid, 1L, PluginLogin.mMainSigMap,
						login.pswd.getText().toString(), sigInfo);
			} else {
				result = PluginLogin.mLoginHelper.GetStWithoutPasswd(login.name.getText().toString(), PluginLogin.mAppid, PluginLogin.mAppid, 1L, PluginLogin.mMainSigMap, sigInfo);
			}
			// Any result other than -1001 shows the parameter-error dialog; -1001 shows nothing
			// here.
			if(result != -1001)
			{
				PluginLogin.showDialog(login, "输入参数有误，请检查。。");
			}
		}
	}
}
