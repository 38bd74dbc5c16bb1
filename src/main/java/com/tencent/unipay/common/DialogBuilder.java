/*
 * Collects a title, a message and up to three button labels with listeners, then create() inflates
 * the custom dialog layout into a MessageDialog sized to a share of the screen width. Each button
 * has its own bind helper: a null label hides the button, and a label with a listener wires a
 * click adapter that calls back into this builder's listener field. The setters return the builder
 * so calls can be chained before create().
 */
package com.tencent.unipay.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.unipay.R;

public class DialogBuilder
{
	private Context context;
	
	
	private String title;
	
	private String message;
	
	/**
	 * Package-private so the click adapters can read it at the moment a button is pressed.
	 */
	DialogInterface.OnClickListener positiveListener;
	
	DialogInterface.OnClickListener negativeListener;
	
	DialogInterface.OnClickListener neutralListener;
	
	private String positiveText;
	
	private String negativeText;
	
	private String neutralText;
	
	public DialogBuilder(Context context)
	{
		this.context = context;
	}
	
	/**
	 * With a label but no listener the button stays visible, and no click handler is set on it
	 * here.
	 */
	private void bindPositiveButton(View layout, final MessageDialog dialog)
	{
		if (this.positiveText != null)
		{
			((Button) layout.findViewById(R.id.unipay_id_DialogEnsure)).setText(this.positiveText);
			
			if (this.positiveListener != null)
			{
				((Button) layout.findViewById(R.id.unipay_id_DialogEnsure)).setOnClickListener(new PositiveClickListener(this, dialog));
			}
		}
		else
		{
			layout.findViewById(R.id.unipay_id_DialogEnsure).setVisibility(View.GONE);
		}
	}

	private void bindNegativeButton(View layout, final MessageDialog dialog)
	{
		if (this.negativeText != null)
		{
			((Button) layout.findViewById(R.id.unipay_id_DialogCancel)).setText(this.negativeText);
			
			if (this.negativeListener != null)
			{
				((Button) layout.findViewById(R.id.unipay_id_DialogCancel)).setOnClickListener(new NegativeClickListener(this, dialog));
			}
		}
		else
		{
			layout.findViewById(R.id.unipay_id_DialogCancel).setVisibility(View.GONE);
		}
	}

	private void bindNeutralButton(View layout, final MessageDialog dialog)
	{
		if (this.neutralText != null)
		{
			((Button) layout.findViewById(R.id.unipay_id_DialogNeutral)).setText(this.neutralText);
			
			if (this.neutralListener != null)
			{
				((Button) layout.findViewById(R.id.unipay_id_DialogNeutral)).setOnClickListener(new NeutralClickListener(this, dialog));
			}
		}
		else
		{
			layout.findViewById(R.id.unipay_id_DialogNeutral).setVisibility(View.GONE);
		}
	}
	
	public MessageDialog create()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final MessageDialog dialog = new MessageDialog(context, R.style.unipay_customDialog);

		View layout = inflater.inflate(R.layout.unipay_layout_custom_dialog, null);
		
		// the dialog is narrower in landscape
		float dialogRatio = 0.8f;
		WindowManager windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
		Display d = windowManager.getDefaultDisplay();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			dialogRatio = 0.56f;
		}
		
		// Example: a display 1080 px wide gives 864 px in portrait, while 1920 px in landscape
		// gives 1075 px, since the cast drops the .2 of 1075.2.
		int width = (int)(d.getWidth() * dialogRatio);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The width is written into the window's layout attributes after the content view has been
		// added.
		dialog.getWindow().getAttributes().width = width;
		
		((TextView) layout.findViewById(R.id.unipay_id_DialogTittle)).setText(this.title);
		
		// Buttons are bound after inflation because each helper finds its view by id inside this
		// layout.
		this.bindPositiveButton(layout, dialog);
		this.bindNegativeButton(layout, dialog);
		this.bindNeutralButton(layout, dialog);
		
		// Without a message the message view keeps whatever text the layout gives it.
		if (this.message != null)
		{
			((TextView) layout.findViewById(R.id.unipay_id_DialogMessage)).setText(this.message);
		}

		dialog.setContentView(layout);
		
		return dialog;
	}
	
	public DialogBuilder setMessage(String message)
	{
		this.message = message;
		
		return this;
	}
	
	/**
	 * A null text hides the positive button at create() time even when a listener is given.
	 */
	public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener)
	{
		this.positiveText = text;
		this.positiveListener = listener;
		
		return this;
	}
	
	public DialogBuilder setTitle(String title)
	{
		this.title = title;
		
		return this;
	}
}
