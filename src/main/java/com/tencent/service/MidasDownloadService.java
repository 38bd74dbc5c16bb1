/*
 * Runs one download at a time: a start command while the current request is alive is ignored;
 * otherwise a new request writes the received bytes to the APK path and, once the file is written,
 * hands it to AppUtil.installApk before the service stops itself.
 */
package com.tencent.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.unipay.common.AppUtil;
import com.tencent.unipay.common.Logger;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.request.TaskRelay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the new plug-in APK from DownloadConfig's URL to its APK path, tells the observer of
 * "downloadapk" how it goes, then starts the installation of the file.
 */
public class MidasDownloadService extends Service {

	private BaseHttpRequest request = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null request, or one that is no longer alive, means no download is running; a second
		// start while one runs starts nothing new.
		if (request == null || !request.isAlive()) {
			final String apkPath = DownloadConfig.getInstance().getApkPath();
			request = new BaseHttpRequest();
			request.setDownloadUrl(DownloadConfig.getInstance().getDownloadUrl(), true);
			request.setListener(new TaskRelay("downloadapk") {
				@Override
				protected int handleData(byte[] data) {
					try {
						File apk = new File(apkPath);
						apk.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(apk);
						out.write(data);
						out.close();
					} catch (IOException e) {
						Logger.getInstance().warn("MidasDownloadService", e.toString());
						stopSelf();
						return -1;
					}
					// Installation is posted rather than run inline, so handleData returns 0
					// first; the service stops only after installation has been started.
					post(new Runnable() {
						@Override
						public void run() {
							AppUtil.installApk(MidasDownloadService.this, apkPath);
							stopSelf();
						}
					});
					return 0;
				}

				@Override
				public void onError(BaseHttpRequest failed, String errorInfo) {
					super.onError(failed, errorInfo);
					stopSelf();
				}
			});
			request.startRequest();
		}
		// Not sticky: if the system kills the service, it is not restarted with a null intent.
		return START_NOT_STICKY;
	}
}
