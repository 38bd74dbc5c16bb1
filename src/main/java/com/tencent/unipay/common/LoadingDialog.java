/*
 * Progress dialog with a custom layout whose progress bar pulses in opacity and whose message text
 * can be set before or after the view exists.
 */
package com.tencent.unipay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.unipay.R;

public class LoadingDialog extends ProgressDialog {

	private String loadingMessage = "请稍候...";
	
	/**
	 * Null until onCreate runs; setMessage checks it, so an early call only stores the text.
	 */
	private TextView messageView = null;
	
	private Context context = null;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay_layout_loadding);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.unipay_progress);
		// Fades from full to 20% opacity over 600 ms and back again, forever, because REVERSE mode
		// is combined with INFINITE repeats.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.2f);
		alphaAnimation.setDuration(600);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		progressBar.setAnimation(alphaAnimation);
		alphaAnimation.start();
		
		messageView = (TextView) findViewById(R.id.unipay_id_LoadingTxt);
		messageView.setText(loadingMessage);
		setCancelable(false);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the dialog directly, so it closes even though onCreate made it
		// non-cancelable; returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return false;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
    public void setMessage(CharSequence message) {
		super.setMessage(message);
		// String.valueOf turns a null message into the text "null".
		loadingMessage = String.valueOf(message);
		if (messageView != null)
			messageView.setText(loadingMessage);
	}
}
