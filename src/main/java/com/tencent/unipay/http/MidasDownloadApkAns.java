/*
 * Streams the update package to the path held in MidasUpdateInfo and starts its install when the
 * download ends. onReady opens the file, each onReceiveAns appends a chunk, and onFinishAns or
 * onErrorAns closes it. The stream field is shared across these callbacks, so they rely on that
 * order.
 */
package com.tencent.unipay.http;

import com.tencent.unipay.comm.MidasCommMethod;
import com.tencent.unipay.comm.MidasLog;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.network.MidasBaseHttpAns;
import com.tencent.unipay.network.MidasBaseHttpReq;
import com.tencent.unipay.network.MidasHttpAns;
import com.tencent.unipay.network.MidasHttpHandle;
import com.tencent.unipay.update.MidasUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class MidasDownloadApkAns extends MidasBaseHttpAns {

	private FileOutputStream mFileOutputStream;
	public MidasDownloadApkAns(MidasHttpHandle httphandler, MidasHttpAns httpAnsCallback, HashMap signParam, String strRegistRespone) {
		super(httphandler, httpAnsCallback, signParam, strRegistRespone);
	}
	
	private void progressJson(byte[] buf, MidasBaseHttpReq res) {

	}
	
	/**
	 * Swallows every exception, including the NullPointerException raised when onReady failed to
	 * open the stream, so closing more than once does not throw.
	 */
	private void fileIOclose(){
		try {
			mFileOutputStream.close();
		} catch (Exception e) {
		}	
		
	}
	public void onFinishAns(byte[] buf, MidasBaseHttpReq res) {
		progressJson(buf, res);
		fileIOclose();
		MidasUpdateInfo updateInfo = MidasUpdateInfo.singleton();
		String filePath = updateInfo.getApkFilePath();
		MidasCommMethod.installApp(MidasApplication.srcActivity, filePath);
	
	}

	public void onErrorAns(MidasBaseHttpReq res) {
		fileIOclose();

	}

	public void onReceiveAns(byte[] buf, int length, long offset,
			MidasBaseHttpReq res) {
		try {
			mFileOutputStream.write(buf,0,length);
			// Once the chunk is on disk, the request's output stream is reset so the received
			// bytes are not also kept there.
			res.getOutputStream().reset();
		} catch (Exception e) {
			e.printStackTrace();
		    MidasLog.getInstance().i("MidasDownloadApkAns onReceiveAns mFileOutputStream",e.toString());
			fileIOclose();
		}
		
	}

	public void onReady(MidasBaseHttpReq req) {
		MidasUpdateInfo updateInfo = MidasUpdateInfo.singleton();
		String filePath = updateInfo.getApkFilePath();
		MidasLog.getInstance().i("filePath", filePath);
		try {
			// Opened in append mode, so bytes already in the file are kept and new chunks follow
			// them.
			mFileOutputStream = new FileOutputStream(new File(filePath),true);
		} catch (Exception e) {
			e.printStackTrace();
			MidasLog.getInstance().i("FileOutputStream onReady",e.toString());
		}
	}

	public void onStartAns(MidasBaseHttpReq req) {
		
	}

	public void onStopAns(MidasBaseHttpReq req) {
	}
}
