package com.tencent.unipay.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.data.PayInfo;
import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.request.ResponseCallback;
import com.tencent.unipay.request.TaskCallback;
import com.tencent.unipay.update.PicDownloadCallback;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the picture download for the H5 activity; only the error and result callbacks act.
 */
class PicResultObserver
  implements TaskCallback
{
  final MidasH5MainActivity activity;

  PicResultObserver(MidasH5MainActivity paramMidasH5MainActivity)
  {
    this.activity = paramMidasH5MainActivity;
  }

  @Override
  public void onProgress(byte[] paramArrayOfByte, int paramInt, long paramLong, BaseHttpRequest paramBaseHttpRequest)
  {
  }

  /**
   * Any download error sends resultCode "-1", as a string, to the H5 page.
   */
  @Override
  public void onFailure(ResponseCallback paramResponseCallback)
  {
    APLog.d("getPicObserver", "error");
    JSONObject localJSONObject = new JSONObject();
    try {
      localJSONObject.put("resultCode", "-1");
      this.activity.sendToH5(localJSONObject.toString());
    } catch (JSONException localJSONException) {
      localJSONException.printStackTrace();
    }
  }

  @Override
  public void onCancel(BaseHttpRequest paramBaseHttpRequest)
  {
  }

  @Override
  public void onStart(BaseHttpRequest paramBaseHttpRequest)
  {
  }

  @Override
  public void onSuccess(ResponseCallback paramResponseCallback)
  {
    // Non-zero result codes are dropped without notifying the page.
    if (paramResponseCallback.getResultCode() == 0) {
      byte[] arrayOfByte1 = ((PicDownloadCallback)paramResponseCallback).sendCancelled();
      try {
        // The PayInfo app id holds JSON text with a "func" name and a "params" string that is
        // itself JSON; a missing key skips the dispatch.
        JSONObject localJSONObject1 = new JSONObject(PayInfo.getInstance().getAppId());
        String str1 = localJSONObject1.getString("func");
        String str2 = localJSONObject1.getString("params");
        JSONObject localJSONObject2 = new JSONObject(str2);
        APLog.d("login", "jsContent" + str1 + localJSONObject2.toString());
        // scale the downloaded picture to 48x48 before storing it
        Bitmap localBitmap1 = BitmapFactory.decodeByteArray(arrayOfByte1, 0, arrayOfByte1.length);
        if (localBitmap1 == null) {
          onFailure(paramResponseCallback);
          return;
        }
        Matrix localMatrix = new Matrix();
        // Each axis is scaled separately, so the aspect ratio is not kept: a 96x64 image gets 0.5
        // and 0.75.
        float f1 = 48.0F / localBitmap1.getWidth();
        float f2 = 48.0F / localBitmap1.getHeight();
        localMatrix.postScale(f1, f2);
        Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix, true);
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        localBitmap2.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
        // Stored before dispatchPayAction, so anything it reads from PayInfo sees the scaled PNG.
        PayInfo.getInstance().setSignature(arrayOfByte2);
        this.activity.dispatchPayAction(str1, localJSONObject2);
      } catch (JSONException localJSONException) {
        localJSONException.printStackTrace();
      }
    }
  }

  @Override
  public void onFinish(ResponseCallback paramResponseCallback)
  {
  }
}
