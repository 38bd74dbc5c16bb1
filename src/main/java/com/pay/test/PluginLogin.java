package com.pay.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.unipay.R;

/**
 * Demo login screen: an account and a password signed in through the wlogin helper.
 */
public class PluginLogin extends Activity
{
	static PluginLoginHelper mLoginHelper;
	static long mAppid = 1L;
	static int mMainSigMap = 0;

	EditText name;
	EditText pswd;

	/**
	 * Shows the message in a dialog whose button closes it.
	 */
	static void showDialog(PluginLogin login, String message)
	{
		new AlertDialog.Builder(login).setTitle("登录").setMessage(message)
				.setPositiveButton("确定", new DismissDialogListener()).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay_layout_plugin_login);
		name = (EditText) findViewById(R.id.unipay_login_name);
		pswd = (EditText) findViewById(R.id.unipay_login_pswd);
		mLoginHelper = new PluginLoginHelper(getApplicationContext());
		((Button) findViewById(R.id.unipay_login_btn)).setOnClickListener(new LoginClickListener(this));
	}
}
