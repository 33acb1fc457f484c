/*
 * Runs a background thread with its own Looper, whose handler is stored on the settings fragment
 * as mChildHandler and uploads the fragment's image file. uploadFile sends the file as a
 * single-part multipart/form-data POST to HTTP_CONST.URL plus the fragment's actionUrl, with the
 * fragment's newName as the file name. It returns the trimmed response body on status 200, "-1" on
 * any other status and "-2" on any exception.
 */
package com.zennoro.activity;

import android.os.Looper;
import android.util.Log;

import com.zennoro.appconst.HTTP_CONST;
import com.zennoro.util.IoUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageUploadThread extends Thread {
	
	final MySettingtFragment fragment;
	
	ImageUploadThread(MySettingtFragment myFragment){
		this.fragment = myFragment;
	}

	/**
	 * 上传文件的方法
	 * 
	 * @return 服务器返回的内容，响应码不是200时为"-1"，出现异常时为"-2"
	 */
	final String uploadFile() {
		String uploadHeadRet = "-1";
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		FileInputStream fis = null;
		try {
			String requestUrl = HTTP_CONST.URL + fragment.actionUrl;
			URL url = new URL(requestUrl);
			// 打开与URL之间的连接
			conn = (HttpURLConnection) url.openConnection();

			// 允许输入输出流
			conn.setReadTimeout(5 * 1000);
			conn.setConnectTimeout(5 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// 不允许使用缓存
			conn.setUseCaches(false);
			// 使用POST方法
			conn.setRequestMethod("POST");
			// 在HTTP Header中设置信息，跟普通的请求基本一样
			// 设置为Keep-Alive，可以在— 一个socket中发送多次请求
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Charset设为UTF-8
			conn.setRequestProperty("Charset", "UTF-8");
			// 设置边界
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + "---------7d4a6d158c9");

			conn.connect();
			Log.e("MySettingtFragment", "==========2222222222222=================");

			// 写入POST请求信息;
			dos = new DataOutputStream(conn.getOutputStream());
			// The boundary written here and in the closing line must equal the one declared in the
			// Content-Type header, with the extra leading "--" that multipart framing requires.
			dos.writeBytes("--" + "---------7d4a6d158c9"
					+ "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"uploadFile\";"
					+ "filename=\""
					+ fragment.newName
					+ "\""
					+ "\r\n");
			dos.writeBytes("Content-Type: image/jpg" + "\r\n");
			dos.writeBytes("\r\n");

			// 将文件中的字节信息写入
			fis = new FileInputStream(fragment.uploadFile);
			byte[] buffer = new byte[1024 * 1024];
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			// CRLF ends the file bytes; the closing boundary carries a trailing "--" to mark the
			// end of the body.
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + "---------7d4a6d158c9" + "--"
					+ "\r\n");
			Log.e("MySettingtFragment", "==========3333333333==========::::"
					+ dos.toString());

			fis.close();
			dos.flush();
			Log.e("MySettingtFragment", "==========44444444444==================");

			// 获取响应码 1XX 临时响应 2XX 成功 3XX 重定向 4XX 请求错误 5XX 服务器错误
			System.setProperty("http.keepAlive", "false");
			int res = conn.getResponseCode();
			Log.e("MySettingtFragment", "response code:" + res);
			if (res == 200) {
				InputStream input = conn.getInputStream();
				// readResponse appends a newline after every line, so trim removes the last one; a
				// one-line body "42" comes back as "42".
				uploadHeadRet = readResponse(input).toString().trim();
				input.close();
				dos.close();
			} else {
				uploadHeadRet = "-1";
				dos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			uploadHeadRet = "-2";
			Log.i("PersonalHomeActivity", "upload fail");
		} finally {
			// The streams may already be closed by the try block; these calls also cover the
			// exception path.
			IoUtils.closeQuietly(fis);
			IoUtils.closeQuietly(dos);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return uploadHeadRet;
	}

	/**
	 * 读取给定输入流中的信息，并返回字符串。
	 * 
	 * @param in
	 *            - 流。
	 */
	private String readResponse(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in),
				5 * 1024);
		StringBuffer buffer = new StringBuffer();
		String line = null;
		while ((line = reader.readLine()) != null) {
			buffer.append(line).append("\n");
		}
		reader.close();
		return buffer.toString();
	}

	@Override
	public void run() {
		setName("ChildThread");
		// prepare must run before the handler is created so the handler binds to this thread's
		// queue; loop then blocks and processes messages until the looper quits.
		Looper.prepare();
		fragment.mChildHandler = new UploadMessageHandler(this);
		Looper.loop();
	}

}
