/*
 * Runs one HTTP exchange on its own thread and reports how it goes to a DownloadListener. run
 * calls executeRequest, which takes one of two paths. The first streams a file from downloadUrl
 * through download and openDownloadConnection. The second builds a GET or POST from paramMap via
 * prepareRequest and initConnection, then reads a 200 reply into buffer and data. A failed
 * ordinary request is run again through tryAgain, counted in the shared reqTimes. The cancelled
 * flag, set by stopRequest, is checked between 1024-byte reads, and a listener must be set before
 * startRequest because both request paths call it.
 */
package com.tencent.unipay.download;

import com.tencent.unipay.common.Logger;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.config.UpdateInfoStore;
import com.tencent.unipay.data.MidasApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseHttpRequest extends Thread {

	protected String queryString;
	protected HttpURLConnection connection;
	/**
	 * Set from the Content-Length header of a download reply; stays 0 when no such header is
	 * found.
	 */
	private long contentLength;
	/**
	 * Running total kept across download calls; when it is nonzero, the next
	 * openDownloadConnection asks only for the remaining bytes.
	 */
	private long downloadedBytes;
	private ByteArrayOutputStream buffer;
	private byte[] data;// 存放UrlConnection返回的数据
	protected DownloadListener listener;
	/**
	 * reqTimes counts the retries already made and tryTimes caps them, so a failing request runs
	 * three times in all: reqTimes goes 0 to 1 to 2, then 2 < 2 fails and onError is called.
	 */
	private int reqTimes = 0;
	private int tryTimes = 2;
	private String downloadUrl = null;
	/**
	 * When true, executeRequest takes the download path instead of the parameterised request.
	 */
	private boolean mInSpecialDownload = false ;

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setDownloadUrl(String downloadUrl, boolean specialDownload) {
		this.downloadUrl = downloadUrl;
		mInSpecialDownload = specialDownload ;
	}

	/**
	 * Raw map whose keys and values buildQueryString casts to String.
	 */
	protected HashMap paramMap;
	protected String url;
	protected String scheme = "http://";
	protected String httpMethod = "GET";
	/**
	 * Volatile so that a stopRequest called on another thread is seen by the reading loop running
	 * in run.
	 */
	protected volatile boolean cancelled = false;

	public BaseHttpRequest() {
		queryString = "";
		reqTimes = 0;
		tryTimes = 2;
		paramMap = new HashMap();
	}

	/**
	 * With a base URL, "dev" picks pro, "test" picks test and any other name picks release.
	 * Without one, only the three known names set url, and any other name leaves url unchanged.
	 * For example, env "test" with a base URL set gives base + test.
	 */
	protected void buildUrl(String pro, String test, String release) {
		MidasApplication app = (MidasApplication) MidasApplication.appContext
				.getApplicationContext();
		String env = app.getEnvironment();
		if (app.getBaseUrl() != null)
			url = app.getBaseUrl() + (env.equals("dev") ? pro : env.equals("test") ? test : release);
		else if (env.equals("dev"))
			url = "http://203.0.113.10" + pro;
		else if (env.equals("test"))
			url = "https://sandbox.api.payment.example" + test;
		else if (env.equals("release"))
			url = "https://api.payment.example" + release;

		Logger.getInstance().info("reqUrl", url);
	}

	public void startRequest() {
		start();
	}

	/**
	 * Only sets the flag and tells the listener; the reading loop stops at its next chunk, and on
	 * the download path it then calls onStop a second time.
	 */
	public void stopRequest() {
		Logger.getInstance().info("MidasBaseHttpReq", "stopRequest");
		cancelled = true;
		listener.onStop(this);
	}

	public byte[] getData() {
		return this.data;
	}

	public ByteArrayOutputStream getBuffer() {
		return buffer;
	}

	/**
	 * Called by prepareRequest after the query string is built and before the connection is
	 * opened.
	 */
	protected void onBeforeConnect() {

	}

	/**
	 * Called after closeOutput and before onFinished; both hooks run before any body is written or
	 * read.
	 */
	protected void onConnected() {

	}

	protected void onFinished() {

	}

	// 初始化HTTP连接
	private void initConnection() {
		// A malformed url is reported through onError and no connection is opened; the 10-second
		// connect and read timeouts apply to each attempt.
		URL url = null;
		try {
			url = new URL(this.url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// 本地异常,通知监听者
			listener.onError(this, e.toString());
			return;
		}
		listener.onConnect(this);
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setUseCaches(false);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onError(this, e.toString());
		}
	}

	private void closeStreams(InputStream input, OutputStream output) {
		// Any exception while closing ends the method at once, so the later closes and the
		// disconnect are skipped.
		try {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
			connection.disconnect();
		} catch (Exception e) {
			return ;
		}
	}

	// 从服务器下载数据
	private void download(String downloadUrl) {
		Logger.getInstance().info("\u4e0b\u8f7d apkUrl", downloadUrl);
		// Each chunk goes to onProgress together with the running total. Any exception, including
		// one from setting up the connection, is passed to onError with no retry.
		buffer = new ByteArrayOutputStream();
		InputStream input = null;
		try {
			openDownloadConnection(downloadUrl);
			input = connection.getInputStream();

			byte[] b = new byte[1024];
			int rc;
			while ((rc = input.read(b)) > 0) {
				if (cancelled) {
					closeStreams(input, buffer);
					listener.onStop(this);
					// The thread interrupts itself after closing and notifying, and returns
					// without setting data.
					Thread.currentThread().interrupt();
					return;
				} else {
					buffer.write(b, 0, rc);
					downloadedBytes += rc;
					listener.onProgress(b, rc, downloadedBytes, this);

				}
			}
			data = buffer.toByteArray();
			listener.onFinish(this);
		} catch (Exception e) {
			listener.onError(this, e.toString());
			e.printStackTrace();
		} finally {
			closeStreams(input, buffer);
		}

	}

	private void buildQueryString() {
		// Joins the entries as key=val pairs separated by '&', in map iteration order, then drops
		// the trailing '&'; for example, {a=1, b=2} can give "a=1&b=2". An empty map leaves
		// queryString as it was.
		StringBuilder requestString = new StringBuilder("");
		if (paramMap != null) {
			Iterator iter = this.paramMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				String val = (String) entry.getValue();
				requestString.append(key).append("=").append(val).append("&");
			}

			if (requestString.length() > 0) {
				requestString.deleteCharAt(requestString.length() - 1);
				queryString = requestString.toString();
			}
		}
		Logger.getInstance().info("APBaseHttpReq", "urlParams=" + queryString);
	}

	private void tryAgain(Exception e, String errInfo) {
		if (e != null) {
			e.printStackTrace();
		}
		Logger.getInstance().info("APBaseHttpReq",
				"tryAgain reqTimes = " + reqTimes + " tryTimes = " + tryTimes);
		try {
			// Each retry calls executeRequest again on this same thread, nested inside the failing
			// call. Once the limit is reached, errInfo is reported a single time, and exceptions
			// thrown on this path are swallowed.
			if (reqTimes < tryTimes) {
				reqTimes++;
				// 连接错误,重试
				executeRequest();
			} else {
				listener.onError(this, errInfo);
				Logger.getInstance().info("APBaseHttpReq", errInfo);
				e.printStackTrace();
			}
		} catch (Exception e1) {
			return;
		}
	}

	private void openDownloadConnection(String downloadUrl) throws IOException {
		Logger.getInstance().info("\u4e0b\u8f7durl", downloadUrl);
		listener.onDownloadStart(this);
		connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
		connection.setConnectTimeout(8000);
		connection.setUseCaches(false);
		connection.setRequestProperty("User-Agent", "Internet Explorer");
		connection.setRequestMethod("GET");
		connection.setRequestProperty("Connection", "close");

		// Turns off keep-alive for the whole process, not just this connection.
		System.setProperty("http.keepAlive", "false");
		// 从已下载的位置继续下载
		if (downloadedBytes != 0) {
			// For example, after 5000 bytes the header value is "bytes=5000-".
			String range = "bytes=" + downloadedBytes + "-";
			connection.setRequestProperty("RANGE", range);
		}
		// Reading the header keys makes the connection send its request, so contentLength is known
		// before onConnect is called.
		readContentLength();
		listener.onConnect(this);
	}

	private void executeRequest() {
		InputStream input = null;
		if (this.mInSpecialDownload) {
			download(downloadUrl);
		} else {
			buffer = new ByteArrayOutputStream();
			prepareRequest();
			// Only null when an earlier connection was never opened.
			if (connection == null)
				return;
			try {
				if (httpMethod.equals("POST")) {
					DataOutputStream out = new DataOutputStream(connection
							.getOutputStream());
					out.write(queryString.getBytes());
					out.flush();
				}
				input = connection.getInputStream();
				// A non-200 status and any exception from getInputStream both go through tryAgain,
				// each with its own message.
				int responseCode = connection.getResponseCode();
				if (responseCode == 200) {
					byte[] b = new byte[1024];
					int rc;
					int totalRead = 0;// 记录总共读取的数据量
					while ((rc = input.read(b)) > 0) {
						// Cancelling on this path returns without calling the listener; the
						// finally block still closes the streams.
						if (cancelled) {
							Thread.currentThread().interrupt();
							return;
						} else {
							buffer.write(b, 0, rc);
							totalRead += rc;
						}
					}
					data = buffer.toByteArray();
					listener.onFinish(this);
				} else {
					String errInfo = "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff08\u9519\u8bef\u7801" + responseCode + ")";
					// 服务异常,重试
					tryAgain(null, errInfo);
				}
			} catch (SocketTimeoutException e) {
				String errInfo = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc";
				tryAgain(e, errInfo);
			} catch (Exception e) {
				String errInfo = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
				tryAgain(e, errInfo);
			} finally {
				// Runs after tryAgain returns, so a nested retry closes its own streams first.
				closeStreams(input, buffer);
			}
		}
	}

	private void prepareRequest() {
		if (paramMap != null) {
			buildQueryString();
		}
		onBeforeConnect();
		initConnection();
		if (connection == null)
			return;
		closeOutput();
		onConnected();
		onFinished();
	}

	private void readContentLength() {
		// Starts at index 1 because index 0 holds the status line, and matches "Content-Length"
		// with exact case. A value that is not a number throws out to download, which reports
		// onError. A failure to store the size is only logged.
		int index = 1;
		String key;
		while ((key = connection.getHeaderFieldKey(index)) != null) {
			if (key.equals("Content-Length")) {
				contentLength = Long.parseLong(connection.getHeaderField(key));
				// 保存apk文件大小
				try {
					String version = DownloadConfig.getInstance().getApkVersion();
					UpdateInfoStore.getInstance(MidasApplication.appContext)
							.setVersionSize(version, contentLength);
				} catch (Exception e) {
					Logger.getInstance().warn("setVersionSize error", e.toString());
				}

				return;
			}
			index++;
		}
	}

	/**
	 * 关闭输出流
	 */
	private void closeOutput() {
		// Only a connection with output enabled has its stream flushed and closed.
		if (connection.getDoOutput()) {
			try {
				connection.getOutputStream().flush();
				connection.getOutputStream().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public long getContentLength() {
		return contentLength;
	}

	public void run() {
		executeRequest();
	}

}
