/*
 * A progress dialog with its own layout, whose progress bar fades between full and 20% opacity and
 * reverses every 600 ms without end, beside a text label.
 */
package com.tencent.unipay.comm;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.unipay.R;

public class UnipayProgressDialog extends ProgressDialog{
	private String loadingTxt = "请稍候...";
	private TextView loading_txt = null;
	private Context context = null;

	public UnipayProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay_layout_loadding);
		ProgressBar probar = (ProgressBar) this.findViewById(R.id.unipay_progress);
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.2f);
		aa.setDuration(600);
		aa.setRepeatCount(ValueAnimator.INFINITE);
		aa.setRepeatMode(ValueAnimator.REVERSE);
		probar.setAnimation(aa);
		aa.start();
		loading_txt = (TextView)this.findViewById(R.id.unipay_id_LoadingTxt);
		// The label is filled only here, so setMessage shows in it only if it is called before the
		// dialog is first created.
		loading_txt.setText(loadingTxt);
		this.setCancelable(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// setCancelable(false) disables the default Back handling, so Back is caught here,
			// cancels the dialog directly and returns false.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				this.cancel();
			}else{
				return super.onKeyDown(keyCode, event);
			}
		return false;
	}

	public void setMessage(CharSequence message){
		super.setMessage(message);
		this.loadingTxt = String.valueOf(message);
	}
}
