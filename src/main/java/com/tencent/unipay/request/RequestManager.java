package com.tencent.unipay.request;

import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.update.MidasUpdateConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Starts the plug-in's own requests (the update check, the H5 page's picture) and cancels them.
 * Each reports to the observer it was started for.
 */
public class RequestManager {
	private static RequestManager instance = null;
	private final ArrayList<BaseHttpRequest> requests = new ArrayList<BaseHttpRequest>();

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * Posts the plug-in's version and the user's session to check_update. With ret 0 the answer's
	 * info goes into DownloadConfig: is_update (0 none, 1 optional, 2 forced: the UpdateStatus
	 * values) as the state, apk_size as the size text, apk_url, and apk_ver as the APK version.
	 */
	public void checkUpdate(ObserverEntry entry) {
		RequestDispatcher.getInstance().addObserver(entry, entry.getTag());
		MidasApplication app = (MidasApplication) MidasApplication.appContext;
		final HashMap<String, String> params = new HashMap<String, String>();
		UnipayPayBaseRequest payRequest = app.getPayRequest();
		params.put("openid", payRequest == null ? "" : payRequest.openId);
		params.put("openkey", payRequest == null ? "" : payRequest.openKey);
		params.put("session_id", app.getSessionId());
		params.put("session_type", app.getSessionType());
		params.put("offer_id", app.getOfferId());
		params.put("pf", app.getPluginId());
		params.put("pfkey", app.getPfKey());
		params.put("format", "json");
		params.put("reqtype", "cpay");
		params.put("appversion", SdkUtil.getVersionName());
		params.put("networkType", String.valueOf(SdkUtil.getNetworkType(app)));
		params.put("extend", app.getCookie());
		final String path = "/v1/r/" + encode(app.getOfferId()) + "/check_update";
		BaseHttpRequest request = new BaseHttpRequest() {
			{
				httpMethod = "POST";
				paramMap.putAll(params);
				buildUrl(path, path, path);
			}

			@Override
			protected void onConnected() {
				connection.setDoOutput(true);
			}
		};
		request.setListener(new TaskRelay(entry.getTag()) {
			@Override
			protected int handleData(byte[] data) {
				try {
					JSONObject json = new JSONObject(new String(data, "UTF-8"));
					int ret = json.getInt("ret");
					if (ret == 0) {
						JSONObject info = json.getJSONObject("info");
						int isUpdate = info.getInt("is_update");
						DownloadConfig config = DownloadConfig.getInstance();
						config.setDownloadState(isUpdate);
						if (isUpdate == MidasUpdateConfig.NEED_UPDATE || isUpdate == MidasUpdateConfig.RECOMMEND_UPDATE) {
							config.setApkSize(info.getString("apk_size"));
							config.setDownloadUrl(info.getString("apk_url"));
							config.setApkVersion(info.getString("apk_ver"));
						}
					}
					return ret;
				} catch (JSONException e) {
					return -1;
				} catch (UnsupportedEncodingException e) {
					return -1;
				}
			}
		});
		start(request);
	}

	/**
	 * Fetches the picture at the given URL; its bytes reach the observer through
	 * PicDownloadCallback.getData.
	 */
	public void downloadPicture(ObserverEntry entry, final String pictureUrl) {
		RequestDispatcher.getInstance().addObserver(entry, entry.getTag());
		BaseHttpRequest request = new BaseHttpRequest() {
			{
				url = pictureUrl;
			}
		};
		request.setListener(new TaskRelay(entry.getTag()));
		start(request);
	}

	public synchronized void cancelAll() {
		for (BaseHttpRequest request : requests) {
			request.stopRequest();
		}
		requests.clear();
	}

	private synchronized void start(BaseHttpRequest request) {
		requests.add(request);
		request.startRequest();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
