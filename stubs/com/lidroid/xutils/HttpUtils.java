// Stand-in for xUtils 2's HttpUtils: form POSTs and downloads on a background thread,
// with the callbacks run on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler main = new Handler(Looper.getMainLooper());

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		main.post(callBack::onStart);
		new Thread(() -> {
			try {
				HttpURLConnection c = open(url, method.name());
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = c.getOutputStream()) {
					out.write(params.encode().getBytes("UTF-8"));
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(c, body, null);
				@SuppressWarnings("unchecked")
				T result = (T) body.toString("UTF-8");
				main.post(() -> callBack.onSuccess(new ResponseInfo<T>(result)));
			} catch (Exception e) {
				fail(callBack, e);
			}
		}).start();
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		main.post(callBack::onStart);
		new Thread(() -> {
			try {
				HttpURLConnection c = open(url, "GET");
				File file = new File(target);
				try (OutputStream out = new FileOutputStream(file)) {
					copy(c, out, callBack);
				}
				main.post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
			} catch (Exception e) {
				fail(callBack, e);
			}
		}).start();
	}

	private HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		return c;
	}

	// Reads the answer of a 2xx status into out, reporting progress when a callback is given.
	private void copy(HttpURLConnection c, OutputStream out, final RequestCallBack<?> progress) throws IOException, HttpException {
		int code = c.getResponseCode();
		if (code / 100 != 2) {
			throw new HttpException(code + " " + c.getResponseMessage());
		}
		final long total = c.getContentLengthLong();
		long current = 0;
		byte[] buf = new byte[8192];
		try (InputStream in = c.getInputStream()) {
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
				current += n;
				// Progress is posted for every buffer read, up to 8 KB each. xUtils by default
				// passes onLoading on at most about once per second.
				if (progress != null) {
					final long now = current;
					main.post(() -> progress.onLoading(total, now, false));
				}
			}
		} finally {
			c.disconnect();
		}
	}

	private void fail(final RequestCallBack<?> callBack, Exception e) {
		final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
		final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		main.post(() -> callBack.onFailure(error, msg));
	}
}
