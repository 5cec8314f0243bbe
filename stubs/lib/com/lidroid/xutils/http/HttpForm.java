// Shared by the stand-ins for xUtils' RequestParams/HttpUtils and afinal's AjaxParams/FinalHttp:
// a form (headers, text fields, files) sent once over HttpURLConnection on a worker thread, with
// the reply posted to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpForm {

	/** Gets the outcome of {@link #send}, on the main thread. */
	public interface Reply {
		/** Any HTTP status; body is null when the server sent none. */
		void onReply(int status, String body);

		void onError(IOException e);
	}

	private static final Executor WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "http-form");
			t.setDaemon(true);
			return t;
		}
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	/**
	 * A repeated header name replaces the earlier value here, unlike xUtils' RequestParams, which
	 * keeps every header in a list.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * A repeated field name replaces the earlier value here, unlike xUtils' RequestParams, which
	 * adds each body pair to a list and sends all of them.
	 */
	public void addBodyParameter(String name, String value) {
		fields.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	/**
	 * GET puts the text fields in the query; POST sends them url-encoded, or as
	 * multipart/form-data when a file is present.
	 */
	public void send(final String method, final String url, final int timeoutMillis,
			final Reply reply) {
		final Handler main = new Handler(Looper.getMainLooper());
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final HttpURLConnection conn = exchange(method, url, timeoutMillis);
					final int status = conn.getResponseCode();
					final String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
					conn.disconnect();
					main.post(new Runnable() {
						@Override
						public void run() {
							reply.onReply(status, body);
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							reply.onError(e);
						}
					});
				}
			}
		});
	}

	private HttpURLConnection exchange(String method, String url, int timeoutMillis) throws IOException {
		boolean get = "GET".equals(method);
		if (get && !fields.isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + encodeFields();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeoutMillis);
		conn.setReadTimeout(timeoutMillis);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			// A null value (e.g. no token yet) is left out rather than sent as a bare name.
			if (header.getValue() != null) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (!get) {
			conn.setDoOutput(true);
			if (files.isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(encodeFields().getBytes("UTF-8"));
				out.close();
			} else {
				String boundary = "----form" + System.nanoTime();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				writeMultipart(out, boundary);
				out.close();
			}
		}
		return conn;
	}

	private String encodeFields() throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	private void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Map.Entry<String, String> field : fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
					+ "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
		}
		byte[] buffer = new byte[8192];
		for (Map.Entry<String, File> part : files.entrySet()) {
			File file = part.getValue();
			String type = URLConnection.guessContentTypeFromName(file.getName());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
					+ (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return body.toString("UTF-8");
	}
}
