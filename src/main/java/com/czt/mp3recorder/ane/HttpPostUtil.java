/*
 * Sends text fields and files to one URL as a multipart/form-data POST and returns the response
 * body. Fields are collected in insertion order by the two add methods. send then writes each text
 * part, then each file part streamed from disk, then the closing delimiter, and reads the reply.
 * The maps are never cleared, so a second send posts the same parts again. Any I/O failure
 * propagates, and the connection is disconnected either way.
 */
package com.czt.mp3recorder.ane;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 以 multipart/form-data 方式 POST 文本参数和文件到一个地址。
 */
public class HttpPostUtil {

	/**
	 * With the "--" prefix, each part opens with a line of six dashes and HttpPostUtilBoundary.
	 * For example, text field k=v is written as that line, then the Content-Disposition line
	 * naming k, a blank line, v and CRLF.
	 */
	private static final String BOUNDARY = "----HttpPostUtilBoundary";
	/** 上传地址 */
	private String mUrl;
	/** 文本参数 */
	private Map<String, String> mTextParams = new LinkedHashMap<String, String>();
	/** 文件参数 */
	private Map<String, File> mFileParams = new LinkedHashMap<String, File>();

	public HttpPostUtil(String url) {
		mUrl = url;
	}

	public void addFileParameter(String name, File file) {
		mFileParams.put(name, file);
	}

	/**
	 * 添加文本参数; null 时不添加
	 */
	public void addTextParameter(Map<String, String> params) {
		if (params != null) {
			mTextParams.putAll(params);
		}
	}

	/**
	 * 发送请求, 返回服务器的应答; 出错时抛出异常
	 */
	public byte[] send() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl)
				.openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> e : mTextParams.entrySet()) {
				write(out, "--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n");
			}
			for (Map.Entry<String, File> e : mFileParams.entrySet()) {
				write(out, "--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + e.getValue().getName() + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(e.getValue());
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			write(out, "--" + BOUNDARY + "--\r\n");
			// The request body must be finished before the response is read.
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// For an HTTP status of 400 or more, this throws IOException instead of returning a
			// body.
			InputStream in = conn.getInputStream();
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			return body.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
