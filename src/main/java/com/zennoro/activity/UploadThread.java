/*
 * A background thread that owns a message loop for uploads, together with the HTTP code that sends
 * a picture file. run() installs an UploadRequestHandler on this thread as the activity's
 * workerHandler and then loops, so posted uploads run one at a time away from the UI thread.
 * uploadFile posts a file as multipart form data and returns the trimmed response body, or "-1" on
 * any failure.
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

class UploadThread extends Thread {
	final PersonalHomeActivity activity;

	UploadThread(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the whole response as text in the platform's default charset, ending each line with
	 * "\n"; the caller trims the last one away.
	 */
	private String readStream(InputStream is) throws IOException {
		InputStreamReader isr;
		BufferedReader reader = null;
		isr = new InputStreamReader(is);
		reader = new BufferedReader(isr, 5 * 1024);
		StringBuffer buffer = new StringBuffer();
		String line = null;
		while ((line = reader.readLine()) != null) {
			buffer.append(line).append("\n");
		}

		reader.close();

		return buffer.toString();
	}

	/**
	 * type becomes the filename in the part header and oldName is the path of the file read from
	 * disk; the result is the body of a 200 reply, or "-1" for any other status or any exception.
	 */
	final String uploadFile(String type, String oldName) {
		String result = "-1";
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "---------7d4a6d158c9";
		HttpURLConnection httpURLConnection = null;
		DataOutputStream dos = null;
		FileInputStream fis = null;
		try {
			String urlPath = HTTP_CONST.URL + "file/u?type=PHOTO";
			URL url = new URL(urlPath);

			httpURLConnection = (HttpURLConnection) url.openConnection();

			// Both timeouts are 5 seconds, so a stalled connect or read throws and gives "-1".
			httpURLConnection.setReadTimeout(5000); // millisec
			httpURLConnection.setConnectTimeout(5000);// millisec

			httpURLConnection.setDoInput(true); // 允许输入流，即允许下载
			httpURLConnection.setDoOutput(true); // 允许输出流， 即允许上传
			httpURLConnection.setUseCaches(false); //不允许使用缓存

			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");

			// The boundary in this header must match the one written into the body below, or the
			// server cannot split the parts.
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
			httpURLConnection.connect();

			dos = new DataOutputStream(httpURLConnection.getOutputStream());
			// Body layout: a "--" boundary line, the part headers, a blank line, the file bytes,
			// then the closing boundary line with "--" on both sides.
			dos.writeBytes(twoHyphens + boundary + end);

			String urlParams = "Content-Disposition: form-data; name=\"uploadFile\";" + "filename=" + "\"" + type
					+ "\"" + end;
			dos.writeBytes(urlParams);
			dos.writeBytes("Content-Type: image/jpg" + end);

			// blank line ends the part headers.
			dos.writeBytes(end);

			// file stream.
			fis = new FileInputStream(oldName);
			// Copies the file in chunks of up to 1 MiB; an empty file sends a part with no bytes.
			byte[] buffer = new byte[1048576];
			int count = 0;

			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}

			// postfix information.
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);

			fis.close();
			dos.flush();

			// Sets the process-wide http.keepAlive system property, not just a setting of this
			// connection.
			System.setProperty("http.keepAlive", "false");
			// http status.
			int responseCode = httpURLConnection.getResponseCode();
			// Reading the status waits for the reply; a status other than 200 leaves result at
			// "-1" without reading the body.
			Log.d("PersonalHomeActivity", "response code:" + responseCode);

			if (responseCode == 200) {
				InputStream is = httpURLConnection.getInputStream();
				result = readStream(is).toString().trim();

				is.close();
			}

			dos.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("PersonalHomeActivity", "upload fail");
			result = "-1";
		} finally {
			// The finally block closes both streams again quietly and disconnects, even after an
			// exception.
			IoUtils.closeQuietly(fis);
			IoUtils.closeQuietly(dos);
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}

		return result;
	}

	@Override
	public void run() {
		setName("ChildThread");
		Looper.prepare(); // 循环处理消息
		// workerHandler stays unset until this line runs on the new thread, so messages can be
		// posted only after that; Looper.loop() then blocks, keeping the thread alive.
		activity.workerHandler = new UploadRequestHandler(this);
		Looper.loop();
	}
}
