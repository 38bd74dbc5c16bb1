/* Stand-in for the QQ sign-in SDK's listener interface (sign-in is not rebuilt, see README "Stand-ins"). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
