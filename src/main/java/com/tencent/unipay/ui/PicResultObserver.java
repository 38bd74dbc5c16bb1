/*
 * Handles the outcome of a picture download for the H5 activity. On success it reads an action
 * JSON from PayInfo's appId and shrinks the picture to 48 by 48 pixels. It stores the result as
 * PNG in PayInfo's signature, then hands func and params to dispatchPayAction. A failed download,
 * or bytes that do not decode as an image, send {"resultCode":"-1"} to the page. Start, progress,
 * cancel and finish events are ignored.
 */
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

class PicResultObserver
  implements TaskCallback
{
  final MidasH5MainActivity activity;

  PicResultObserver(MidasH5MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProgress(byte[] buf, int offset, long progress, BaseHttpRequest task)
  {
  }

  @Override
  public void onFailure(ResponseCallback task)
  {
    APLog.d("getPicObserver", "error");
    JSONObject result = new JSONObject();
    try {
      result.put("resultCode", "-1");
      this.activity.sendToH5(result.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCancel(BaseHttpRequest task)
  {
  }

  @Override
  public void onStart(BaseHttpRequest task)
  {
  }

  @Override
  public void onSuccess(ResponseCallback task)
  {
    // Non-zero result codes are dropped: neither the page nor dispatchPayAction hears of them.
    if (task.getResultCode() == 0) {
      byte[] data = ((PicDownloadCallback)task).getData();
      try {
        // appId must hold JSON text with a func string and a params string that is itself JSON.
        // Otherwise the JSONException is printed and nothing is sent.
        JSONObject action = new JSONObject(PayInfo.getInstance().getAppId());
        String func = action.getString("func");
        String paramsText = action.getString("params");
        JSONObject params = new JSONObject(paramsText);
        APLog.d("login", "jsContent" + func + params.toString());
        // scale the downloaded picture to 48x48 before storing it
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
          onFailure(task);
          return;
        }
        Matrix matrix = new Matrix();
        // Each axis scales separately, so aspect ratio is not kept. For example, a 96x64 picture
        // gives factors 0.5 and 0.75, both ending at 48.
        float scaleX = 48.0F / picture.getWidth();
        float scaleY = 48.0F / picture.getHeight();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaled = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        // The signature is set before dispatch so the dispatched action can find the new PNG in
        // PayInfo.
        PayInfo.getInstance().setSignature(png);
        this.activity.dispatchPayAction(func, params);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFinish(ResponseCallback task)
  {
  }
}
