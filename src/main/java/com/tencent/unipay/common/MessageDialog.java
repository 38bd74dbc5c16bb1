/*
 * Dialog subclass built by DialogBuilder; its static show() builds and displays a titled message
 * with one confirm button that cancels the dialog through CancelClickListener.
 */
package com.tencent.unipay.common;

import android.app.Dialog;
import android.content.Context;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void show(Context context, String title, String message) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new CancelClickListener());
        MessageDialog dialog = builder.create();
        dialog.show();
    }
}
